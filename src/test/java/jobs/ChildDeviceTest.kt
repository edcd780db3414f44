package jobs

import android.view.View
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import appserver.AppServer
import com.briteto.parent.hometabbar.HomeActivity
import com.briteto.parent.me.ChildDeviceListActivity
import com.briteto.parent.melnelin.ChildUnbindUninstallActivity
import com.briteto.parent.melnelin.MelneLinActivity
import com.yiqicheng.parental.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/** Jobs 45-48: the child's iPhone and Android phone over USB, the child settings, unbinding the child. */
@RunWith(RobolectricTestRunner::class)
class ChildDeviceTest {
    @Before
    fun start() {
        AppTestSupport.startApp()
    }

    private fun params(path: String): Map<*, *> = AppServer.requests().last { it["path"] == path }["params"] as Map<*, *>

    /** Job 47: Me tab -> child devices -> Manage -> child settings: the rename shows there, in the child list and on the home tab. */
    @Test
    fun childSettingsRenameAndPause() {
        val child = AppTestSupport.loginWithChild("13900139047", paid = true)
        val home = AppTestSupport.openHome()
        val list = openChildList(home)
        val screen = openChildSettings(list)
        val name = screen.getString(R.string.child_settings_name_label)
        assertTrue(AppTestSupport.texts(screen).toString(), AppTestSupport.waitUntil { scrollAndTap(name) })
        val field = AppTestSupport.composeNodes(screen.window.decorView).first { it.config.contains(SemanticsActions.SetText) }
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("Xiaohong"))
        assertTrue(AppTestSupport.waitUntil(3_000) { frames() && runCatching { AppTestSupport.tapText(screen.getString(android.R.string.ok)) }.getOrDefault(false) })
        assertTrue(AppTestSupport.waitUntil { AppServer.childName(child) == "Xiaohong" })
        // The child list (under the settings screen) and then the settings screen show the name the server now keeps.
        assertTrue(AppTestSupport.texts(list).toString(), AppTestSupport.waitUntil { "Xiaohong" in AppTestSupport.texts(list) })
        assertTrue(AppTestSupport.texts(screen).toString(), AppTestSupport.waitUntil { AppTestSupport.texts(screen).any { it.contains("Xiaohong") } && !screen.isLoading })

        val pause = screen.getString(R.string.child_settings_pause_control)
        scrollTo(pause)
        frames()
        assertTrue(tapSwitchBeside(screen.window.decorView, pause))
        assertTrue(AppTestSupport.waitUntil(3_000) { frames() && runCatching { AppTestSupport.tapText(screen.getString(R.string.word_confirm)) }.getOrDefault(false) })
        val key = AppServer.settingKey(child)
        assertTrue("server settings: " + AppServer.getObject(key), AppTestSupport.waitUntil {
            AppServer.getObject(key).orEmpty().replace(" ", "").let { it.contains("\"Code\":\"SuspensionOfControl\"") && it.contains("\"Value\":\"true\"") }
        })

        // Back on the home tab the child card shows the new name.
        AppTestSupport.click(home.findViewById(R.id.tab_home))
        assertTrue(AppTestSupport.texts(home).toString(), AppTestSupport.waitUntil { AppTestSupport.texts(home).any { it.contains("Xiaohong") } })
    }

    /** Job 48: child settings -> unbind -> the uninstall/unbind screen unbinds; the server no longer lists the child. */
    @Test
    fun unbindTheChild() {
        val child = AppTestSupport.loginWithChild("13900139048")
        val settings = openChildSettings(openChildList(AppTestSupport.openHome()))
        val unbind = settings.getString(R.string.child_settings_unbind)
        assertTrue(AppTestSupport.waitUntil { settings.guardianMasterFlag == true && scrollAndTap(unbind) })
        val screen = AppTestSupport.launch<ChildUnbindUninstallActivity>(AppTestSupport.awaitStarted(ChildUnbindUninstallActivity::class.java))
        assertTrue(AppTestSupport.texts(screen).toString(), AppTestSupport.waitUntil { scrollAndTap(unbind, screen.window.decorView) })
        AppTestSupport.waitUntil(3_000) { frames() && AppTestSupport.tapText(screen.getString(R.string.word_confirm)) }
        assertTrue(AppTestSupport.waitUntil { !AppServer.isBound(child) })
        assertEquals(child, params("/api/guards/unbind-relationship")["DeviceUserId"])
        assertTrue(AppTestSupport.waitUntil { screen.isFinishing })
        assertEquals(screen.getString(R.string.home_unbind_successful), ShadowToast.getTextOfLatestToast())
    }

    /** Scrolls the shown Compose node that reads [label] into view, as a user's swipe does; false when none shows. */
    private fun scrollTo(label: String, root: View? = null): Boolean {
        frames()
        val node = AppTestSupport.composeNodes(root).firstOrNull { label in AppTestSupport.nodeTexts(it) } ?: return false
        var p = node.parent
        while (p != null) {
            p.config.getOrNull(SemanticsActions.ScrollBy)?.action?.invoke(0f, node.positionInRoot.y - p.positionInRoot.y)
            p = p.parent
        }
        ShadowLooper.idleMainLooper()
        return true
    }

    private fun scrollAndTap(label: String, root: View? = null): Boolean = scrollTo(label, root) && frames() && AppTestSupport.tapText(label, root)

    /** Taps the first switch drawn after the text [label]. */
    private fun tapSwitchBeside(root: View, label: String): Boolean {
        val parent = find(root, merged = false) { n -> n.children.any { c -> label in AppTestSupport.nodeTexts(c) } } ?: return false
        val after = parent.children.dropWhile { label !in AppTestSupport.nodeTexts(it) }
        val switch = after.firstOrNull { it.config.contains(SemanticsProperties.ToggleableState) } ?: return false
        return AppTestSupport.tapNode(switch)
    }

    /** The innermost node that satisfies [match] under [v]. */
    private fun find(v: View, merged: Boolean = true, match: (SemanticsNode) -> Boolean): SemanticsNode? {
        if (v is ViewRootForTest) {
            fun sem(n: SemanticsNode): SemanticsNode? = n.children.firstNotNullOfOrNull { sem(it) } ?: n.takeIf(match)
            sem(if (merged) v.semanticsOwner.rootSemanticsNode else v.semanticsOwner.unmergedRootSemanticsNode)?.let { return it }
        }
        if (v is android.view.ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i), merged, match)?.let { return it }
        return null
    }

    companion object {
        /** The Me tab, then its child-device row. */
        internal fun openChildList(home: HomeActivity): ChildDeviceListActivity {
            // The row may lie below the fold: it is scrolled into view, as a user does.
            MeTabTest.tap(MeTabTest.open(home).binding.childDeviceList)
            return AppTestSupport.launch(AppTestSupport.awaitStarted(ChildDeviceListActivity::class.java))
        }

        /** The child's Manage button in the child list. */
        internal fun openChildSettings(list: ChildDeviceListActivity): MelneLinActivity {
            assertTrue(AppTestSupport.waitUntil { list.findViewById<View>(R.id.btnManage)?.isShown == true })
            AppTestSupport.click(list.findViewById(R.id.btnManage))
            return AppTestSupport.launch(AppTestSupport.awaitStarted(MelneLinActivity::class.java))
        }

        /**
         * Lets a few frames pass: the main looper's clock moves on, and each Compose view lays out what it just composed
         * (a phone does that when it draws the frame, which the host does not do).
         */
        internal fun frames(): Boolean {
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
}
