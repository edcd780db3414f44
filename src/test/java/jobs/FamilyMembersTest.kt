package jobs

import android.view.View
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import appserver.AppServer
import com.briteto.parent.familymembers.FamilyMembersActivity
import com.yiqicheng.parental.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** Job 50: the family-members screen lists the child's guardians from the server and adds one with the code sent to it. */
@RunWith(RobolectricTestRunner::class)
class FamilyMembersTest {
    private val phone = "13900139050"
    private lateinit var child: String
    private lateinit var screen: FamilyMembersActivity

    @Before
    fun server() {
        AppTestSupport.startApp()
    }

    /** Logs in, lets the home tab load the bound child, and opens the screen as the menu does. */
    private fun openScreen(): FamilyMembersActivity {
        child = AppTestSupport.loginWithChild(phone)
        val home = AppTestSupport.openHome()
        FamilyMembersActivity.openFamilyMembers(home)
        return AppTestSupport.launch(AppTestSupport.awaitStarted(FamilyMembersActivity::class.java))
    }

    @Test
    fun listsGuardiansAndSendsInvite() {
        screen = openScreen()
        val primary = screen.getString(R.string.fm_primary_guardian)
        assertTrue(AppTestSupport.waitUntil {
            AppTestSupport.texts(screen).let { it.contains(phone) && it.contains(primary) }
        })
        assertTrue(AppTestSupport.texts(screen).contains(screen.getString(R.string.fm_current_account)))

        // Invite a second guardian by phone: open the sheet, type the number, get its code, type it, tap Add.
        assertTrue(tap(screen.getString(R.string.fm_invite_guardian)))
        screen.inviteEmail.value = "13800138051"
        ShadowLooper.idleMainLooper()
        assertTrue(tap(screen.getString(R.string.fm_get_captcha), inDialog = true))
        assertTrue(AppTestSupport.waitUntil { AppServer.lastCode("13800138051") != null })
        screen.captchaDraft.value = AppServer.lastCode("13800138051")!!
        ShadowLooper.idleMainLooper()
        assertTrue(tap(screen.getString(R.string.fm_add), inDialog = true))
        assertTrue(AppTestSupport.waitUntil { AppServer.guardians(child).size == 2 })
        val sent = AppServer.requests().last { it["path"] == "/api/device-users/invite-guard" }["params"] as Map<*, *>
        assertEquals("13800138051", sent["PhoneNumber"])
        assertEquals(child, sent["DeviceUserId"])
    }

    /** The invite's error path: a code that the server did not send to that number adds no guardian. */
    @Test
    fun wrongInviteCodeIsRefused() {
        screen = openScreen()
        assertTrue(AppTestSupport.waitUntil { AppTestSupport.texts(screen).contains(phone) })
        assertTrue(tap(screen.getString(R.string.fm_invite_guardian)))
        screen.inviteEmail.value = "13800138052"
        ShadowLooper.idleMainLooper()
        assertTrue(tap(screen.getString(R.string.fm_get_captcha), inDialog = true))
        assertTrue(AppTestSupport.waitUntil { AppServer.lastCode("13800138052") != null })
        screen.captchaDraft.value = if (AppServer.lastCode("13800138052") == "000000") "111111" else "000000"
        ShadowLooper.idleMainLooper()
        assertTrue(tap(screen.getString(R.string.fm_add), inDialog = true))
        assertTrue(AppTestSupport.waitUntil { AppServer.requests().any { it["path"] == "/api/device-users/invite-guard" } })
        AppTestSupport.waitUntil(1000) { false }
        assertEquals(1, AppServer.guardians(child).size)
    }

    /** Clicks the clickable Compose node that shows [label], in the activity or (inDialog) a dialog window. */
    private fun tap(label: String, inDialog: Boolean = false): Boolean {
        val roots = AppTestSupport.windowRoots().filter { inDialog == (it !== screen.window.decorView) }
        for (root in roots) {
            val node = findClickable(root, label) ?: continue
            node.config[SemanticsActions.OnClick].action?.invoke()
            ShadowLooper.idleMainLooper()
            return true
        }
        return false
    }

    private fun findClickable(v: View, label: String): SemanticsNode? {
        if (v is ViewRootForTest) {
            fun sem(n: SemanticsNode): SemanticsNode? {
                // The innermost match: an outer clickable box also merges the label of its content.
                n.children.firstNotNullOfOrNull { sem(it) }?.let { return it }
                val texts = n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }
                return n.takeIf { label in texts && n.config.contains(SemanticsActions.OnClick) }
            }
            sem(v.semanticsOwner.rootSemanticsNode)?.let { return it }
        }
        if (v is android.view.ViewGroup) for (i in 0 until v.childCount) findClickable(v.getChildAt(i), label)?.let { return it }
        return null
    }
}
