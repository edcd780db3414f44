/*
 * Acts as a launcher screen that records install attribution, does one-time startup setup, then
 * forwards to another screen and finishes itself. Setup in initView runs only once the agreement
 * is accepted. Outside the CN flavor it asks the referrer client for the install referrer when
 * none is stored. It also initialises ConvertInitState and AppSwitchTracker while initTime is
 * still -1. Routing comes next, and a /fdparentlogin VIEW link wins over the start, agreement,
 * terminal-choice, reopen and home branches; onNewIntent reuses the same link check. Attribution
 * values live in preference-backed companion properties that collect() reads.
 */
package com.briteto.parent

import android.content.Context
import android.content.Intent
import android.util.Log
import appcontext.AppContext
import appswitch.AppSwitchTracker
import com.briteto.parent.chooseterminal.ChooseTerminalActivity
import com.briteto.parent.hometabbar.HomeActivity
import com.briteto.parent.login.LoginActivity
import com.briteto.parent.me.viewmodel.AppSettingMgr
import com.briteto.parent.permission.AgreementSummaryActivity
import com.briteto.parent.start.StartActivity
import com.drabelia.mkbase.base.BaseActivity
import com.drabelia.mkbase.utils.PreferenceDelegate
import com.yiqicheng.parental.R
import convert.ConvertInitState
import helper.ActivityHelper
import home.UserInfoWebLauncher
import app.activity.actions.BackgroundJob
import jump.JumpHelper
import coroutines.CoroutineLauncher
import launcher.LogDispatchers
import launchevent.LaunchEventTask
import app.main.TypedWrapper
import logformat.LogFormatter
import referrer.ReferrerClient
import launchcheck.EventTracker
import types.TypeUtils

class MainActivity : BaseActivity(R.layout.activity_main) {

    /**
     * Set only when initView opens a referrer connection; it is lateinit, so reading it before
     * that throws.
     */
    lateinit var referrerClient: ReferrerClient

    companion object {
        /**
         * Each key object is kept next to the String property delegated to it; the properties
         * default to an empty string, and an empty installReferrer is what makes initView contact
         * the referrer service.
         */
        val installReferrerKey = PreferenceDelegate("installReferrer", "")
        var installReferrer: String by installReferrerKey
        val responseReferrerKey = PreferenceDelegate("responseReferrer", "")
        var responseReferrer: String by responseReferrerKey

        val afStatusKey = PreferenceDelegate("af_status", "")
        var afStatus: String by afStatusKey
        val afMediaSourceKey = PreferenceDelegate("af_media_source", "")
        var afMediaSource: String by afMediaSourceKey
        val afConversionDataKey = PreferenceDelegate("af_conversion_data ", "")
        var afConversionData: String by afConversionDataKey
        var savedPreference: String by PreferenceDelegate("savedPreference", "")

        /** The stored install referrer (empty until the referrer service answered). */
        fun installReferrer(): String = installReferrer

        /** The stored install attribution, as sent with the app-open event. */
        fun collect(): Map<String, Any?> = mapOf(
            "install_referrer" to installReferrer,
            "af_status" to afStatus,
            "af_media_source" to afMediaSource,
        )

        /** Opens the launcher screen, which routes on to login or home. */
        fun start(context: Context) = context.startActivity(Intent(context, MainActivity::class.java))
    }

    // 处理 /fdparentlogin 链接，跳转登录页
    fun handleIntent(): Boolean {
        // The action and data are logged on every call, before any matching, so both the launch
        // path and the onNewIntent path are traced.
        val s = "handleIntent intent.action = ${intent.action},intent.data = ${intent.data}"
        // The log entry is handed to CoroutineLauncher with LogDispatchers.io rather than written
        // inline; every log entry below uses the same call shape.
        CoroutineLauncher.launch(
            LogFormatter.logScope("MainActivityInfo", "tag", s, "msg"),
            LogDispatchers.io,
            BackgroundJob("INFO", "MainActivityInfo", s, null, 8),
            2
        )
        if ("android.intent.action.VIEW" == intent.action) {
            val data = intent.data
            if (data != null) {
                val path = data.path
                // This is a prefix match, so /fdparentlogin/abc routes to login, while /login or a
                // null path falls through to return false.
                if (path != null && path.startsWith("/fdparentlogin")) {
                    // Clearing the data makes a second handleIntent on this same intent return
                    // false; the Uri itself is kept in data and handed to LoginActivity.
                    intent.data = null
                    val loginIntent = Intent(this, LoginActivity::class.java)
                    loginIntent.data = data
                    startActivity(loginIntent)
                    // True tells both callers to finish this activity instead of routing further.
                    return true
                }
            }
        }
        return false
    }

