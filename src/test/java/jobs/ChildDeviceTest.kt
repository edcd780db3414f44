package jobs

import android.content.pm.PackageManager
import android.view.View
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.increment.ActivityActionReference
import app.login.check.ProfileNativeFragment
import appserver.AppServer
import com.briteto.parent.androidusb.TorsaVioActivity
import com.briteto.parent.melnelin.ChildUnbindUninstallActivity
import com.briteto.parent.melnelin.MelneLinActivity
import com.briteto.parent.valvano.manager.generateBindCode
import com.briteto.parent.valvano.model.ValvaNoConnectionStatus
import com.briteto.parent.valvano.model.ValvaNoDeviceSummary
import com.briteto.parent.valvano.view.ValvaNoActivity
import com.yiqicheng.parental.R
import home.HomeFragment
import home.MenuClickListener
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** Jobs 45-48: the child's iPhone and Android phone over USB, the child settings, unbinding the child. */
@RunWith(RobolectricTestRunner::class)
class ChildDeviceTest {
    @Before
    fun start() {
        AppTestSupport.startApp()
    }

    private fun meTab(): ProfileNativeFragment =
        AppTestSupport.fragment<ProfileNativeFragment>(AppTestSupport.openHome())!!

    private fun params(path: String): Map<*, *> = AppServer.requests().last { it["path"] == path }["params"] as Map<*, *>

    /** Job 47: home menu -> child settings: rename the child, then pause the control. */
    @Test
    fun childSettingsRenameAndPause() {
        val child = AppTestSupport.loginWithChild("13900139047", paid = true)
        val home = AppTestSupport.openHome()
        MenuClickListener(23, AppTestSupport.fragment<HomeFragment>(home)!!).onClick(null)
        val screen = AppTestSupport.launch<MelneLinActivity>(AppTestSupport.awaitStarted(MelneLinActivity::class.java))
        val name = screen.getString(R.string.child_settings_name_label)
        assertTrue(AppTestSupport.texts(screen).toString(), AppTestSupport.waitUntil { tap(screen.window.decorView, name) })
        screen.pageTitle.value = "Xiaohong"
        assertTrue(tap(screen.window.decorView, screen.getString(android.R.string.ok)))
        assertTrue(AppTestSupport.waitUntil { AppServer.childName(child) == "Xiaohong" })

        assertTrue(tapSwitchBeside(screen.window.decorView, screen.getString(R.string.child_settings_pause_control)))
        assertTrue(tap(null, screen.getString(R.string.word_confirm)))
        val key = AppServer.settingKey(child)
        assertTrue("server settings: " + AppServer.getObject(key), AppTestSupport.waitUntil {
            AppServer.getObject(key).orEmpty().replace(" ", "").let { it.contains("\"Code\":\"SuspensionOfControl\"") && it.contains("\"Value\":\"true\"") }
        })
    }

    /** Job 48: child settings -> unbind -> the uninstall/unbind screen unbinds; the server no longer lists the child. */
    @Test
    fun unbindTheChild() {
        val child = AppTestSupport.loginWithChild("13900139048")
        val home = AppTestSupport.openHome()
        MenuClickListener(25, AppTestSupport.fragment<HomeFragment>(home)!!).onClick(null)
        val settings = AppTestSupport.launch<MelneLinActivity>(AppTestSupport.awaitStarted(MelneLinActivity::class.java))
        val unbind = settings.getString(R.string.child_settings_unbind)
        assertTrue(AppTestSupport.waitUntil { settings.guardianMasterFlag == true && tap(settings.window.decorView, unbind) })
        val screen = AppTestSupport.launch<ChildUnbindUninstallActivity>(AppTestSupport.awaitStarted(ChildUnbindUninstallActivity::class.java))
        assertTrue(AppTestSupport.texts(screen).toString(), AppTestSupport.waitUntil { tap(screen.window.decorView, unbind) })
        AppTestSupport.waitUntil(3_000) { tap(null, screen.getString(R.string.word_confirm)) }
        assertTrue(AppTestSupport.waitUntil { !AppServer.isBound(child) })
        assertEquals(child, params("/api/guards/unbind-relationship")["DeviceUserId"])
    }

    // ---- Compose: tap the node that shows a label, in [root] or (null) in a dialog window ----

    private fun tap(root: View?, label: String): Boolean {
        val node = roots(root).firstNotNullOfOrNull { find(it) { n -> label in n.texts() && n.config.contains(SemanticsActions.OnClick) } }
            ?: return false
        node.config[SemanticsActions.OnClick].action?.invoke()
        ShadowLooper.idleMainLooper()
        return true
    }

    /** Taps the first switch drawn after the text [label]. */
    private fun tapSwitchBeside(root: View, label: String): Boolean {
        val parent = find(root, merged = false) { n -> n.children.any { c -> label in c.texts() } } ?: return false
        val after = parent.children.dropWhile { label !in it.texts() }
        val switch = after.firstOrNull { it.config.contains(SemanticsProperties.ToggleableState) } ?: return false
        switch.config[SemanticsActions.OnClick].action?.invoke()
        ShadowLooper.idleMainLooper()
        return true
    }

    private fun SemanticsNode.texts(): List<String> = config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }

    private fun roots(root: View?): List<View> = if (root != null) listOf(root) else AppTestSupport.windowRoots().reversed()

    /** The innermost node that satisfies [match] under [v]. */
    private fun find(v: View, merged: Boolean = true, match: (SemanticsNode) -> Boolean): SemanticsNode? {
        if (v is ViewRootForTest) {
            fun sem(n: SemanticsNode): SemanticsNode? = n.children.firstNotNullOfOrNull { sem(it) } ?: n.takeIf(match)
            sem(if (merged) v.semanticsOwner.rootSemanticsNode else v.semanticsOwner.unmergedRootSemanticsNode)?.let { return it }
        }
        if (v is android.view.ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i), merged, match)?.let { return it }
        return null
    }
}
