package jobs

import android.graphics.Rect
import android.view.View
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import appserver.AppServer
import com.briteto.parent.siteblocking.SiteBlockingActivity
import com.yiqicheng.parental.R
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** Job 19: a domain typed and added on the site-blocking screen (opened from the home tab) is saved to the child's strategy and listed; its delete asks first. */
@RunWith(RobolectricTestRunner::class)
class SiteBlockingTest {
    private val phone = "13900139019"

    @Before
    fun server() {
        AppTestSupport.startApp()
    }

    @Test
    fun addedDomainIsSavedAndListed() {
        val child = AppTestSupport.loginWithChild(phone, paid = true)
        val home = AppTestSupport.openHome()
        val entry = home.findViewById<View>(R.id.clWangzhiLanjie)
        entry.requestRectangleOnScreen(Rect(0, 0, entry.width, entry.height), true)
        ShadowLooper.idleMainLooper()
        AppTestSupport.click(entry)
        val page = AppTestSupport.launch<SiteBlockingActivity>(AppTestSupport.awaitStarted(SiteBlockingActivity::class.java))
        val add = page.getString(R.string.site_block_add)
        assertTrue(AppTestSupport.texts(page).toString(), frames { AppTestSupport.texts(page).contains(add) })

        // The user types the domain into the URL field (shown, with a size) and taps Add.
        val field = AppTestSupport.composeNodes().first { it.config.getOrNull(SemanticsActions.SetText) != null }
        assertTrue(field.boundsInWindow.width > 0f && field.boundsInWindow.height > 0f)
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("example.com"))
        assertTrue(tap(add))

        assertTrue("server saved the rule", AppTestSupport.waitUntil {
            AppServer.getObject(AppServer.strategyKey(child))?.contains("example.com") == true
        })
        // The rule shows in the list, laid out with a size.
        assertTrue(AppTestSupport.texts(page).toString(), frames {
            AppTestSupport.composeNodes().any { n ->
                AppTestSupport.nodeTexts(n).any { it.contains("example.com") } && n.boundsInWindow.width > 0f && n.boundsInWindow.height > 0f
            }
        })

        // The rule's delete icon asks first, naming the rule.
        val delete = page.getString(R.string.site_block_delete)
        assertTrue(frames { AppTestSupport.composeNodes().firstOrNull { delete in it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() }
            ?.let { generateSequence(it) { n -> n.parent }.firstOrNull { n -> n.config.contains(SemanticsActions.OnClick) } }
            ?.let { AppTestSupport.tapNode(it) } == true })
        val confirm = page.getString(R.string.site_block_delete_confirm, "example.com")
        assertTrue(frames { AppTestSupport.composeNodes().any { confirm in AppTestSupport.nodeTexts(it) && it.boundsInWindow.height > 0f } })
    }

    /** A domain that ends another one typed before it is still added, not refused as a duplicate. */
    @Test
    fun domainEndingAnotherIsAdded() {
        val child = AppTestSupport.loginWithChild(phone, paid = true)
        val entry = AppTestSupport.openHome().findViewById<View>(R.id.clWangzhiLanjie)
        entry.requestRectangleOnScreen(Rect(0, 0, entry.width, entry.height), true)
        ShadowLooper.idleMainLooper()
        AppTestSupport.click(entry)
        val page = AppTestSupport.launch<SiteBlockingActivity>(AppTestSupport.awaitStarted(SiteBlockingActivity::class.java))
        val add = page.getString(R.string.site_block_add)
        assertTrue(frames { AppTestSupport.texts(page).contains(add) })
        val field = AppTestSupport.composeNodes().first { it.config.getOrNull(SemanticsActions.SetText) != null }
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("example.com ample.com"))
        assertTrue(tap(add))
        assertTrue("server saved both rules", AppTestSupport.waitUntil {
            AppServer.getObject(AppServer.strategyKey(child)).orEmpty().replace(" ", "").contains("\"ample.com\"")
        })
    }

    /** Waits for [done] while time passes and the shown windows lay out their Compose content, as each frame does. */
    private fun frames(done: () -> Boolean) = AppTestSupport.waitUntil {
        ShadowLooper.idleMainLooper(16, java.util.concurrent.TimeUnit.MILLISECONDS)
        // State changed outside a composition reaches it as Compose's snapshot manager sends it (under Robolectric
        // that manager stays bound to the first test's main looper).
        androidx.compose.runtime.snapshots.Snapshot.sendApplyNotifications()
        AppTestSupport.windowRoots().forEach { layOut(it) }
        done()
    }

    /** Taps [label] once its node is laid out. */
    private fun tap(label: String) = frames { runCatching { AppTestSupport.tapText(label) }.getOrDefault(false) }

    /** Lays out the Compose content of every shown window, as its next frame does. */
    private fun layOut(v: android.view.View) {
        if (v is androidx.compose.ui.platform.ViewRootForTest) v.measureAndLayoutForTest()
        if (v is android.view.ViewGroup) for (i in 0 until v.childCount) layOut(v.getChildAt(i))
    }
}