    /**
     * Setup runs before routing, so attribution and the launch event are started even when a deep
     * link ends this screen at once.
     */
    override fun initView() {
        if (AgreementSummaryActivity.isAgreed()) {
            // The CN flavor skips referrer collection and only logs the app open.
            if (AppSettingMgr.instance.isCNFLavor()) {
                CoroutineLauncher.launch(
                    LogFormatter.logScope("MainActivityInfo", "tag", "app open isCNFLavor", "msg"),
                    LogDispatchers.io,
                    BackgroundJob("DEBUG", "MainActivityInfo", "app open isCNFLavor", null, 8),
                    2
                )
            } else {
                // installReferrer 为空时连接安装来源服务
                if (installReferrer.isEmpty()) {
                    // Any Throwable from building or connecting the client is caught and logged
                    // both to logcat and to the background log, and startup carries on without a
                    // referrer.
                    try {
                        val client = ReferrerClient(this)
                        referrerClient = client
                        // The connection outcome is handled by the TypedWrapper passed in here,
                        // not by this method.
                        client.startConnection(TypedWrapper(this, 22))
                    } catch (e: Throwable) {
                        val s = LogFormatter.joinThrowable(
                            "referrerClient Throwable = ",
                            "MainActivityInfo",
                            "tag",
                            "msg",
                            e
                        )
                        Log.e("MainActivityInfo", s)
                        CoroutineLauncher.launch(
                            LogFormatter.logScope("MainActivityInfo", "tag", s, "msg"),
                            LogDispatchers.io,
                            BackgroundJob("ERROR", "MainActivityInfo", s, null, 8),
                            2
                        )
                    }

                } else {
                    val s = LogFormatter.joinValue(
                        "parent_os_android_app_re_open installReferrer = ",
                        installReferrer,
                        "MainActivityInfo",
                        "tag",
                        "msg"
                    )
                    CoroutineLauncher.launch(
                        LogFormatter.logScope("MainActivityInfo", "tag", s, "msg"),
                        LogDispatchers.io,
                        BackgroundJob("DEBUG", "MainActivityInfo", s, null, 8),
                        2
                    )
                }
            }
            val appInstance = AppContext.application()
            CoroutineLauncher.launch(
                LogFormatter.logScope("FdUMConfigure", "tag", "巨量回传 初始化 bdConvertInit", "msg"),
                LogDispatchers.io,
                BackgroundJob("INFO", "FdUMConfigure", "巨量回传 初始化 bdConvertInit", null, 8),
                2
            )
            // 仅初始化一次
            if (ConvertInitState.initTime == -1L) {
                val userConfig = ConvertInitState.userConfig
                ConvertInitState.userConfig = userConfig
                if (ConvertInitState.initTime == -1L) {
                    ConvertInitState.initTime = System.currentTimeMillis()
                    // The flag is checked and set before the thread starts, so this path starts
                    // LaunchEventTask at most once.
                    if (!ConvertInitState.launchEventSent) {
                        ConvertInitState.launchEventSent = true
                        Thread(LaunchEventTask(appInstance, 0)).start()
                    }
                    val lifecycleCallbacks = AppSwitchTracker.lifecycleCallbacks
                    // Registered in onCreate, the callbacks see this activity's own start.
                    application.registerActivityLifecycleCallbacks(lifecycleCallbacks)
                    // The tracker's start time and its own preferences file are filled in right
                    // after the callbacks are registered.
                    AppSwitchTracker.startTime = System.currentTimeMillis()
                    AppSwitchTracker.preferences =
                        getSharedPreferences("sp_name_app_switch_event", Context.MODE_PRIVATE)
                }
            }
        }
        // A matched link wins over every other branch; returning here skips the routing chain
        // below.
        if (handleIntent()) {
            finish()
            return
        }
        // Only the first true condition runs, in this order: start screen, agreement, terminal
        // choice, reopen, then home.
        if (!HomeActivity.startCompleted) {
            val intent = Intent(this, StartActivity::class.java)
            startActivity(intent)
        } else if (!AgreementSummaryActivity.isAgreed()) {
            AgreementSummaryActivity.start(this)
        } else if (!ChooseTerminalActivity.terminalChosen) {
            startActivity(Intent(this, ChooseTerminalActivity::class.java))
        } else if (EventTracker.isReopen(this, "MainActivity initView")) {
            JumpHelper.instance.action = ActivityHelper(24)
            TypeUtils.jump()
        } else {
            val intent = Intent(this, HomeActivity::class.java)
            startActivity(intent)

            JumpHelper.instance.action = ActivityHelper(24)
            TypeUtils.jump()

            //打开推送跳转的Webview
            val sharedPreferences = getSharedPreferences("push_notification", Context.MODE_PRIVATE)
            // The flag is removed before the page opens, so each time the flag is set the push web
            // page opens once.
            if (sharedPreferences.getBoolean("should_open_webview", false)) {
                val editor = sharedPreferences.edit()
                editor.remove("should_open_webview")
                editor.apply()

                UserInfoWebLauncher.openUserInfoWeb(this)
                finish()
            }
        }
        // Every path that did not match a link reaches this line, so the launcher is finished
        // after routing.
        finish()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // handleIntent reads getIntent(), so the new intent takes the place of the one that
        // started this activity.
        setIntent(intent)
        if (handleIntent()) {
            finish()
            return
        }
        // Without a link, a new intent goes straight to HomeActivity and skips the start,
        // agreement and terminal checks of initView.
        val intent = Intent(this, HomeActivity::class.java)
        startActivity(intent)
        finish()
    }
}
