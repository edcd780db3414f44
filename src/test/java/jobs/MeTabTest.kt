package jobs

import android.content.Intent
import android.view.View
import android.widget.TextView
import app.bootstrap.AppUrls
import app.control.LoginMgr
import app.login.check.ProfileNativeFragment
import appserver.AppServer
import com.briteto.parent.hometabbar.HomeActivity
import com.briteto.parent.login.LoginActivity
import com.briteto.parent.me.ChildDeviceListActivity
import com.briteto.parent.me.PersonalInfoActivity
import com.drabelia.mkwebview.MKWebViewActivity
import com.yiqicheng.parental.R
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Jobs 53 and 55: the Me tab, reached through its tab, and the pages its rows open. */
@RunWith(RobolectricTestRunner::class)
class MeTabTest {
    private lateinit var url: String

    @Before
    fun start() {
        url = startWithService()
    }

    /** Job 53: Me tab -> personal info shows the account from the server; its rows open the account's web pages; log out asks first. */
    @Test
    fun personalInfoFromMeTab() {
        val phone = "13900139153"
        AppTestSupport.loginWithChild(phone)
        val me = open()
        tap(me.binding.userInfo)
        val info = AppTestSupport.launch<PersonalInfoActivity>(AppTestSupport.awaitStarted(PersonalInfoActivity::class.java))
        assertTrue(AppTestSupport.waitUntil { info.binding.textPhone.text.toString() == phone })

        tap(info.binding.rowOrder)
        val order = pageUrl(AppTestSupport.awaitStarted(MKWebViewActivity::class.java))
        assertTrue(order, order.startsWith("$url/order?"))

        tap(info.binding.buttonLogout)
        // The first commit's dialog: its title, the logout question and both buttons show, each with a size.
        val words = listOf(R.string.word_tip, R.string.personal_info_logout_confirm, R.string.word_cancel, R.string.word_confirm)
            .map { info.getString(it) }
        assertTrue(AppTestSupport.waitUntil {
            AppTestSupport.composeNodes().filter { it.boundsInWindow.height > 0f }.flatMap { AppTestSupport.nodeTexts(it) }.containsAll(words)
        })
        assertTrue(AppTestSupport.tapText(info.getString(R.string.word_confirm)))
        AppTestSupport.awaitStarted(LoginActivity::class.java)
        assertTrue(AppTestSupport.waitUntil { LoginMgr.instance.loginUserModel?.token.isNullOrEmpty() })
    }

    /** Job 53: deleting an account that still has a bound child asks to unbind it first, then opens the child list. */
    @Test
    fun deleteAccountWithAChildAsksToUnbindFirst() {
        AppTestSupport.loginWithChild("13900139253")
        tap(open().binding.userInfo)
        val info = AppTestSupport.launch<PersonalInfoActivity>(AppTestSupport.awaitStarted(PersonalInfoActivity::class.java))
        tap(info.binding.buttonDeleteAccount)
        assertTrue(shows(info.getString(R.string.personal_info_delete_account_confirm)))
        assertTrue(AppTestSupport.tapText(info.getString(R.string.word_confirm)))
        assertTrue(shows(info.getString(R.string.personal_info_delete_account_unbind_first)))
        assertTrue(AppTestSupport.tapText(info.getString(R.string.word_confirm)))
        AppTestSupport.awaitStarted(ChildDeviceListActivity::class.java)
    }

    /** Job 53: with no child bound, "Delete account" says that Confirm opens the customer-service chat, and it does. */
    @Test
    fun deleteAccountWithoutAChildOpensTheServiceChat() {
        AppServer.createAccount("13900139353", "")
        AppTestSupport.login("13900139353")
        tap(open().binding.userInfo)
        val info = AppTestSupport.launch<PersonalInfoActivity>(AppTestSupport.awaitStarted(PersonalInfoActivity::class.java))
        tap(info.binding.buttonDeleteAccount)
        val words = info.getString(R.string.personal_info_delete_account_confirm)
        assertTrue(shows(words))
        assertTrue(words, words.contains("customer service") && !words.contains("will be deleted"))
        assertTrue(AppTestSupport.tapText(info.getString(R.string.word_confirm)))
        val page = pageUrl(AppTestSupport.awaitStarted(MKWebViewActivity::class.java))
        assertTrue(page, page.startsWith("$url/chat?"))
    }

