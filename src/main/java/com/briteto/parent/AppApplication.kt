/*
 * Runs the parent app's process-wide startup and watches every activity of the process. onCreate
 * sets the shared instance and crash handler, prunes the log folder, builds the HTTP client and
 * loads a PEM asset for MdidSdkHelper. Consent-dependent SDKs start only when
 * PrivacyConsent.isAgreed() is true; otherwise JCollectionAuth and JVerification start in their
 * non-consented mode. The class registers itself for activity callbacks, so resuming most screens
 * runs the security start check. The companion holds state read across the app: instance and ctx
 * once onCreate has run, and wxApi once initWxApi has run.
 */
package com.briteto.parent

import android.app.Activity
import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import app.control.RefreshCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import android.content.res.Resources
import android.database.CursorWindow
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ProcessLifecycleOwner

import app.activity.actions.BackgroundJob
import app.control.LoginMgr
import app.push.util.PushHelper
import app.push2.PushCommandManager
import app.dispatch.DispatchHelper
import app.bootstrap.ActionDispatcher
import app.bootstrap.AppHolder
import app.bootstrap.AppLifecycleObserver
import app.bootstrap.NetworkSwitch
import app.bootstrap.SecurityCheckListener
import app.bootstrap.TrackingSdkHelper
import app.bootstrap.WebViewParamCallback
import app.http.LenientHostnameVerifier
import app.http.LoggingInterceptor
import app.serial.SwitchLambda
import usage.DeviceUseLogger.add as recordUsage
import device.DeviceIdUtils
import device.OaidUtils

import cn.jiguang.api.utils.JCollectionAuth
import cn.jiguang.verifysdk.api.JVerificationInterface

import com.bun.miitmdid.core.MdidSdkHelper
import com.briteto.parent.androidusb.TorsaVioActivity
import com.briteto.parent.chooseterminal.ChooseTerminalActivity
import com.briteto.parent.log.uselog.DeviceUseType
import com.briteto.parent.login.LoginActivity
import com.briteto.parent.me.viewmodel.AppSettingMgr
import com.briteto.parent.me.viewmodel.SecuritySettingManager
import com.briteto.parent.permission.AgreementSummaryActivity
import com.briteto.parent.start.StartActivity
import com.huawei.hms.maps.MapsInitializer
import com.drabelia.mkbase.utils.AppUtils
import com.drabelia.mkbase.utils.FileUtils
import com.drabelia.mkwebview.MkWebViewManager
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.umeng.commonsdk.UMConfigure
import com.yqjc.common.Yqjclib

import base.StatusBarUtils

import el.j0_2
import el.t0_2

import appcontext.AppContext

import convert.ConverterLambda

import crash.CrashHandler

import httpconfig.HttpConfig

import app.activity.actions.BackgroundJob as WriteLogTask

import agreement.PrivacyConsent

import request.RequestHelper

import startup.StartupInitializer

import trust.UnsafeTrustManager

import java.io.BufferedReader
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.security.KeyManagementException
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.util.Locale

import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager

import okhttp3.OkHttpClient

class AppApplication : StatusBarUtils(), Application.ActivityLifecycleCallbacks  {
    companion object {

        /**
         * Bound to the main looper, so anything posted here runs on the UI thread whichever thread
         * posts it.
         */
        val mainHandler = Handler(Looper.getMainLooper())
        /** The main-thread handler (same as [mainHandler]). */
        val handler: Handler get() = mainHandler

        /**
         * wx appid
         */
        private const val APP_ID_WX = ""
        /**
         * Stays null unless initWxApi runs, which onCreate does only in the consent branch;
         * callers go through ?. for that reason.
         */
        var wxApi: IWXAPI? = null
        /**
         * App级的全局变量
         */
        lateinit var instance: AppApplication
        /**
         * Reading ctx before onCreate assigns instance throws
         * UninitializedPropertyAccessException, because instance is lateinit.
         */
        val ctx: Context get() = instance
    }

