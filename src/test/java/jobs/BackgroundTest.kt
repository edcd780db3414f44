package jobs

import android.content.Intent
import android.os.Looper
import app.bootstrap.AppUrls
import app.control.AppDbProvider
import app.push2.PushCommandManager
import com.briteto.parent.AppApplication
import com.briteto.parent.command.mainhub.MainHubConnManager
import com.briteto.parent.log.uselog.DeviceUseTable
import com.briteto.parent.log.uselog.DeviceUseType
import org.robolectric.Shadows.shadowOf
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Date
import java.util.Locale
import app.control.LoginMgr
import app.control.UserDataManager
import app.login.check.ProfileNativeFragment
import app.update.AppUpdateManager
import app.update.VersionUpdateDialog
import com.briteto.parent.me.AppSettingActivity
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import request.RequestHelper
import com.drabelia.mkbase.utils.PreferenceDelegate
import version.AppVersionMgr
import appserver.AppServer
import com.alibaba.sdk.android.push.AndroidPopupActivity
import com.alibaba.sdk.android.push.MessageReceiver
import com.briteto.parent.MainActivity
import com.briteto.parent.push.FdAppPushReceiver
import com.briteto.parent.push.FdAppPushThirdPopupActivity
import com.drabelia.mkwebview.MKWebViewActivity
import com.yiqicheng.parental.R
import home.HomeFragment
import manager.HomeStateManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Jobs 58-61: what reaches the app in the background (push, hub messages, update check, periodic
 * refresh and the minute tick) and what the app then shows.
 */
@RunWith(RobolectricTestRunner::class)
class BackgroundTest {
    private lateinit var url: String

    @Before
    fun start() {
        url = AppTestSupport.startApp()
        // The customer-service address (AdminActivity's service settings) points at the stand-in too.
        AppUrls.switchServiceUrl = 1
        AppUrls.serviceSelfUrl = url
        AppUrls.serviceSelfWebUrl = url
        // Robolectric keeps one JVM for all tests: the update flags start empty, as in a new process.
        rebindPreferences(AppUpdateManager.instance)
        rebindPreferences(AppVersionMgr.instance)
    }

    /** Points [holder]'s stored values (bound on first use to an earlier test's preferences) at this test's. */
    private fun rebindPreferences(holder: Any) {
        fun field(name: String) = PreferenceDelegate::class.java.getDeclaredField(name).apply { isAccessible = true }
        for (f in holder.javaClass.declaredFields.filter { it.type == PreferenceDelegate::class.java }) {
            f.isAccessible = true
            val old = f.get(holder)
            f.set(holder, PreferenceDelegate(field("key").get(old) as String, field("defaultValue").get(old)))
        }
    }

    private val app get() = RuntimeEnvironment.getApplication()

    /** The child's device state as its app reports it (device-state/MODEL/SN.json). */
    private fun deviceState(child: String, battery: Int, versionCode: Long) = """{"UserId":"$child",
        "DeviceId":"${AppServer.childDeviceId(child)}","Model":"Pixel 8","Sn":"${AppServer.childSn(child)}",
        "BRAND":"Google","Flavor":"appGENERAL","OsName":"android","AppVersionCode":$versionCode,
        "AppVersionName":"1.0.$versionCode","BatteryPower":$battery,"NetworkWifiInfo":"HomeWifi",
        "PermAccessibility":true,"PermIgnoreBatteryOpt":true,"PermUsage":true,"PermFloatView":true}"""

    /** A parent whose child's app (version [versionCode]) has reported its state before the parent logs in. */
    private fun loginWithChildApp(phone: String, versionCode: Long) {
        AppServer.createAccount(phone, "")
        val child = AppServer.bindChild(AppServer.userId(phone), "Xiaoming", "Pixel 8", "Google", "SN$phone")
        AppServer.putDeviceState(child, deviceState(child, 80, versionCode))
        AppTestSupport.login(phone)
        // The state arrives after login; the home start below (as on the next start of the app) finds it.
        assertTrue(AppTestSupport.waitUntil { UserDataManager.loadDeviceState()?.appVersionCode == versionCode })
        AppTestSupport.waitUntil(1000) { false }
        AppUpdateManager.instance.lastShowDialogTime = 0L // more than 10 minutes later
    }

