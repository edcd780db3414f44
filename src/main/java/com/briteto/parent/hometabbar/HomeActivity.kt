/*
 * Hosts the main screen: a bottom tab bar whose tabs show fragments by index. onCreate returns
 * early with finish() when the intro, privacy consent, terminal choice or launch interception
 * needs another screen first. Otherwise it builds or restores the fragment array (five tabs in the
 * CN region, four elsewhere) and wires the tab bar, LiveData observers and the billing client.
 * selectedTab holds the shown index. refreshTabs, onRestoreInstanceState and the back button keep
 * it on an available tab, and updateStatusBar restyles the bars from it. Each onResume refreshes
 * tabs, checks for updates and user info, and either re-initialises the hub or schedules a status
 * check.
 */
package com.briteto.parent.hometabbar

import app.control.LoginMgr
import app.control.RefreshCoroutine
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.core.content.edit
import androidx.core.view.ViewCompat
import appcontext.AppContext
import base.BaseFragment
import app.billing.BillingManager
import billing.BillingStateListener
import child.ChildInfoFragment
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.PendingPurchasesParams
import com.briteto.parent.AppApplication
import com.briteto.parent.chooseterminal.ChooseTerminalActivity
import com.briteto.parent.command.mainhub.MainHubConnManager
import com.briteto.parent.hometabbar.view.HomeTabLayout
import com.briteto.parent.me.viewmodel.AppSettingMgr
import com.briteto.parent.start.StartActivity
import com.drabelia.mkbase.base.BaseActivity
import com.drabelia.mkbase.utils.PreferenceDelegate
import com.yiqicheng.parental.R
import app.dashboard.DashboardFragment
import app.home.handlers.PayResultHandler
import app.geofence.GoogleLocationFragment
import home.HomeFragment
import app.bootstrap.HuaweiLocationFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import launchcheck.EventTracker
import app.location.LocationMgr
import log.LogUtils
import app.log.FdLog as LogRecorder
import agreement.PrivacyConsent
import app.login.check.ProfileNativeFragment
import resources.ResourceUtils
import statusbar.StatusBarUtils
import app.update.AppUpdateManager
import app.util.AppHelpers
import java.util.Locale
import kotlin.math.abs

class HomeActivity : BaseActivity(R.layout.activity_home) {
    lateinit var home_tab: HomeTabLayout
    /**
     * Ordered by tab index: 0 is HomeFragment and 1 is DashboardFragment. The last entry is
     * ProfileNativeFragment, and the location fragment comes just before it.
     */
    lateinit var fragments: Array<BaseFragment>
    lateinit var hubConnectStatusView: TextView
    val tvHubConnectStatus: TextView
        get() = hubConnectStatusView

    /**
     * Index into fragments for the shown tab. It is reset to 0 whenever home_tab reports it
     * unavailable.
     */
    var selectedTab = 0

    /**
     * 执行在线任务的任务
     */
    val checkOnlineTask = Runnable {
        HomeFragment.getInstance()?.checkHubInitStatus(HomeFragment.typeOfUpdateTaskFlush, "")
    }
    val selectPosKey = "BUNDLE_SELECT_POS"

    fun updateStatusBar() {
        // Returns without effect until onCreate has assigned both fields, since observers and
        // onPostResume can call this.
        if (!this::home_tab.isInitialized || !this::fragments.isInitialized) return
        val selectedFragment = fragments.getOrNull(selectedTab)
        // Location tabs draw under a transparent status bar. For example, CN tab 3 is
        // HuaweiLocationFragment, so the bar goes transparent. Every other tab gets the main
        // background colour.
        val needFullscreen =
            selectedFragment is HuaweiLocationFragment ||
                selectedFragment is GoogleLocationFragment
        StatusBarUtils.setStatusBarStyle(
            this,
            !needFullscreen,
            false,
            AppSettingMgr.getInstance().isNighModel(),
            if (needFullscreen) {
                Color.TRANSPARENT
            } else {
                ResourceUtils.getAttrColor(this, R.attr.mainBackground)
            },
        )
        window.navigationBarColor = ResourceUtils.getAttrColor(this, R.attr.itemViewBackground)
        // Asks the tab bar to re-apply window insets, since the status bar style may just have
        // changed.
        ViewCompat.requestApplyInsets(home_tab)
    }

