package jobs

import app.control.LoginMgr
import appserver.AppServer
import com.briteto.parent.temporaryaccess.TemporaryAccessActivity
import com.briteto.parent.temporaryaccess.TemporaryAccessActivityStarter
import com.yiqicheng.parental.R
import androidx.compose.ui.semantics.getOrNull
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 20: granting temporary free access from its screen tells the server (notify-add) and the screen offers to restore control, which ends it. */
@RunWith(RobolectricTestRunner::class)
class TemporaryAccessTest {
    private val phone = "13600136000"

    @Before
    fun server() {
        AppTestSupport.startApp()
    }

    @Test
    fun grantingAccessNotifiesTheChild() {
        val child = AppTestSupport.loginWithChild(phone, paid = true)
        val home = AppTestSupport.openHome()
        assertTrue(AppTestSupport.waitUntil { LoginMgr.instance.bindInfoModel.deviceUserList.any { it.deviceUserId == child } })
        // The home tab's temporary-access entry opens the page for the selected child.
        val entry = home.findViewById<android.view.View>(R.id.cl_linshikeyong)
        entry.requestRectangleOnScreen(android.graphics.Rect(0, 0, entry.width, entry.height), true)
        org.robolectric.shadows.ShadowLooper.idleMainLooper()
        AppTestSupport.click(entry)
        val opened = AppTestSupport.awaitStarted(TemporaryAccessActivity::class.java)
        assertEquals(child, opened.getStringExtra(TemporaryAccessActivityStarter.EXTRA_CHILD_ID))
        val page = AppTestSupport.launch<TemporaryAccessActivity>(opened)
        assertTrue(AppTestSupport.texts(page).contains(page.getString(R.string.home_temporary_available)))
        // The user opens the picker, picks a minute and confirms.
        val label = page.getString(R.string.home_temporary_available)
        assertTrue(tapButton(label))
        assertTrue(tapButton("01"))
        repeat(50) { frame() }
        assertTrue(tapButton(label))
        assertTrue(AppTestSupport.waitUntil { AppServer.notices(child).isNotEmpty() })
        val notice = AppServer.notices(child).last()
        assertEquals("1", notice["NotifyType"].toString())
        assertTrue(notice["Content"].toString().contains("Xiaoming"))
        val restore = page.getString(R.string.temporary_access_restore_control)
        assertTrue(AppTestSupport.waitUntil { AppTestSupport.texts(page).contains(restore) })
        // Restoring control ends the access at once: the page offers to grant it again.
        assertTrue(tapButton(restore))
        assertTrue(AppTestSupport.waitUntil { frame(); !AppTestSupport.texts(page).contains(restore) })
        assertEquals("Temporary access off", org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
    }

    /** Taps the last shown clickable that carries [label] in the newest window (the page's title reads the same words as its button). */
    private fun tapButton(label: String): Boolean {
        var node: androidx.compose.ui.semantics.SemanticsNode? = null
        // The picker is laid out on the frames after it opens.
        AppTestSupport.waitUntil {
            frame()
            node = clickables(label).lastOrNull()
            node.let { it != null && it.boundsInWindow.width > 0f }
        }
        return AppTestSupport.tapNode(node ?: return false)
    }

    /** One frame: time passes and the shown windows lay out their Compose content. */
    private fun frame() {
        org.robolectric.shadows.ShadowLooper.idleMainLooper(16, java.util.concurrent.TimeUnit.MILLISECONDS)
        // State changed outside a composition reaches it as Compose's snapshot manager sends it (under Robolectric
        // that manager stays bound to the first test's main looper).
        androidx.compose.runtime.snapshots.Snapshot.sendApplyNotifications()
        AppTestSupport.windowRoots().forEach { layOut(it) }
    }

    private fun clickables(label: String): List<androidx.compose.ui.semantics.SemanticsNode> =
        AppTestSupport.windowRoots().flatMap { AppTestSupport.composeNodes(it) }.filter { label in AppTestSupport.nodeTexts(it) }.mapNotNull { n ->
            var c: androidx.compose.ui.semantics.SemanticsNode? = n
            while (c != null && c.config.getOrNull(androidx.compose.ui.semantics.SemanticsActions.OnClick) == null) c = c.parent
            c
        }

    /** Lays out the Compose content of every shown window, as its next frame does. */
    private fun layOut(v: android.view.View) {
        if (v is androidx.compose.ui.platform.ViewRootForTest) v.measureAndLayoutForTest()
        if (v is android.view.ViewGroup) for (i in 0 until v.childCount) layOut(v.getChildAt(i))
    }
}