    /** Waits (letting the app's clock run) until the app's command hub is connected. */
    private fun awaitHub(): Boolean = AppTestSupport.waitUntil {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        MainHubConnManager.connectionStatus.value == MainHubConnManager.STATUS_CONNECTED
    }

    private fun versionChecks() = AppServer.requests().filter { it["path"] == "/api/systems/guard-version" }

    private fun tipTexts(): List<String> = HomeStateManager.instance.controlTipLiveData.value.orEmpty().map { it.message }

    @Test
    fun job58_servicePushRefreshesUnreadAndOpeningItOpensTheServicePage() {
        // The app's start after the agreement was accepted registers this phone for push (AppApplication.onCreate).
        PushCommandManager.instance.init(app as AppApplication)
        AppTestSupport.loginWithChild("13900139058")
        val guard = AppServer.userId("13900139058")
        // Once logged in, the app binds this phone's push id to the guardian.
        fun bound() = AppServer.requests().any { it["path"] == "/api/guards/guard-push-bind" && (it["params"] as Map<*, *>)["GuardUserId"] == guard }
        assertTrue(AppServer.requests().map { it["path"] }.toString(), AppTestSupport.waitUntil { bound() })
        AppTestSupport.waitUntil(1500) { false }
        assertTrue(UserDataManager.instance.unreadCount.value != 4)
        AppServer.setUnreadMessages(guard, 4)

        // A service-notice notification as the push SDK hands it to the app's receiver.
        FdAppPushReceiver().onReceive(app, MessageReceiver.buildNotificationIntent("Service", "New reply", mapOf("NotifyType" to "6")))
        assertTrue("unread: " + UserDataManager.instance.unreadCount.value,
            AppTestSupport.waitUntil { UserDataManager.instance.unreadCount.value == 4 })

        // Opening it: the vendor-channel popup hands it on and restarts the app at MainActivity.
        val popup = AppTestSupport.launch<FdAppPushThirdPopupActivity>(FdAppPushThirdPopupActivity::class.java) {
            putExtra(AndroidPopupActivity.EXTRA_TITLE, "Service")
            putExtra(AndroidPopupActivity.EXTRA_SUMMARY, "New reply")
            putExtra(AndroidPopupActivity.EXTRA_EXT_MAP, """{"NotifyType":"6"}""")
        }
        assertTrue(popup.isFinishing)
        AppTestSupport.launch<MainActivity>(AppTestSupport.awaitStarted(MainActivity::class.java))
        val page = AppTestSupport.awaitStarted(MKWebViewActivity::class.java)
        val config = page.getStringExtra("config").orEmpty()
        assertTrue(config, config.contains(url.trimEnd('/')) && config.contains("UserInfo"))
    }

    @Test
    fun job59_hubDeviceStateUpdatesTheHomeTabAndADroppedHubIsRetriedFromItsBar() {
        val child = AppTestSupport.loginWithChild("13900139059")
        val home = AppTestSupport.openHome()
        assertTrue("hub connected", awaitHub())
        AppServer.putDeviceState(child, deviceState(child, 42, 100))
        val info = AppTestSupport.fragment<HomeFragment>(home)!!.binding.bindUserInfoText
        assertFalse(info.text.contains("42%"))

        // The child's upload lands: the server tells the parent over the hub (OnDeviceState).
        assertTrue(AppServer.hubNotify(child, "OnDeviceState", System.currentTimeMillis().toString()) > 0)
        assertTrue(AppTestSupport.texts(home).toString(), AppTestSupport.waitUntil { info.text.contains("42%") })

        // The connection drops: the bar says so; tapping it connects again.
        AppServer.dropHubs()
        val bar = home.tvHubConnectStatus
        assertTrue(AppTestSupport.waitUntil { bar.isShown && bar.text == home.getString(R.string.home_server_connection_lost) })
        AppTestSupport.click(bar)
        assertTrue(AppTestSupport.waitUntil { !bar.isShown })
    }

