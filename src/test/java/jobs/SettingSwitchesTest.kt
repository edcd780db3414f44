package jobs

import android.graphics.Rect
import android.view.View
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import appserver.AppServer
import com.briteto.parent.replay.ReplayActivity
import com.briteto.parent.siteblocking.SiteBlockingActivity
import com.yiqicheng.parental.R
import home.HomeFragment
import org.json.JSONArray
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/**
 * The switches the first commit's bound callbacks (app.callback.MultiFunctionReference) run: site blocking turned
 * off on its screen (job 19) and the replay page's auto-open setting (job 39), each saved to the child's settings.
 */
@RunWith(RobolectricTestRunner::class)
class SettingSwitchesTest {
    @Before
    fun server() {
        AppTestSupport.startApp()
    }

    @Test
    fun siteBlockingSwitchSavesTheSetting() {
        val child = AppTestSupport.loginWithChild("13900139119", paid = true)
        val home = AppTestSupport.openHome()
        val page = AppTestSupport.launch<SiteBlockingActivity>(open(home.findViewById(R.id.clWangzhiLanjie), SiteBlockingActivity::class.java))
        assertTrue(frames { page.getRuleGroup() != null && switches().isNotEmpty() })
        val before = page.getRuleGroup()!!.enabled

        assertTrue(AppTestSupport.tapNode(switches().single()))
        assertTrue("saved", AppTestSupport.waitUntil { setting(child, "isVpnAvailable") == (!before).toString() })
        val shown = page.getString(if (before) R.string.strategy_disabled else R.string.strategy_enabled)
        assertTrue(AppTestSupport.texts(page).toString(), frames { AppTestSupport.texts(page).contains(shown) })
    }

    @Test
    fun replayAutoOpenSwitchSavesTheSetting() {
        val child = AppTestSupport.loginWithChild("13900139139", paid = true)
        val home = AppTestSupport.openHome()
        val fragment = AppTestSupport.fragment<HomeFragment>(home)!!
        val page = AppTestSupport.launch<ReplayActivity>(open(fragment.binding.xueqinghuiboView, ReplayActivity::class.java))
        assertTrue(frames { runCatching { AppTestSupport.tapText(page.getString(R.string.word_setting)) }.getOrDefault(false) })

        val label = page.getString(R.string.replay_auto_open)
        assertTrue(frames { autoOpenSwitch(label) != null })
        assertTrue(AppTestSupport.tapNode(autoOpenSwitch(label)!!))
        assertTrue("saved", AppTestSupport.waitUntil { setting(child, "KeyframeAutoOpenMediaService") == "true" })
        assertTrue(page.getSettings().autoOpenMediaService)
    }

    /** The value the server holds for the child's setting [code] (in any mode), or null. */
    private fun setting(child: String, code: String): String? {
        val json = AppServer.getObject(AppServer.settingKey(child)) ?: return null
        val modes = JSONArray(json)
        for (i in 0 until modes.length()) {
            val items = modes.getJSONObject(i).optJSONArray("Setting") ?: continue
            for (j in 0 until items.length()) {
                val item = items.getJSONObject(j)
                if (item.optString("Code") == code) return item.optString("Value")
            }
        }
        return null
    }

    private fun switches(): List<SemanticsNode> =
        AppTestSupport.composeNodes().filter { it.config.getOrNull(SemanticsProperties.Role) == Role.Switch }

    /** The switch on the row that shows [label]. */
    private fun autoOpenSwitch(label: String): SemanticsNode? {
        val text = AppTestSupport.composeNodes().firstOrNull { AppTestSupport.nodeTexts(it).contains(label) } ?: return null
        val row = text.boundsInWindow
        return switches().firstOrNull { it.boundsInWindow.center.y in row.top..row.bottom }
    }

    /** Scrolls the home tab to [view] and taps it, as a user does; returns the intent of the screen it opened. */
    private fun open(view: View, cls: Class<*>): android.content.Intent {
        view.requestRectangleOnScreen(Rect(0, 0, view.width, view.height), true)
        ShadowLooper.idleMainLooper()
        AppTestSupport.click(view)
        return AppTestSupport.awaitStarted(cls)
    }

    /** Waits for [done] while time passes and the shown windows lay out their Compose content, as each frame does. */
    private fun frames(done: () -> Boolean) = AppTestSupport.waitUntil {
        ShadowLooper.idleMainLooper(16, java.util.concurrent.TimeUnit.MILLISECONDS)
        androidx.compose.runtime.snapshots.Snapshot.sendApplyNotifications()
        AppTestSupport.windowRoots().forEach { layOut(it) }
        done()
    }

    private fun layOut(v: View) {
        if (v is androidx.compose.ui.platform.ViewRootForTest) v.measureAndLayoutForTest()
        if (v is android.view.ViewGroup) for (i in 0 until v.childCount) layOut(v.getChildAt(i))
    }
}
