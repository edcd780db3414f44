package jobs

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.bootstrap.AppUrls
import app.control.LoginMgr
import app.login.check.ProfileNativeFragment
import appserver.AppServer
import com.alibaba.sdk.android.push.MessageReceiver
import com.briteto.parent.MainActivity
import com.briteto.parent.home.HarmonyOSControlIntroActivity
import com.briteto.parent.hometabbar.HomeActivity
import com.briteto.parent.me.HealthDevicePasswordActivity
import com.briteto.parent.me.PersonalInfoActivity
import com.briteto.parent.push.FdAppPushReceiver
import com.briteto.parent.push.FdAppPushThirdPopupActivity
import com.drabelia.mkwebview.MKWebViewActivity
import com.yiqicheng.parental.R
import home.HomeFragment
import home.MenuClickListener
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.net.URLDecoder
import java.time.Duration

/** Jobs 12, 14, 15, 21 (home tab) and 53, 55 (Me tab), each through the screens the app opens. */
@RunWith(RobolectricTestRunner::class)
class HomeMeTest {
    private lateinit var url: String

    @Before
    fun start() {
        url = AppTestSupport.startApp().trimEnd('/')
        // The customer-service server (chat page, unread count) is the stand-in too, as AdminActivity sets it.
        AppUrls.switchServiceUrl = 1
        AppUrls.serviceSelfUrl = url
        AppUrls.serviceSelfWebUrl = "$url/chat"
    }

    /** Job 12: a device that activated but never finished shows on the home card; unbinding it (after the dialog's countdown) removes it on the server. */
    @Test
    fun unbindUnfinishedDeviceFromHomeCard() {
        val phone = "13900139112"
        AppServer.createAccount(phone, "")
        val guard = AppServer.userId(phone)
        val child = AppServer.bindChild(guard, "Xiaoming", "Pixel 8", "Google", "SN$phone")
        val deviceId = AppServer.childActivates(AppServer.activationCode(guard), "Xiaohong", "Mate 60", "Huawei", "SN2$phone")
        AppTestSupport.login(phone)
        val fragment = AppTestSupport.fragment<HomeFragment>(AppTestSupport.openHome())!!
        assertTrue(AppTestSupport.waitUntil { fragment.binding.unCompletedDeviceListView.isShown })
        assertTrue(fragment.binding.unCompletedDeviceListText.text.contains("Mate 60"))

        AppTestSupport.click(fragment.binding.unCompletedDeviceUnbindView)
        val unbind = fragment.getString(R.string.word_unbind)
        assertTrue("unbind enabled after the countdown", AppTestSupport.waitUntil(8000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            dialogButton(unbind) != null
        })
        dialogButton(unbind)!!.config[SemanticsActions.OnClick].action!!.invoke()

        assertTrue("card gone", AppTestSupport.waitUntil { !fragment.binding.unCompletedDeviceListView.isShown })
        val sent = AppServer.requests().last { it["path"] == "/api/guards/unbind-relationship" }["params"] as Map<*, *>
        assertEquals(deviceId, sent["DeviceId"])
        assertTrue("the bound child stays", AppServer.isBound(child))
    }

    /** Job 14: a customer-service push, once opened, opens the chat page with the user; the home tab's floating help entry opens the help page. */
    @Test
    fun serviceChatFromPushAndHelpFromHome() {
        AppTestSupport.loginWithChild("13900139114")
        AppTestSupport.launch<FdAppPushThirdPopupActivity>(FdAppPushThirdPopupActivity::class.java) {
            putExtra("title", "Customer service")
            putExtra("summary", "New reply")
            putExtra("extMap", "{\"NotifyType\":\"6\"}")
        }
        AppTestSupport.launch<MainActivity>(AppTestSupport.awaitStarted(MainActivity::class.java))
        val chat = pageUrl(AppTestSupport.awaitStarted(MKWebViewActivity::class.java))
        assertTrue(chat, chat.startsWith("$url/chat?"))
        val info = JSONObject(URLDecoder.decode(chat.substringAfter("UserInfo="), "UTF-8"))
        assertEquals(LoginMgr.instance.loginUserModel!!.userId, info.getString("UserId"))

        val fragment = AppTestSupport.fragment<HomeFragment>(AppTestSupport.openHome())!!
        AppTestSupport.click(fragment.binding.deviceListsView)
        val help = pageUrl(AppTestSupport.awaitStarted(MKWebViewActivity::class.java))
        assertTrue(help, help.startsWith("$url/help/?"))
    }