    @Test
    fun job59_aChildTheHubReportsOfflineStaysOfflineWhenItsStatesArrive() {
        val phone = "13900139159"
        AppServer.createAccount(phone, "")
        val child = AppServer.bindChild(AppServer.userId(phone), "Xiaoming", "Pixel 8", "Google", "SN$phone")
        AppServer.setChildOnline(child, true, false)
        AppTestSupport.login(phone)
        val home = AppTestSupport.openHome()
        assertTrue("hub connected", awaitHub())
        val b = AppTestSupport.fragment<HomeFragment>(home)!!.binding
        val notOnline = home.getString(R.string.home_command_service_not_online)
        // The child's screen is on and it reports now.
        fun arrives(battery: Int) {
            AppServer.putDeviceState(child, deviceState(child, battery, 100).replaceFirst("{", "{\"isScreenOn\":true,\"TimeMillis\":${System.currentTimeMillis()},"))
            assertTrue(AppServer.hubNotify(child, "OnDeviceState", System.currentTimeMillis().toString()) > 0)
            assertTrue(AppTestSupport.texts(home).toString(), AppTestSupport.waitUntil { b.bindUserInfoText.text.contains("$battery%") })
            AppTestSupport.waitUntil(1500) { false }
        }

        // The hub says the child's command service went offline; its next two states arrive after that.
        assertTrue(AppServer.hubNotify(child, "OnDeviceUserOffline") > 0)
        assertTrue(AppTestSupport.waitUntil { UserDataManager.instance.loadHubOnline() == false })
        arrives(42)
        arrives(43)
        assertTrue(b.onlineTimeText.text.toString(), b.onlineTimeText.text.contains(notOnline))
    }

    @Test
    fun job60_homeStartOffersTheChildsNewerVersion() {
        val tip = app.getString(R.string.home_banner_child_newversion)
        AppServer.publishVersion("com.briteto.p4bu", "1.0.101", 101, false, "", "Faster")
        loginWithChildApp("13900139060", 100)
        val before = versionChecks().size
        AppTestSupport.openHome()
        assertTrue(AppTestSupport.waitUntil { versionChecks().size > before })
        assertTrue(tipTexts().toString(), AppTestSupport.waitUntil { tipTexts().contains(tip) })
    }

    @Test
    fun job60_equalVersionIsNotOffered() {
        val tip = app.getString(R.string.home_banner_child_newversion)
        AppServer.publishVersion("com.briteto.p4bu", "1.0.100", 100, false, "", "Same")
        loginWithChildApp("13900139160", 100)
        val before = versionChecks().size
        AppTestSupport.openHome()
        assertTrue(AppTestSupport.waitUntil { versionChecks().size > before })
        AppTestSupport.waitUntil(1500) { false }
        val asked = versionChecks().last()
        @Suppress("UNCHECKED_CAST")
        assertEquals("100", (asked["params"] as Map<String, Any?>)["versionCode"].toString())
        assertFalse(tipTexts().toString(), tipTexts().contains(tip))
    }

    /** The manager tip (Oppo parent phone, child's settings ask for it): its tap asks for the manager's version; one newer than the child's is offered to send to it. */
    @Test
    fun job60_theManagerTipOffersANewerManager() {
        ShadowBuild.setBrand("OPPO") // the parent's phone
        AppServer.publishMdmVersion("android", 5, "http://127.0.0.1/manager.apk")
        AppServer.createAccount("13900139360", "")
        val child = AppServer.bindChild(AppServer.userId("13900139360"), "Xiaoming", "Pixel 8", "Google", "SN13900139360")
        // The child's settings ask for the manager; its Android 12 app reports no manager active yet.
        AppServer.putObject(AppServer.settingKey(child), """[{"Mode":"FREE","Setting":[{"Code":"ShowControlManagerInstall","Name":"","IsEnabled":true,"Value":"true"}]}]""")
        AppServer.putDeviceState(child, deviceState(child, 80, 100).replaceFirst("{", "{\"AndroidVersion\":\"12\",\"PermAutoStartAutoClickGrant\":true,"))
        AppTestSupport.login("13900139360")
        AppTestSupport.settle() // the login's downloads are over; the home start below finds them
        val banner = AppTestSupport.fragment<HomeFragment>(AppTestSupport.openHome())!!.binding.bannerControlTip
        val tip = app.getString(R.string.home_banner_mannager_install)
        // The user scrolls down to the tip banner and taps the manager's tip.
        assertTrue(tipTexts().toString(), DashboardTest.waitShown {
            banner.requestRectangleOnScreen(android.graphics.Rect(0, 0, banner.width, banner.height), true)
            DashboardTest.shownView(banner, tip) != null })
        AppTestSupport.click(DashboardTest.shownView(banner, tip)!!)
        val offered = app.getString(R.string.send_plugin_tip_message)
        assertTrue(AppTestSupport.waitUntil { ShadowDialog.getShownDialogs().any { it.isShowing &&
            it.findViewById<android.widget.TextView>(android.R.id.message)?.text?.toString() == offered } })
    }