    override fun initView() {
        MainScope().launch(Dispatchers.IO) { LogRecorder.write("INFO", TAG, "initView") }
    }

    fun handlePushWebview() {
        val sharedPref = getSharedPreferences("push_notification", Context.MODE_PRIVATE)
        // The flag is removed before the page opens, so one stored request opens the user info web
        // page only once. This activity then finishes.
        val shouldOpenWebview = sharedPref.getBoolean("should_open_webview", false)

        if (shouldOpenWebview) {
            sharedPref.edit {
                remove("should_open_webview")
            }
            HomeFragment.openUserInfoWeb(this)
            finish()
        }
    }

    fun openPage(pageKey: String) {
        // Does nothing while tab 1 is unavailable. Posting lets the tab switch settle before
        // DashboardFragment opens the page, and the as? cast skips the call for any other fragment
        // type.
        if (!home_tab.isTabAvailable(1)) return
        home_tab.switchTab(1)
        home_tab.post { (fragments[1] as? DashboardFragment)?.openPage(pageKey) }
    }

    /** The tab bar, as HomeTabLayout reaches it through PayResultHandler. */
    fun tabLayout(): HomeTabLayout = home_tab


    /**
     * Reads and writes selectedTab only. It neither switches the tab bar nor restyles the status
     * bar.
     */
    var currentTab: Int
        get() = selectedTab
        set(value) {
            selectedTab = value
        }

    /** The status bar style follows the selected tab. */
    fun onTabChanged() {
        // Reads selectedTab, so selectedTab must already hold the new index.
        updateStatusBar()
    }

    /**
     * 跳入Home页
     */
    fun selectHomeTab() {
        home_tab.switchTab(0)
    }

    /**
     * 按绑定终端是否为鸿蒙刷新底部栏，当前页不可用时回到首页
     */
    fun refreshTabs() {
        // The tab bar is changed only when the HarmonyOS flag differs from its current state.
        // Switching to HarmonyOS while tab 1 is selected moves the selection to 0 before the theme
        // is reapplied.
        val bindUserFlag = LoginMgr.instance.selectedBindUser?.isHarmonyOSAPP == true
        home_tab.run {
            if (isHarmonyOS != bindUserFlag) {
                isHarmonyOS = bindUserFlag
                if (bindUserFlag && selectTab == 1) {
                    selectTab = 0
                }
                setHomeTabBarTheme(bindUserFlag)
            }
        }

        // Checks this activity's own index separately, and shows the home fragment only if it is
        // attached.
        if (!home_tab.isTabAvailable(selectedTab)) {
            selectedTab = 0
            val homeFragment = fragments[0]
            if (homeFragment.isAdded) {
                showHideFragment(homeFragment)
            }
        }
    }

