package jobs

import android.view.View
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsProperties
import app.login.check.ProfileNativeFragment
import appserver.AppServer
import com.briteto.parent.hometabbar.HomeActivity
import com.briteto.parent.me.ChildDeviceListActivity
import com.briteto.parent.melnelin.MelneLinActivity
import com.yiqicheng.parental.R
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** Job 47: the child's age picked on the child settings' age sheet (the first commit's sheet content). */
@RunWith(RobolectricTestRunner::class)
class MelScreensTest {
    @Before
    fun start() {
        AppTestSupport.startApp()
    }

    @Test
    fun theAgePickedOnTheAgeSheetIsSentToTheChild() {
        val child = AppTestSupport.loginWithChild("13900139147", paid = true)
        val settings = openChildSettings(openChildList(AppTestSupport.openHome()))
        val age = settings.getString(R.string.child_settings_age_label)
        assertTrue(AppTestSupport.texts(settings).toString(), AppTestSupport.waitUntil { frames() && AppTestSupport.tapText(age) })

        // The sheet shows its title, the ages to pick from and cancel / save.
        val title = settings.getString(R.string.child_settings_choose_age)
        assertTrue(AppTestSupport.waitUntil { frames() && AppTestSupport.composeNodes().any { title in AppTestSupport.nodeTexts(it) } })
        repeat(10) { frames() } // the sheet slides in
        // The wheel (a lazy column) shows a few ages around the child's one; a tap on the top one scrolls it to the centre.
        val wheel = AppTestSupport.composeNodes().first { it.config.contains(SemanticsProperties.CollectionInfo) }
        val row = wheel.children.filter { wheel.boundsInWindow.contains(it.boundsInWindow.center) }.minBy { it.boundsInWindow.top }
        val picked = AppTestSupport.nodeTexts(row.children.single()).single()
        assertTrue(AppTestSupport.tapNode(row))
        repeat(5) { frames() }
        assertTrue(frames() && AppTestSupport.tapText(settings.getString(R.string.word_confirm)))

        val key = AppServer.settingKey(child)
        assertTrue("server settings: " + AppServer.getObject(key), AppTestSupport.waitUntil {
            AppServer.getObject(key).orEmpty().replace(" ", "").let { it.contains("\"Code\":\"BindChildAge\"") && it.contains("\"Value\":\"$picked\"") }
        })
        assertTrue(AppTestSupport.waitUntil { frames() && AppTestSupport.composeNodes().none { title in AppTestSupport.nodeTexts(it) } })
    }

    /** The Me tab, then its child-device row. */
    private fun openChildList(home: HomeActivity): ChildDeviceListActivity {
        val tabs = home.findViewById<android.view.ViewGroup>(R.id.nav_view)
        AppTestSupport.click((0 until tabs.childCount).map(tabs::getChildAt).last { it.isShown })
        val row = AppTestSupport.fragment<ProfileNativeFragment>(home)!!.binding.childDeviceList
        assertTrue(AppTestSupport.waitUntil { frames() && row.isShown && row.getGlobalVisibleRect(android.graphics.Rect()) })
        AppTestSupport.click(row)
        return AppTestSupport.launch(AppTestSupport.awaitStarted(ChildDeviceListActivity::class.java))
    }

    /** The child's Manage button in the child list. */
    private fun openChildSettings(list: ChildDeviceListActivity): MelneLinActivity {
        assertTrue(AppTestSupport.waitUntil { list.findViewById<View>(R.id.btnManage)?.isShown == true })
        AppTestSupport.click(list.findViewById(R.id.btnManage))
        return AppTestSupport.launch(AppTestSupport.awaitStarted(MelneLinActivity::class.java))
    }

    /** Lets a few frames pass and lays out what each Compose view composed (the host draws no frames). */
    private fun frames(): Boolean {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
        fun walk(v: View) {
            if (v is ViewRootForTest) v.measureAndLayoutForTest()
            if (v is android.view.ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        AppTestSupport.windowRoots().forEach { walk(it) }
        ShadowLooper.idleMainLooper()
        return true
    }
}
