package jobs

import com.briteto.parent.command.mainhub.MainHubConnManager
import android.os.Looper
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.control.LoginMgr
import appserver.AppServer
import com.briteto.parent.home.HarmonyOSControlIntroActivity
import com.briteto.parent.me.HealthDevicePasswordActivity
import com.drabelia.mkwebview.MKWebViewActivity
import com.yiqicheng.parental.R
import home.HomeFragment
import org.json.JSONObject
import jobs.WebControlTest.Companion.webViews
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.net.URLDecoder
import java.time.Duration

/** Jobs 12, 14, 15, 21 (home tab), each through the screens the app opens. */
@RunWith(RobolectricTestRunner::class)
class HomeMeTest {
    private lateinit var url: String

    @Before
    fun start() {
        url = MeTabTest.startWithService()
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

        MeTabTest.tap(fragment.binding.unCompletedDeviceUnbindView)
        val unbind = fragment.getString(R.string.word_unbind)
        assertTrue("unbind enabled after the countdown", AppTestSupport.waitUntil(8000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            dialogButton(unbind) != null
        })
        AppTestSupport.tapNode(dialogButton(unbind)!!)

        assertTrue("card gone", AppTestSupport.waitUntil { !fragment.binding.unCompletedDeviceListView.isShown })
        val sent = AppServer.requests().last { it["path"] == "/api/guards/unbind-relationship" }["params"] as Map<*, *>
        assertEquals(deviceId, sent["DeviceId"])
        assertTrue("the bound child stays", AppServer.isBound(child))
    }

    /** Job 14: the home tab's floating service button, with its unread count, opens the customer-service chat with the user. */
    @Test
    fun serviceChatFromTheHomeTab() {
        AppServer.createAccount("13900139114", "")
        AppServer.setUnreadMessages(AppServer.userId("13900139114"), 2)
        AppServer.bindChild(AppServer.userId("13900139114"), "Xiaoming", "Pixel 8", "Google", "SN13900139114")
        AppTestSupport.login("13900139114")
        val fragment = AppTestSupport.fragment<HomeFragment>(AppTestSupport.openHome())!!
        assertTrue(AppTestSupport.waitUntil { fragment.binding.contactServiceBadgeText.isShown })
        assertEquals("2", fragment.binding.contactServiceBadgeText.text.toString())

        MeTabTest.tap(fragment.binding.btnContactService)
        val chat = MeTabTest.pageUrl(AppTestSupport.awaitStarted(MKWebViewActivity::class.java))
        assertTrue(chat, chat.startsWith("$url/chat?"))
        val info = JSONObject(URLDecoder.decode(chat.substringAfter("UserInfo="), "UTF-8"))
        assertEquals(LoginMgr.instance.loginUserModel!!.userId, info.getString("UserId"))
    }

    /** Job 15: a HarmonyOS child (app control) shows the HarmonyOS entry; its intro and the screens its rows open. */
    @Test
    fun harmonyOsControlIntro() {
        val phone = "13900139115"
        AppServer.createAccount(phone, "")
        AppServer.setMembership(AppServer.userId(phone), System.currentTimeMillis() + 30L * 86_400_000L, 0L)
        val child = AppServer.bindChild(AppServer.userId(phone), "Xiaoming", "MatePad", "HarmonyOS", "SN$phone")
        AppServer.setMdmType(child, "APP")
        AppTestSupport.login(phone)
        val fragment = AppTestSupport.fragment<HomeFragment>(AppTestSupport.openHome())!!
        assertTrue(AppTestSupport.waitUntil { fragment.binding.harmonyOsSettingTipView.isShown })
        MeTabTest.tap(fragment.binding.harmonyOsSettingTipView)
        val intro = AppTestSupport.launch<HarmonyOSControlIntroActivity>(AppTestSupport.awaitStarted(HarmonyOSControlIntroActivity::class.java))
        val texts = AppTestSupport.texts(intro)
        assertTrue(texts.toString(), texts.contains(intro.getString(R.string.harmony_os_control_intro_app_title)))
        assertTrue(texts.toString(), texts.contains(intro.getString(R.string.harmony_os_control_intro_rule_title)))

        AppTestSupport.click(intro.binding.btnHealthDevicePassword)
        AppTestSupport.awaitStarted(HealthDevicePasswordActivity::class.java)
        AppTestSupport.click(intro.findViewById(R.id.layoutIntroRow))
        val apps = MeTabTest.pageUrl(AppTestSupport.awaitStarted(MKWebViewActivity::class.java))
        assertTrue(apps, apps.startsWith("$url/chooseApps?"))
    }

    /**
     * Job 21: a child's request (its device uploads it, the server tells the parent over the hub) reaches the
     * Approval page the parent has open from the home tab.
     */
    @Test
    fun childsRequestReachesTheOpenApprovalPage() {
        // The tests of a class share one JVM: the hub connection starts closed, as in a new process.
        MainHubConnManager.stop()
        val child = AppTestSupport.loginWithChild("13900139121", paid = true)
        val fragment = AppTestSupport.fragment<HomeFragment>(AppTestSupport.openHome())!!
        MeTabTest.tap(fragment.binding.appApprovalView)
        val intent = AppTestSupport.awaitStarted(MKWebViewActivity::class.java)
        assertTrue(MeTabTest.pageUrl(intent), MeTabTest.pageUrl(intent).startsWith("$url/Approval?"))
        val page = AppTestSupport.launch<MKWebViewActivity>(intent)
        val web = webViews(page.window.decorView).single()
        shadowOf(web).webViewClient.onPageFinished(web, shadowOf(web).lastLoadedUrl) // the page has loaded

        val path = "apply-application/$child.json"
        AppServer.putObject(path, """[{"Id":"A1","ApplicationId":"app-1","PackageIcon":""}]""")
        // HomeActivity asks for the hub a second after it resumes: the request goes out once it is open.
        assertTrue("hub open", awaitHub { AppServer.hubNotify(child, "OnApplyApplication", path) > 0 })
        assertTrue(shadowOf(web).lastLoadedUrl, AppTestSupport.waitUntil {
            shadowOf(web).lastLoadedUrl.orEmpty().contains("onRefreshApplyApp") && shadowOf(web).lastLoadedUrl.contains(child)
        })
    }

    /** Waits (letting the app's clock run) until the app's command hub is connected. */
    private fun awaitHub(done: () -> Boolean): Boolean = AppTestSupport.waitUntil(40_000) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        done()
    }

    /** The enabled clickable node of the open compose dialog whose text is [text]. */
    private fun dialogButton(text: String): SemanticsNode? {
        val dialog = ShadowDialog.getLatestDialog() ?: return null
        if (!dialog.isShowing) return null
        fun hasText(n: SemanticsNode): Boolean = text in AppTestSupport.nodeTexts(n) || n.children.any { hasText(it) }
        return AppTestSupport.composeNodes(dialog.window!!.decorView).firstOrNull { n ->
            n.config.getOrNull(SemanticsProperties.Role) == Role.Button && !n.config.contains(SemanticsProperties.Disabled) && hasText(n)
        }
    }
}