    @Test
    fun job60_aDownloadLinkThatDropsClosesItsPanelAndSaysSo() {
        AppServer.createAccount("13900139260", "")
        AppTestSupport.login("13900139260")
        val link = java.net.ServerSocket(0, 5, java.net.InetAddress.getLoopbackAddress()) // takes the call, never answers
        AppServer.publishVersion(RequestHelper.getPackageName(), "9.9.9", 500, false, "http://127.0.0.1:${link.localPort}/parent.apk", "Faster")
        MeTabTest.tap(MeTabTest.open().binding.appSettings)
        val settings = AppTestSupport.launch<AppSettingActivity>(AppTestSupport.awaitStarted(AppSettingActivity::class.java))
        shadowOf(app.packageManager).setCanRequestPackageInstalls(true) // the user lets the app install packages
        MeTabTest.tap(settings.binding.ivVersionValue)
        assertTrue(AppTestSupport.waitUntil { (ShadowDialog.getLatestDialog() as? VersionUpdateDialog)?.isShowing == true })
        MeTabTest.tap((ShadowDialog.getLatestDialog() as VersionUpdateDialog).binding.tvUpdate)
        val updating = app.getString(R.string.updating)
        assertTrue(AppTestSupport.waitUntil { AppTestSupport.texts(settings).contains(updating) })
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // the panel is drawn
        link.close() // the link drops the call and refuses the next
        assertTrue(AppTestSupport.waitUntil { ShadowToast.getTextOfLatestToast() == updating + app.getString(R.string.word_failed) })
        assertFalse(AppTestSupport.texts(settings).contains(updating)) // the panel is gone
    }

    @Test
    fun job61_eachMinuteThePhonesStateIsLoggedAndReported() {
        AppTestSupport.loginWithChild("13900139161")
        AppTestSupport.openHome()
        val before = AppServer.requests().count { it["path"] == "/api/systems/parent-device-state" }
        val day = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())
        fun reported() = AppServer.requests().count { it["path"] == "/api/systems/parent-device-state" } > before
        fun logged() = AppDbProvider.getSettingsDao().queryDeviceUse(LoginMgr.instance.loginUserModel!!.userId, day)
            .any { (it as DeviceUseTable).useType == DeviceUseType.DeviceState.name }
        // The tick comes each minute; the log and the report of one tick run side by side on the shared state model,
        // and one that fails is dropped until the next tick.
        repeat(5) {
            if (!(reported() && logged())) {
                app.sendBroadcast(Intent(Intent.ACTION_TIME_TICK))
                AppTestSupport.waitUntil(4000) { reported() && logged() }
            }
        }
        assertTrue("device state report", reported())
        assertTrue("device state row", logged())
    }

    @Test
    fun job61_homeRefreshWritesUnreadBannersAndServerTime() {
        AppServer.createAccount("13900139061", "")
        val guard = AppServer.userId("13900139061")
        AppServer.setUnreadMessages(guard, 7)
        AppServer.addBanner("B61", "Summer offer", "", url + "/summer", true)
        AppServer.bindChild(guard, "Xiaoming", "Pixel 8", "Google", "SN13900139061")
        AppTestSupport.login("13900139061")
        val before = System.currentTimeMillis()
        val home = AppTestSupport.openHome()

        assertTrue(AppTestSupport.waitUntil { UserDataManager.instance.unreadCount.value == 7 })
        assertTrue(AppTestSupport.waitUntil { UserDataManager.instance.banners.value.orEmpty().map { it.name } == listOf("Summer offer") })
        assertTrue(AppTestSupport.waitUntil { LoginMgr.instance.apiUnixTime >= before })
        val me = AppTestSupport.fragment<ProfileNativeFragment>(home)!!
        assertEquals("7", me.binding.contactServiceNum.text.toString())
    }
}
