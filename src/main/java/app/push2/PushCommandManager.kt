/*
 * Sets up push notifications and links this device to the signed-in user. init runs three
 * separately guarded steps: it creates the notification channel group and channel, initialises
 * PushServiceFactory, then registers the cloud push service with a MultiRoleHolder and registers
 * each vendor channel. bindDevice gathers the push device id, hardware details and the logged-in
 * user's id and token, then posts them to the guard-push-bind endpoint and observes the response
 * on the main thread. Every failure is caught, written to Log.w and wrapped in a WARN
 * BackgroundJob under one tag, and is never rethrown, so one failed step never stops the others.
 */
package app.push2

import app.activity.actions.BackgroundJob
import app.callback.PushCallback
import app.control.LoginMgr
import app.data.MultiRoleHolder
import app.dispatch.DispatchHelper
import app.screenshot.log.DispatchingFunction
import app.login.ConsumerDispatcher
import app.push.util.PushHelper
import app.ui.SwitchLambda
import com.alibaba.sdk.android.push.HonorRegister
import com.alibaba.sdk.android.push.huawei.HuaWeiRegister
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory
import com.alibaba.sdk.android.push.register.MiPushRegister
import com.alibaba.sdk.android.push.register.OppoRegister
import com.alibaba.sdk.android.push.register.VivoRegister
import com.briteto.parent.AppApplication
import com.drabelia.mkbase.http.Response
import com.yiqicheng.parental.R
import device.DeviceIdUtils
import el.j0_2
import el.t0_2
import io.reactivex.android.schedulers.AndroidSchedulers
import request.RequestHelper
import vm.HttpRequests
import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationChannelGroup
import android.app.NotificationManager
import android.os.Build
import android.util.Log

/**
 * Callers share one object through the companion's instance field, taken from PushManagerHolder,
 * so the fields below act as process-wide state.
 */
class PushCommandManager {
    @JvmField
    var callback: PushCallback? = null

    // The push handler that receivers hand each notification or message to; AppApplication sets it.
    @JvmField
    var pushConfig: DispatchHelper? = null

    /**
     * Alias for pushConfig: reads and writes go straight to that field, so both names always see
     * the same handler.
     */
    var listener: DispatchHelper?
        get() = pushConfig
        set(value) {
            pushConfig = value
        }

    /**
     * Called once the push channel is registered: the device id is then bound to the logged-in user.
     */
    fun onReady() {
        bindDevice()
    }