    // 初始化WXAPI
    fun initWxApi() {
        wxApi = WXAPIFactory.createWXAPI(this, APP_ID_WX, true)

        // Registers once now, and again each time the refresh broadcast below arrives.
        wxApi?.registerApp(APP_ID_WX)


        // 动态注册消息接收器以注册微信AppId
        registerReceiver(object : BroadcastReceiver() {
            // The receiver is registered on the application and never unregistered, so it lasts as
            // long as the process.
            override fun onReceive(context: Context, intent: Intent) {
                wxApi?.registerApp(APP_ID_WX)
            }
        }, IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"), Context.RECEIVER_EXPORTED)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityDestroyed(activity: Activity) {
        // Only AppCompatActivity hosts reach the security manager, matching the hosts passed to it
        // in onActivityResumed.
        if (activity is AppCompatActivity) {
            SecuritySettingManager.getInstance().onAppStartCheckHostDestroyed(activity)
        }
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
        if (activity is AppCompatActivity) {
            // These entry screens are skipped, so the start check never runs over start-up,
            // agreement, terminal choice, login or main screens; any other AppCompatActivity asks
            // the manager on every resume, and the manager decides whether a check is due.
            if (activity is MainActivity ||
                activity is StartActivity ||
                activity is AgreementSummaryActivity ||
                activity is ChooseTerminalActivity||
                activity is LoginActivity) {
                // do nothing
            } else {
                SecuritySettingManager.getInstance().checkAppStartWhenNeeded(activity, SecurityCheckListener(activity))
            }
        }

    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityStarted(activity: Activity) {

    }

    override fun onActivityStopped(activity: Activity) {
    }

    /**
     * Makes the client the app's requests use (HttpConfig); with the developer switch NetworkSwitch's unsafe SSL mode on,
     * it accepts any certificate and host name. onCreate makes it; a host that turns the switch on makes it again.
     */
    fun initHttp() {
        // Any non-zero mode counts as on; only 0 keeps the default platform TLS checks.
        val unsafeSsl = NetworkSwitch.getUnsafeSslMode() != 0
        // The logging interceptor is added in both modes.
        val builder = OkHttpClient.Builder().addInterceptor(LoggingInterceptor())
        if (unsafeSsl) {
            val sslPair = try {
                val sslContext = SSLContext.getInstance("TLS")
                val trustManager = UnsafeTrustManager()
                sslContext.init(null, arrayOf<TrustManager>(trustManager), null)
                Pair(sslContext.socketFactory, trustManager)
            } catch (e: NoSuchAlgorithmException) {
                // Each checked exception becomes an AssertionError, so a failure here aborts
                // initHttp and onCreate instead of falling back to default TLS.
                throw AssertionError(e)
            } catch (e: KeyManagementException) {
                throw AssertionError(e)
            } catch (e: KeyStoreException) {
                throw AssertionError(e)
            }
            // The socket factory and trust manager come from the same pair, so OkHttp gets the
            // trust manager that the SSLContext was initialised with.
            builder.sslSocketFactory(sslPair.first, sslPair.second)
            builder.hostnameVerifier(LenientHostnameVerifier())
            Log.i("RxHttpManager", "启用了不安全的网络开关 in RxHttpManager init")
        }
        val client = builder.build()
        val httpConfig = HttpConfig.instance
        // Replaces the client in the shared HttpConfig; requests built after this use the new
        // client.
        httpConfig.okHttpClient = client
        httpConfig.converter = ConverterLambda(29)
    }

    override fun onCreate() {
        super.onCreate()
        stack.ActivityStack.register(this) // getCurrentActivity() (dashboard loads, update dialog, logout) reads this stack
        // Assigned before the SDK setup below, so code reached from those calls can read instance
        // and ctx.
        instance = this
        Yqjclib.d(AppContext.currentApp())


        PushHelper.isMainProcess = true
        val appHolder = AppHolder(this)
        PushHelper.callback = appHolder
        AppUtils.initApplication(this)
        // 初始化异常处理
        val crashHandler = CrashHandler
        // The current default handler is read but not kept, so CrashHandler replaces it outright.
        Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler(crashHandler)

        // Clean up the log folder once it holds more than seven files
        var logDir: String? = null
        // Any failure while building the path leaves logDir null, and the cleanup is skipped.
        try {
            val context = AppUtils.getApplication()
            val filesDir = context?.filesDir
            logDir = "$filesDir${File.separator}Logger"
        } catch (e: Throwable) {
        }
        if (logDir != null) {
            try {
                val files = File(logDir).listFiles()
                // listFiles returns null when the folder is missing, so nothing is deleted. Eight
                // files delete the whole folder; seven are kept.
                if (files != null && files.size > 7) {
                    FileUtils.delete(FileUtils.getFileByPath(logDir))
                }
            } catch (e: Throwable) {
            }
        }

        initHttp()
        MkWebViewManager.init(WebViewParamCallback())
        UMConfigure.preInit(this, "", "Android")
        val pushCommandManager = PushCommandManager.instance
        pushCommandManager.listener = DispatchHelper(pushCommandManager, 23)
        // loadLibrary throws UnsatisfiedLinkError if the library is absent, and nothing here
        // catches it.
        System.loadLibrary("msaoaidsec")

        // readLine strips line endings, so '\n' is appended after each line. On IOException the
        // error is logged and an empty string is passed to InitCert instead.
        val pem = try {
            val stream: InputStream = assets.open("com.briteto.parent.cert.pem")
            val reader = BufferedReader(InputStreamReader(stream))
            val pemBuilder = StringBuilder()
            while (true) {
                val line = reader.readLine() ?: break
                pemBuilder.append(line)
                pemBuilder.append('\n')
            }
            pemBuilder.toString()
        } catch (e: IOException) {
            val tag = OaidUtils.TAG
            val msg = "loadPemFromAssetFile failed e = $e"
            Log.e(tag, msg)
            j0_2.y(j0_2.c(), t0_2.b, WriteLogTask("ERROR", tag, msg, null, 8), 2)
            ""
        }
        MdidSdkHelper.InitCert(this, pem)
        AppSettingMgr.getInstance().applicationLoadIpCountry()
        j0_2.y(j0_2.c(), t0_2.b, BackgroundJob(2, null, 5), 2)
        try {
            // sCursorWindowSize is a hidden platform field reached by reflection. If it is absent
            // or access is refused, the Throwable is only logged at INFO level and startup goes
            // on. The value set is 5 × 1024 × 1024 bytes.
            val declaredField = CursorWindow::class.java.getDeclaredField("sCursorWindowSize")
            declaredField.isAccessible = true
            declaredField.set(null, 5242880)
        } catch (e: Throwable) {
            val msg = "sCursorWindowSize Throwable = $e"
            j0_2.y(j0_2.c(), t0_2.b, WriteLogTask("INFO", "AppDb", msg, null, 8), 2)
        }
        TorsaVioActivity.activateCallback = ActionDispatcher(0)

        // Everything in this branch depends on the user having accepted the privacy agreement.
        if (PrivacyConsent.isAgreed()) {
            StartupInitializer.init(this)
            TrackingSdkHelper.init(this)
            PushCommandManager.instance.init(this)
            initWxApi()
            MapsInitializer.initialize(AppContext.currentApp())
            val loginMgr = LoginMgr.instance
            val curr = loginMgr.getLoginUserModel()
            // A stored model that is a logged-in user restores the session at launch; without one,
            // no login call is made.
            if (curr != null && curr.isLoginUser()) {
                loginMgr.loginSuccess(false, "AppLication", null)
            }
            // The collection-auth flag follows consent: true here and false in the other branch.
            JCollectionAuth.setAuth(AppContext.currentApp(), true)
            JVerificationInterface.init(this, 5000, SwitchLambda(9))
        } else {
            JCollectionAuth.setAuth(AppContext.currentApp(), false)
            JVerificationInterface.init(this, 5000, SwitchLambda(10))
            // Only for version codes whose second-last digit is 3
            val versionCode = RequestHelper.getVersionCode().toString()
            // Example: version code 1234 becomes "1234", whose second-last character is '3', so
            // the block runs; 1244 does not. Codes shorter than two digits are skipped by the
            // length check.
            if (versionCode.length >= 2 && versionCode[versionCode.length - 2] == '3') {
                if (MainActivity.savedPreference.isEmpty()) {
                    MainActivity.savedPreference = ""
                }
            }
        }

        val versionName = RequestHelper.getVersionName()
        val model = DeviceIdUtils.getMarketName()
        val release = Build.VERSION.RELEASE
        val language = Locale.getDefault().language
        // The country comes from the system resources' locale, while the language comes from the
        // process default Locale; the two can differ.
        val country = Resources.getSystem().configuration.locale.country
        val startMsg = "启动家长端 applicationStarted VersionName =$versionName,model = $model,android = $release,language = $language,country = $country"
        j0_2.y(j0_2.c(), t0_2.b, WriteLogTask("DEBUG", "AppApplication", startMsg, null, 8), 2)
        // Records the same five values as the start log, joined by commas, under ApplicationInit.
        recordUsage(
            DeviceUseType.ApplicationInit,
            "",
            "${RequestHelper.getVersionName()},${DeviceIdUtils.getMarketName()},$release,${Locale.getDefault().language},${Resources.getSystem().configuration.locale.country}"
        )

        // Registered at the end of onCreate, before any activity exists, so every activity of the
        // process reaches the callbacks above.
        registerActivityLifecycleCallbacks(this)
        ProcessLifecycleOwner.get().lifecycle.addObserver(AppLifecycleObserver())
        // The minute tick: this phone's state goes to the device-use log (the logs are uploaded with
        // it) and to the server.
        registerReceiver(com.briteto.parent.common.utils.TimeTickReceiver(device.FootPrintRepository(
            { MainScope().launch(Dispatchers.IO) { RefreshCoroutine().collectAndLogDeviceState() } },
            { MainScope().launch(Dispatchers.IO) { RefreshCoroutine().reportDeviceState() } },
        )), IntentFilter(Intent.ACTION_TIME_TICK))
    }

}