    override fun onBackPressedSupport() {
        // On the home tab, back sends the user to the launcher without finishing. Any other tab
        // goes back to the home tab.
        if (selectedTab == 0) {
            val intent = Intent(Intent.ACTION_MAIN)
            intent.addCategory(Intent.CATEGORY_HOME)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
        } else {
            selectHomeTab()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MainScope().launch(Dispatchers.IO) { LogRecorder.write("INFO", TAG, "onCreate") }
        // The launch gates run in this order, and each exits before fragments or home_tab is
        // assigned.
        if (!haveShowStartPref) {
            startActivity(
                Intent(this, StartActivity::class.java)
            )
            finish()
            return
        }
        if (!PrivacyConsent.isAgreed()) {
            PrivacyConsent.showAgreement(this)
            finish()
            return
        }
        if (!ChooseTerminalActivity.chooseTerminalParentFlag) {
            startActivity(
                Intent(this, ChooseTerminalActivity::class.java),
            )
            finish()
            return
        }
        if (EventTracker.interceptLaunch(this, "HomeActivity initView")) {
            finish()
            return
        }
        // A fresh start creates new fragments. A restore reuses the ones the fragment manager
        // kept.
        if (savedInstanceState == null) {
            fragments =
                if (AppSettingMgr.getInstance().isCNCountry()) {
                    arrayOf(
                        HomeFragment(),
                        DashboardFragment(),
                        ChildInfoFragment(),
                        HuaweiLocationFragment(),
                        ProfileNativeFragment(),
                    )
                } else {
                    arrayOf(
                        HomeFragment(),
                        DashboardFragment(),
                        GoogleLocationFragment(),
                        ProfileNativeFragment(),
                    )
                }
            if (AppSettingMgr.getInstance().isCNCountry()) {
                // Attaches every fragment and shows index 0. The fragments passed must match the
                // array built above.
                loadMultipleRootFragment(
                    R.id.fragment_content,
                    0,
                    fragments[0],
                    fragments[1],
                    fragments[2],
                    fragments[3],
                    fragments[4],
                )
            } else {
                loadMultipleRootFragment(
                    R.id.fragment_content,
                    0,
                    fragments[0],
                    fragments[1],
                    fragments[2],
                    fragments[3],
                )
            }
        } else {
            // The lookups use the same region check as creation. If that check answers differently
            // than before, a lookup returns null and !! throws.
            if (AppSettingMgr.getInstance().isCNCountry()) {
                fragments =
                    arrayOf(
                        findFragment(HomeFragment::class.java)!!,
                        findFragment(DashboardFragment::class.java)!!,
                        findFragment(ChildInfoFragment::class.java)!!,
                        findFragment(HuaweiLocationFragment::class.java)!!,
                        findFragment(ProfileNativeFragment::class.java)!!,
                    )
            } else {
                fragments =
                    arrayOf(
                        findFragment(HomeFragment::class.java)!!,
                        findFragment(DashboardFragment::class.java)!!,
                        findFragment(GoogleLocationFragment::class.java)!!,
                        findFragment(ProfileNativeFragment::class.java)!!,
                    )
            }
        }
        home_tab = findViewById(R.id.nav_view)
        hubConnectStatusView = findViewById(R.id.tv_hub_connect_status)
        // The theme follows the selected bound user's HarmonyOS flag, and a missing user counts as
        // not HarmonyOS.
        home_tab.setHomeTabBarTheme(LoginMgr.instance.selectedBindUser?.isHarmonyOSAPP == true)
        home_tab.setHomeTabClickListener(PayResultHandler(this))
        if (intent.getBooleanExtra("extra_open_home_page", false)) {
            selectHomeTab()
        }
        // refreshTabs runs on each bind-info emission, including the current value delivered once
        // this activity starts.
        LoginMgr.instance.bindInfoLiveData.observe(this) {
            refreshTabs()
        }
        AppSettingMgr.getInstance().flagSecureLiveData.observe(this) {
            // Any value other than true, null included, clears FLAG_SECURE.
            if (it == true) {
                window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
            } else {
                window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
            }
        }
        AppSettingMgr.getInstance().themeSettingHomeLiveData.observe(this) {
            updateStatusBar()
        }

        // 初始化google支付的 BillingManager
        val billingManager = BillingManager.instance
        // The listener is replaced with this activity's handler on every creation. The billing
        // client is built only if the singleton has none, but a connection starts on every
        // creation.
        billingManager.onBillingListener = PayResultHandler(this)
        if (billingManager.billingClient == null) {
            val params =
                PendingPurchasesParams
                    .newBuilder()
                    .enablePrepaidPlans()
                    .enableOneTimeProducts()
                    .build()
            billingManager.billingClient =
                BillingClient
                    .newBuilder(AppContext.get())
                    .setListener(billingManager)
                    .enablePendingPurchases(params)
                    .build()
        }
        billingManager.billingClient?.startConnection(BillingStateListener(billingManager, this))

        LocationMgr.refreshIosLocation()

        // The bar hides only while the hub is connected; other states show their text (a lost one its retry icon).
        MainHubConnManager.connectionStatus.observe(this, app.home.handlers.HomeActivityObserver(this, 3)::invoke)

        handlePushWebview()
    }

    override fun onDestroy() {
        // Removed before the super call so no queued check runs against a destroyed activity.
        AppApplication.mainHandler.removeCallbacks(checkOnlineTask)
        super.onDestroy()
        MainScope().launch(Dispatchers.IO) { LogRecorder.write("INFO", TAG, "onDestroy") }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Stored so later getIntent calls see the new extras.
        setIntent(intent)
        if (intent.getBooleanExtra("extra_open_home_page", false)) {
            selectHomeTab()
        }
        handlePushWebview()
    }

    override fun onPostResume() {
        super.onPostResume()
        updateStatusBar()
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // Falls back to tab 0 when the saved tab is no longer available. For example, a saved tab
        // 1 becomes 0 after a HarmonyOS user is bound.
        selectedTab = savedInstanceState.getInt(selectPosKey, 0)
        selectedTab = if (home_tab.isTabAvailable(selectedTab)) selectedTab else 0
        home_tab.setTabOnly(selectedTab)
    }

    override fun onResume() {
        super.onResume()
        LogUtils.e(TAG, "onResume")
        refreshTabs()
        // Reads the system locale, which can differ from Locale.getDefault(). Both are logged for
        // comparison.
        val locale =
            Resources
                .getSystem()
                .configuration.locales[0]
        val language = locale.language
        val country = locale.country
        val script = locale.script
        // 打印当前系统语言和国家地区信息
        LogUtils.d(TAG, "家长端 onResume LocalegetDefaultlanguage = ${Locale.getDefault().language},language = $language，country = $country,script = $script")
        val appUpdateManager = AppUpdateManager.instance
        MainScope().launch(Dispatchers.IO) { appUpdateManager.checkUpdate(this@HomeActivity, false) }
        MainScope().launch(Dispatchers.IO) { RefreshCoroutine().refreshUserInfoForHome() }

        // Cleared first so repeated resumes never stack status checks.
        AppApplication.mainHandler.removeCallbacks(checkOnlineTask)
        if (!AppHelpers.isHubConnected()) {
            // The last argument is false only on the first resume in this process, because
            // firstResumeFlag lives in the companion object.
            MainHubConnManager.realReInitHub(
                1000L,
                1,
                "主页检查不在线",
                !firstResumeFlag,
            )
        } else {
            AppApplication.mainHandler.postDelayed(checkOnlineTask, 1000L)
        }

        if (LoginMgr.instance.getLoginUserModel()?.isLoginUser() == true) {
            LoginMgr.instance.getUserInfoModel()?.let {
                // abs counts a clock set backwards as elapsed time too. For example, 25 hours is
                // 90,000,000 ms, which exceeds 86,400,000 and triggers a re-login.
                if (abs(System.currentTimeMillis() - it.localUpdateTimeMillis) > 24 * 3600000L) {
                    LoginMgr.instance.loginSuccess(false, "24HomeActivity", this)
                }
            }
        }
        firstResumeFlag = false
        if (haveShowVip) {
            MainScope().launch(Dispatchers.IO) { app.control.UserDataManager.instance.refreshVipExpirationReminder() }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Saves the tab bar's own selection rather than selectedTab. onRestoreInstanceState reads
        // it back with this key.
        val pos = home_tab.selectTab
        outState.putInt(selectPosKey, pos)
        super.onSaveInstanceState(outState)
    }

    companion object {
        private const val TAG = "HomeActivity"
        /**
         * Persisted under "haveShowStart". onCreate redirects to StartActivity while it is false.
         */
        private var haveShowStartPref: Boolean by PreferenceDelegate(
            "haveShowStart",
            "cnjzsh" != "cn",
        )
        /** False only while the intro pages are still to be shown. */
        val startCompleted: Boolean
            get() = haveShowStartPref
        /** Set once the intro pages have been shown. */
        var haveShowStart: Boolean
            get() = haveShowStartPref
            set(value) { haveShowStartPref = value }
        /**
         * Persisted flag. While true, each onResume refreshes the VIP expiration reminder.
         */
        var haveShowVip: Boolean by PreferenceDelegate(
            "haveShowVip",
            false,
        )
        /**
         * Shared by all instances of this activity for the life of the process.
         */
        private var firstResumeFlag = true

        /** Java-side access to these settings. */
        @JvmField
        val settingsHolder = app.home.handlers.HomeTabSettings()

        /**
         * Reloads the home screen's data (banners, control tips, unread service messages, membership
         * reminder) once the user info is refreshed; [showLoading] is false from onResume, and this
         * reload shows no loading view either way.
         */
        suspend fun refresh(showLoading: Boolean) {
            // The showLoading argument is not read here.
            app.control.UserDataManager.instance.refresh()
        }
    }
}