    fun bindDevice() {
        try {
            val deviceId = PushServiceFactory.getCloudPushService().getDeviceId()
            DeviceIdUtils.checkModelAvailable()
            val str = Build.MODEL
            val deviceSerialOrAndroidId = DeviceIdUtils.getDeviceSerialOrAndroidId()
            DeviceIdUtils.checkModelAvailable()
            val currentTimeMillis = System.currentTimeMillis()
            // LoginMgr.instance is read once and reused for both the user id and the token header.
            val instance2 = LoginMgr.instance
            val str2 = instance2.loginUserModel?.userId ?: ""
            // Both guards run only after all values are read, so the DeviceIdUtils calls still
            // happen when nothing is sent; before login the user id falls back to "" and the
            // method returns here.
            if (str2.length == 0) return
            if (deviceId == null || deviceId.length == 0) return

            // The URL is PushHelper.getHardwareId() with the bind path appended. Each addParam
            // takes the value first and the key second, so addParam(str2, "GuardUserId") sends the
            // user id under GuardUserId.
            HttpRequests.create(PushHelper.getHardwareId() + "/api/guards/guard-push-bind").addHeader("Accept-Language",
                    PushHelper.getLanguage2()).also {
                RequestHelper.applyOptions(it, 1)
            }.addHeader("token", instance2.loginUserModel?.token
                    ?: "").addParam(str, "Model").addParam(deviceSerialOrAndroidId, "SN").addParam(str, "MAC").addParam(str2, "GuardUserId").addParam(currentTimeMillis.toString(), "TimeStamp").addParam(deviceId, "AliyunDeviceId").addParam(0, "DeviceType").execute(Response::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe(
                    ConsumerDispatcher(DispatchingFunction(this, 8), 20),
                    ConsumerDispatcher(SwitchLambda(17), 21)).isDisposed
        } catch (e: Throwable) {
            // Only exceptions thrown synchronously while reading ids, building the request or
            // subscribing land here; errors delivered later go to the second ConsumerDispatcher,
            // and nothing is retried.
            val msg = "devicePushBind throwable =$e"
            Log.w("FdAppPushCommandManager", msg)
            // The same text goes to Log.w and, inside a WARN BackgroundJob carrying the tag, to
            // j0_2.y.
            j0_2.y(j0_2.c(), t0_2.b, BackgroundJob("WARN", "FdAppPushCommandManager", msg, null, 8), 2)
        }
    }

    fun init(applicationContext: AppApplication) {
        try {
            // 创建推送通知渠道
            val systemService = applicationContext.getSystemService("notification")
            // If the service is not a NotificationManager, this cast throws and only the channel
            // step is skipped; the later steps still run.
            val notificationManager = systemService as NotificationManager
            notificationManager.createNotificationChannelGroup(NotificationChannelGroup("dataGroup", applicationContext.getString(R.string.push_notification_group_required_name)))
            // The group is created first, so setGroup("dataGroup") below refers to a group that
            // already exists.
            val notificationChannel = NotificationChannel("aliyun_push", applicationContext.getString(R.string.push_notification_remote_required_name), 4)
            notificationChannel.setDescription("守护家长端消息推送")
            notificationChannel.enableLights(true)
            notificationChannel.setLightColor(-65536)
            notificationChannel.enableVibration(true)
            // Android reads this as alternating off and on times in milliseconds: wait 100,
            // vibrate 200, pause 300, and so on, 2800 ms in total.
            notificationChannel.setVibrationPattern(longArrayOf(100, 200, 300, 400, 500, 400, 300, 200, 400))
            notificationChannel.setGroup("dataGroup")
            notificationManager.createNotificationChannel(notificationChannel)
            // Success is also logged at WARN under the same tag, so filtering on the tag shows
            // success as well as failures.
            Log.w("FdAppPushCommandManager", "creatAliyunPushChannel success")
            j0_2.y(j0_2.c(), t0_2.b, BackgroundJob("WARN", "FdAppPushCommandManager", "creatAliyunPushChannel success", null, 8), 2)
        } catch (e: Throwable) {
            val msg = "creatAliyunPushChannel throwable =$e"
            Log.w("FdAppPushCommandManager", msg)
            j0_2.y(j0_2.c(), t0_2.b, BackgroundJob("WARN", "FdAppPushCommandManager", msg, null, 8), 2)
        }
        // This step runs before getCloudPushService is called below. If it throws, the next block
        // still runs and logs its own failure separately.
        try {
            PushServiceFactory.init(applicationContext)
        } catch (e: Throwable) {
            // Only localizedMessage is logged here, whereas the other catches embed the whole
            // exception's toString.
            val msg = "PushServiceFactory init throwable = ${e.localizedMessage}"
            Log.w("FdAppPushCommandManager", msg)
            j0_2.y(j0_2.c(), t0_2.b, BackgroundJob("WARN", "FdAppPushCommandManager", msg, null, 8), 2)
        }
        try {
            val cloudPushService = PushServiceFactory.getCloudPushService()
            // Vendor channels are registered only if register returns without throwing, because
            // both calls share this try block.
            cloudPushService.register(applicationContext, MultiRoleHolder(12, cloudPushService, this))
            registerVendorChannels(applicationContext)
        } catch (e: Throwable) {
            val msg = "initCloudChannel throwable =$e"
            Log.w("FdAppPushCommandManager", msg)
            j0_2.y(j0_2.c(), t0_2.b, BackgroundJob("WARN", "FdAppPushCommandManager", msg, null, 8), 2)
        }
    }

    companion object {
        @JvmField
        val instance: PushCommandManager = PushManagerHolder.instance

        // 注册各厂商推送通道，单个失败只记录日志
        @JvmStatic
        fun registerVendorChannels(application: AppApplication?) {
            // With a null application, the Huawei and Honor casts throw and are logged, while the
            // Oppo, Vivo and Mi calls receive the null as is.
            try {
                HuaWeiRegister.register(application as Application)
            } catch (e: Throwable) {
                val msg = "HuaWeiRegister throwable =$e"
                Log.w("FdAppPushCommandManager", msg)
                j0_2.y(j0_2.c(), t0_2.b, BackgroundJob("WARN", "FdAppPushCommandManager", msg, null, 8), 2)
            }
            try {
                HonorRegister.register(application as Application)
            } catch (e: Throwable) {
                val msg = "HonorRegister throwable =$e"
                Log.w("FdAppPushCommandManager", msg)
                j0_2.y(j0_2.c(), t0_2.b, BackgroundJob("WARN", "FdAppPushCommandManager", msg, null, 8), 2)
            }
            try {
                OppoRegister.registerAsync(application, "YOUR_OPPO_APP_KEY", "YOUR_OPPO_APP_SECRET")
            } catch (e: Throwable) {
                val msg = "OppoRegister throwable =$e"
                Log.w("FdAppPushCommandManager", msg)
                j0_2.y(j0_2.c(), t0_2.b, BackgroundJob("WARN", "FdAppPushCommandManager", msg, null, 8), 2)
            }
            try {
                VivoRegister.registerAsync(application)
            } catch (e: Throwable) {
                val msg = "VivoRegister throwable =$e"
                Log.w("FdAppPushCommandManager", msg)
                j0_2.y(j0_2.c(), t0_2.b, BackgroundJob("WARN", "FdAppPushCommandManager", msg, null, 8), 2)
            }
            try {
                MiPushRegister.register(application, "YOUR_MI_APP_ID", "YOUR_MI_APP_KEY")
            } catch (e: Throwable) {
                // Mi is the last attempt, and its failure is only logged, so
                // registerVendorChannels itself never throws back to init.
                val msg = "MiPushRegister throwable =$e"
                Log.w("FdAppPushCommandManager", msg)
                j0_2.y(j0_2.c(), t0_2.b, BackgroundJob("WARN", "FdAppPushCommandManager", msg, null, 8), 2)
            }
        }
    }
}