    /** Job 15: the HarmonyOS control intro and the screens its rows open. */
    @Test
    fun harmonyOsControlIntro() {
        AppTestSupport.loginWithChild("13900139115", paid = true)
        val fragment = AppTestSupport.fragment<HomeFragment>(AppTestSupport.openHome())!!
        MenuClickListener(fragment, 27).onClick(null)
        val intro = AppTestSupport.launch<HarmonyOSControlIntroActivity>(AppTestSupport.awaitStarted(HarmonyOSControlIntroActivity::class.java))
        val texts = AppTestSupport.texts(intro)
        assertTrue(texts.toString(), texts.contains(intro.getString(R.string.harmony_os_control_intro_app_title)))
        assertTrue(texts.toString(), texts.contains(intro.getString(R.string.harmony_os_control_intro_rule_title)))

        AppTestSupport.click(intro.binding.btnHealthDevicePassword)
        AppTestSupport.awaitStarted(HealthDevicePasswordActivity::class.java)
        AppTestSupport.click(intro.findViewById(R.id.layoutIntroRow))
        val apps = pageUrl(AppTestSupport.awaitStarted(MKWebViewActivity::class.java))
        assertTrue(apps, apps.startsWith("$url/chooseApps?"))
    }

    /** Job 21: the unread customer-service count arrives by push; the home tab then fetches it from the server and shows it on its service button. */
    @Test
    fun unreadServiceMessagesArriveByPush() {
        val phone = "13900139121"
        AppTestSupport.loginWithChild(phone)
        val fragment = AppTestSupport.fragment<HomeFragment>(AppTestSupport.openHome())!!
        val countPath = "/api/unread-messages/count/" + AppServer.userId(phone)
        AppTestSupport.waitUntil { AppServer.requests().any { it["path"] == countPath } }
        AppTestSupport.waitUntil(500) { false }
        assertTrue(!fragment.binding.contactServiceBadgeText.isShown)

        AppServer.setUnreadMessages(AppServer.userId(phone), 3)
        FdAppPushReceiver().onReceive(
            RuntimeEnvironment.getApplication(),
            MessageReceiver.buildNotificationIntent("Customer service", "New reply", mapOf("NotifyType" to "6"))
        )
        assertTrue(AppTestSupport.waitUntil { fragment.binding.contactServiceBadgeText.isShown })
        assertEquals("3", fragment.binding.contactServiceBadgeText.text.toString())
        assertTrue(fragment.binding.btnContactService.isShown)
    }

    private fun meTab(): ProfileNativeFragment {
        val home = AppTestSupport.launch(HomeActivity::class.java)
        return home.supportFragmentManager.fragments.filterIsInstance<ProfileNativeFragment>().single()
    }

    private fun pageUrl(intent: Intent): String = JSONObject(intent.getStringExtra("config")!!).getString("url")

    /** The enabled clickable node of the open compose dialog whose text is [text]. */
    private fun dialogButton(text: String): SemanticsNode? {
        val dialog = ShadowDialog.getLatestDialog() ?: return null
        if (!dialog.isShowing) return null
        fun roots(v: View): List<ViewRootForTest> = when {
            v is ViewRootForTest -> listOf(v)
            v is ViewGroup -> (0 until v.childCount).flatMap { roots(v.getChildAt(it)) }
            else -> emptyList()
        }
        fun hasText(n: SemanticsNode): Boolean =
            n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true || n.children.any { hasText(it) }
        fun find(n: SemanticsNode): SemanticsNode? =
            if (n.config.getOrNull(SemanticsProperties.Role) == Role.Button && !n.config.contains(SemanticsProperties.Disabled) && hasText(n)) n
            else n.children.firstNotNullOfOrNull { find(it) }
        return roots(dialog.window!!.decorView).firstNotNullOfOrNull { find(it.semanticsOwner.unmergedRootSemanticsNode) }
    }
}
