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

/** Job 20: granting temporary free access from its screen tells the server (notify-add) and the screen offers to restore control. */
@RunWith(RobolectricTestRunner::class)
class TemporaryAccessTest {
    private val phone = "13600136000"

    @Before
    fun server() {
        AppTestSupport.startApp()
    }

    @Test
    fun grantingAccessNotifiesTheChild() {
        val child = AppTestSupport.loginWithChild(phone)
        AppTestSupport.launch(com.briteto.parent.hometabbar.HomeActivity::class.java)
        assertTrue(AppTestSupport.waitUntil { LoginMgr.instance.bindInfoModel.deviceUserList.any { it.deviceUserId == child } })
        // As the home menu (case 21) opens it, with the selected child's id.
        val page = AppTestSupport.launch(TemporaryAccessActivity::class.java) {
            putExtra(TemporaryAccessActivityStarter.EXTRA_CHILD_ID, child)
        }
        assertTrue(AppTestSupport.texts(page).contains(page.getString(R.string.home_temporary_available)))
        // The user opens the picker, picks a minute and confirms.
        val label = page.getString(R.string.home_temporary_available)
        assertTrue(tap(label))
        assertTrue(tap("01"))
        repeat(50) { org.robolectric.shadows.ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS) }
        assertTrue(tap(label))
        assertTrue(AppTestSupport.waitUntil { AppServer.notices(child).isNotEmpty() })
        val notice = AppServer.notices(child).last()
        assertEquals("1", notice["NotifyType"].toString())
        assertTrue(notice["Content"].toString().contains("Xiaoming"))
        val restore = page.getString(R.string.temporary_access_restore_control)
        assertTrue(AppTestSupport.waitUntil { AppTestSupport.texts(page).contains(restore) })
    }

    /** Every window's root (the picker is a bottom sheet in a window of its own). */
    private fun roots(): List<android.view.View> = AppTestSupport.windowRoots()

    /** Taps the last clickable Compose node whose text is [text], as a user's tap runs its onClick. */
    private fun tap(text: String): Boolean {
        var target: androidx.compose.ui.semantics.SemanticsNode? = null
        fun sem(n: androidx.compose.ui.semantics.SemanticsNode) {
            if (n.config.getOrNull(androidx.compose.ui.semantics.SemanticsProperties.Text)?.any { it.text == text } == true) {
                var p: androidx.compose.ui.semantics.SemanticsNode? = n
                while (p != null && !p.config.contains(androidx.compose.ui.semantics.SemanticsActions.OnClick)) p = p.parent
                if (p != null) target = p
            }
            n.children.forEach { sem(it) }
        }
        fun walk(v: android.view.View) {
            if (v is androidx.compose.ui.platform.ViewRootForTest) sem(v.semanticsOwner.unmergedRootSemanticsNode)
            if (v is android.view.ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        roots().forEach { walk(it) }
        val node = target ?: return false
        node.config[androidx.compose.ui.semantics.SemanticsActions.OnClick].action?.invoke()
        org.robolectric.shadows.ShadowLooper.idleMainLooper()
        return true
    }
}