    /** Whether [text] comes to show in a Compose node with a size. */
    private fun shows(text: String): Boolean = AppTestSupport.waitUntil {
        AppTestSupport.composeNodes().any { it.boundsInWindow.height > 0f && AppTestSupport.nodeTexts(it).contains(text) }
    }

    /**
     * Job 55: a 40-day VIP (with an SVIP that has run out) shows "VIP" and a date 40 days ahead on the membership card;
     * the card, activity, invite, help, videos and contact entries open their pages.
     */
    @Test
    fun meTabEntriesOpenTheirPages() {
        val phone = "13900139155"
        AppServer.createAccount(phone, "")
        val day = 86_400_000L
        AppServer.setMembership(AppServer.userId(phone), System.currentTimeMillis() + 40 * day, System.currentTimeMillis() - day)
        AppTestSupport.loginWithChild(phone)
        val me = open()
        val b = me.binding
        val date = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date(System.currentTimeMillis() + 40 * day))
        assertTrue(AppTestSupport.waitUntil { b.vipCardVipExpiry.text.toString() == me.getString(R.string.me_profile_expiry, date) })
        assertEquals(me.getString(R.string.me_profile_vip), b.vipCardTitle.text.toString())

        val expected = listOf(
            b.vipCard to "$url/subscriber?", b.userActivity to "$url/activity?", b.shareInvite to "$url/invite?",
            b.help to "$url/help/?", b.featureVideo to AppUrls.websiteBaseUrl() + "videopage?",
            b.contactServiceButton to "$url/chat?", b.onlineService to "$url/chat?"
        )
        for ((view, start) in expected) {
            tap(view)
            val page = pageUrl(AppTestSupport.awaitStarted(MKWebViewActivity::class.java))
            assertTrue("$start <- $page", page.startsWith(start))
        }
    }

    companion object {
        /** Starts the app; the customer-service server (chat page, unread count) is the stand-in too, as AdminActivity sets it. */
        fun startWithService(): String {
            val url = AppTestSupport.startApp().trimEnd('/')
            AppUrls.switchServiceUrl = 1
            AppUrls.serviceSelfUrl = url
            AppUrls.serviceSelfWebUrl = "$url/chat"
            return url
        }

        /** The address of the web page [intent] opens. */
        fun pageUrl(intent: Intent): String = JSONObject(intent.getStringExtra("config")!!).getString("url")

        /** Scrolls the screen, as a user does, until [view] is on it, then taps it. */
        fun tap(view: View) {
            view.requestRectangleOnScreen(android.graphics.Rect(0, 0, view.width, view.height), true)
            org.robolectric.shadows.ShadowLooper.idleMainLooper()
            AppTestSupport.click(view)
        }

        /** Opens the home screen (or takes [home], open) and taps its Me tab (the tab labelled as the Me tab); returns the Me tab, shown. */
        fun open(home: HomeActivity = AppTestSupport.launch(HomeActivity::class.java)): ProfileNativeFragment {
            val label = home.getString(R.string.tabbar_notifications)
            val tab = listOf(R.id.tab_home, R.id.tab_dashboard, R.id.tab_shop_or_location, R.id.tab_location_or_me, R.id.tab_me)
                .map { home.findViewById<View>(it) }
                .first { it.isShown && it.findViewById<TextView>(R.id.tv_tab)?.text?.toString() == label }
            AppTestSupport.click(tab)
            val me = AppTestSupport.fragment<ProfileNativeFragment>(home)!!
            if (!AppTestSupport.waitUntil { me.view?.isShown == true }) throw AssertionError("the Me tab is not shown")
            return me
        }
    }
}
