/*
 * Logs the user out. It logs the source, re-posts main hub message 2 after 100 ms, shows a
 * non-empty source as a toast and records a logout event. It then clears the login and bind user
 * ids, reloads the IP country, opens the login screen and finishes other activities. Finally it
 * cancels all switch messages.
 */
package app.control

import android.app.Activity
import android.content.Intent
import android.util.Log
import usage.DeviceUseLogger.add as recordDeviceUse
import com.briteto.parent.command.mainhub.MainHubConnManager
import com.briteto.parent.log.uselog.DeviceUseType
import com.briteto.parent.login.LoginActivity
import com.briteto.parent.me.viewmodel.AppSettingMgr
import com.drabelia.mkbase.utils.AppUtils
import com.drabelia.mkbase.utils.ToastUtils
import device.DeviceIdUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * 退出当前登录
 */
class LogoutTask(
    private val source: String,
    private val loginMgr: LoginMgr,
    private val activity: Activity?
) {
    fun run() {
        val msg = "logout from = " + source
        MainScope().launch(Dispatchers.IO) { LoggerS.writeLog("DEBUG", "LoginMgr", msg) }
        // Removing first leaves a single pending message 2 after the re-post.
        MainHubConnManager.handler?.removeMessages(2)
        MainHubConnManager.handler?.sendEmptyMessageDelayed(2, 100)
        if (source.isNotEmpty()) {
            ToastUtils.showToast(0, source)
        }
        recordDeviceUse(DeviceUseType.LogOut,
            "TA在设备" + DeviceIdUtils.getMarketName() + "," + DeviceIdUtils.getDeviceSerialOrAndroidId() + "上退出登录",
            DeviceIdUtils.getMarketName()
        )
        val userModel = loginMgr.loginUserModel
        // A null login user stays null and is written back as null.
        userModel?.isLogin = false
        userModel?.userId = ""
        loginMgr.loginUserModel = userModel
        val bindInfo = loginMgr.bindInfoModel
        bindInfo.userId = ""
        loginMgr.bindInfoModel = bindInfo
        AppSettingMgr.instance.loadIpCountry()
        try {
            if (activity != null) {
                activity.startActivity(Intent(activity, LoginActivity::class.java))
            }
            val activityCallbacks = AppUtils.activityCallbacks
            // Walks from the last entry down. Any activity whose class is exactly LoginActivity is
            // kept, so the newly started login screen can survive.
            var i = activityCallbacks.size - 1
            while (i >= 0) {
                val activity = activityCallbacks[i]
                if (activity.javaClass != LoginActivity::class.java) {
                    activity.finish()
                    activity.overridePendingTransition(0, 0)
                }
                i--
            }
        } catch (e: Throwable) {
            val errorMsg = "logout Throwable = " + e
            Log.e("LoginMgr", errorMsg)
            MainScope().launch(Dispatchers.IO) { LoggerS.writeLog("ERROR", "LoginMgr", errorMsg) }
        }

        StrategyManager.cancelAllSwitchMessages()
    }
}
