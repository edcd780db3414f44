package jobs

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.text.AnnotatedString
import appserver.AppServer
import com.briteto.parent.familymembers.FamilyMembersActivity
import com.yiqicheng.parental.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** Job 50: the family-members screen lists the child's guardians from the server, adds one with the code sent to it, and hands it the primary role. */
@RunWith(RobolectricTestRunner::class)
class FamilyMembersTest {
    private val phone = "13900139050"
    private lateinit var child: String
    private lateinit var screen: FamilyMembersActivity

    @Before
    fun server() {
        AppTestSupport.startApp()
    }

    /** Logs in with a child bound through [channel], and opens the screen from the Me tab's family row. */
    private fun openScreen(channel: String = "GENERAL"): FamilyMembersActivity {
        AppServer.createAccount(phone, "")
        child = AppServer.bindChild(AppServer.userId(phone), "Xiaoming", "Pixel 8", "Google", "SN$phone")
        AppServer.setChildChannel(child, channel)
        AppTestSupport.login(phone)
        MeTabTest.tap(MeTabTest.open(AppTestSupport.openHome()).binding.familyMembers)
        return AppTestSupport.launch(AppTestSupport.awaitStarted(FamilyMembersActivity::class.java))
    }

    /** Opens the invite sheet, types [account], asks for its code and types [code] (or the code sent), then taps Add. */
    private fun invite(account: String, code: (String) -> String = { it }) {
        assertTrue(tap(screen.getString(R.string.fm_invite_guardian)))
        type(0, account)
        assertTrue(tap(screen.getString(R.string.fm_get_captcha)))
        assertTrue(AppTestSupport.waitUntil { AppServer.lastCode(account) != null })
        type(1, code(AppServer.lastCode(account)!!))
        assertTrue(tap(screen.getString(R.string.fm_add)))
    }

    /** Lets the frames pass, then taps the shown node reading [label]. */
    private fun tap(label: String): Boolean = ChildDeviceTest.frames() && AppTestSupport.tapText(label)

    /** Types [text] into the [index]th text field shown (the invite sheet: 0 the account, 1 the code). */
    private fun type(index: Int, text: String) {
        val field = AppTestSupport.composeNodes().filter { it.config.contains(SemanticsActions.SetText) }[index]
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
    }

    @Test
    fun listsGuardiansInvitesAndTransfers() {
        screen = openScreen(channel = "XSJ")
        val primary = screen.getString(R.string.fm_primary_guardian)
        assertTrue(AppTestSupport.waitUntil { AppTestSupport.texts(screen).let { it.contains(phone) && it.contains(primary) } })
        assertTrue(AppTestSupport.texts(screen).contains(screen.getString(R.string.fm_current_account)))

        invite("13800138051")
        assertTrue(AppTestSupport.waitUntil { AppServer.guardians(child).size == 2 })
        val sent = AppServer.requests().last { it["path"] == "/api/device-users/invite-guard" }["params"] as Map<*, *>
        assertEquals("13800138051", sent["PhoneNumber"])
        assertEquals(child, sent["DeviceUserId"])
        assertTrue(AppTestSupport.waitUntil { AppTestSupport.texts(screen).contains("13800138051") })

        // A child bound outside the GENERAL channel: the new guardian's row offers the primary role.
        assertTrue(tap("13800138051"))
        val transfer = screen.getString(R.string.fm_transfer_guardianship)
        assertTrue(tap(transfer))
        assertTrue(tap(screen.getString(R.string.word_confirm)))
        assertTrue(AppTestSupport.waitUntil { AppServer.master(child) == AppServer.userId("13800138051") })
    }

    /** The invite's error path: a code the server did not send to that number adds no guardian, and its error shows as it reads. */
    @Test
    fun wrongInviteCodeIsRefused() {
        screen = openScreen()
        assertTrue(AppTestSupport.texts(screen).toString(), AppTestSupport.waitUntil { AppTestSupport.texts(screen).contains(phone) })
        invite("13800138052") { sent -> if (sent == "000000") "111111" else "000000" }
        assertTrue(AppTestSupport.waitUntil { AppServer.requests().any { it["path"] == "/api/device-users/invite-guard" } })
        assertTrue("toast: " + ShadowToast.getTextOfLatestToast(), AppTestSupport.waitUntil { ShadowToast.getTextOfLatestToast() == "The verification code is wrong or has expired" })
        assertEquals(1, AppServer.guardians(child).size)
        assertTrue(AppTestSupport.composeNodes().none { n -> AppTestSupport.nodeTexts(n).any { it.contains(screen.getString(R.string.fm_invite_account_suffix).trim()) } })
    }
}
