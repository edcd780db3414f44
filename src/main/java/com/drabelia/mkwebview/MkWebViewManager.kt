/*
 * Holds a host-supplied ParamCallback in a process-wide singleton and declares the two contracts
 * between native code and the page. The ParamCallback gives the web view its values: token, user
 * ids, names, expiry, language and the hardware acceleration flag. MKBrowserListener carries
 * native events to the page, and MKBrowserCallBack answers requests the page sends to native code.
 * init must run before anything reads callback.
 */
package com.drabelia.mkwebview

import android.app.Activity
import android.content.Intent

import androidx.appcompat.app.AppCompatActivity

import com.github.lzyzsd.jsbridge.OnBridgeCallback

object MkWebViewManager {
    /**
     * Declared lateinit, so reading it before init throws UninitializedPropertyAccessException.
     * Calling init again replaces the previous holder for the whole process.
     */
    lateinit var callback: ParamCallback

    //Webview所需的参数放在这里
    fun init(callback: ParamCallback) {
        this.callback = callback
    }

    /**
     * Implemented by the host app; each getter is asked for a value whenever the web view needs
     * it, rather than values being copied in once.
     */
    interface ParamCallback {
        fun onGetToken(): String
        fun onGetDate(): String
        fun onGetVipType(): String
        fun onGetChildrenUserId(): String
        fun onGetUserId(): String
        fun onGetRealName(): String
        fun onGetUserName(): String
        /**
         * Returned as a Long, unlike the other String values, so the implementer decides the unit.
         */
        fun onGetExpiryTimestamp(): Long
        fun languageSetting(): String
        fun hardwareAccelerated(): Boolean
    }

    /**
     * Native-to-page events; every method returns nothing, so an implementation can only push data
     * and never hands a result back to the caller.
     */
    interface MKBrowserListener {
        /** 通知OAID变化*/
        fun onOAID(oadi: String)
        fun onWxResp(string: String)
        /**更新登录信息*/
        fun onRefreshLoginInfo(info: String)
        /**更新绑定信息*/
        fun onRefreshBindInfo(info: String)
        /**更新用户信息*/
        fun onRefreshUserInfo(info: String)
        fun aliyunReceiver(extraMap: MutableMap<String, Any>)
        fun onRefreshiOSMDMDeviceStateInfo(info: String)
        fun aliyunPushService(deviceId: String)
        /**更新设备状态信息*/
        fun onRefreshDeviceStateInfo(info: String)
        fun receiverCommand(info: String)
        /**更新策略信息*/
        fun onRefreshStrategyInfo(info: String)
        /**更新支持会话未读数*/
        fun onRefreshServiceUnreadInfo()
        /**更新应用申请信息*/
        fun onRefreshApplyApp(info: String)
    }

    /**
     * Page-to-native requests. Methods returning String answer synchronously. Methods taking an
     * OnBridgeCallback can reply later through it, and some accept a null one. Most also take the
     * current Activity to show UI or start other screens.
     */
    interface MKBrowserCallBack {

        /*js -> android 功能 china*/
        fun onLoadListener(listener: MKBrowserListener, data: String)
        fun onRemoveListener(listener: MKBrowserListener, data: String)

        /*js -> android 功能 Global*/
        fun onGetLoginInfo(): String
        fun onGetBindInfo(): String
        fun onGetUserConfig(key: String): String
        fun onBindChange(data: String?): String
        fun onUserInfoChange(data: String?): String
        fun onSelectedBindChange(data: String?): String
        fun onGetUserInfo(): String

        /*js -> android 功能 其他*/
        fun onGetUserLocationInfo(userId: String): String
        fun onGetDeviceState(macAddress: String): String

        /*js -> android 功能*/

        fun onOldLoginInfo(activity: Activity, data: String)
        /**
         * A nullable String return lets the implementer report no result.
         */
        fun onLogout(data: String?, activity: Activity): String?
        fun onLoginSuccess(data: String?, activity: Activity): String?
        fun oneClickLogin(activity: Activity, data: String?)
        fun onPermissionSetting()
        fun onChangeNewVersion(activity: Activity): String?
        fun getDeviceInfo(data: String, result: OnBridgeCallback)
        fun getLocalPrice(activity: Activity, data: String?, result: OnBridgeCallback?)
        fun refreshDesktopComponentData( activity: Activity, data: String?, result: OnBridgeCallback? )
        fun selectAppFile( activity: Activity, data: String?, result: OnBridgeCallback? )
        fun updateUserConfig( activity: Activity, data: String?, result: OnBridgeCallback )

        fun uselog(logOrder: String)
        fun log(logData: String)
        fun logEvent(logData: String)
        fun openActivity(context: Activity, data: String?)
        fun wechatLoginIn(): Boolean
        fun onDataLoadFinish(activity: Activity, data: String?)
        fun openUrlInBrowser(activity: Activity, data: String?, callBack: OnBridgeCallback?)
        fun getAppInfo(data: String, callBack: OnBridgeCallback)
        fun pushFromJson(context: Activity, data: String)
        fun onBackFinish(activity: Activity, data: String)

        //统一的指令回调
        fun onCommand(command: String?, callBack: OnBridgeCallback?)

        //内核相关
        fun onHubCommand(command: String?, callBack: OnBridgeCallback?)
        fun openSupportChat(activity: Activity, message: String?)
        fun openThirdApplication(activity: Activity, message: String?)
        //more
        fun checkUpdate(activity: Activity, result: String)
        fun onSetSetting(data: String?, result: OnBridgeCallback?)
        /**
         * Takes the same arguments as an Activity result, so a result can be forwarded here from
         * outside.
         */
        fun onActivityResult( requestCode: Int, resultCode: Int, data: Intent? )

        //获取appShare需要的数据
        fun onAppShareMessage(activity: Activity, data: String?, callback: OnBridgeCallback?)

        //安卓安全检查
        fun onCheckSecurity(activity: AppCompatActivity, data: String?, callBack: OnBridgeCallback?)

        //谷歌支付
        fun googlePayInApp(activity: Activity, data: String, result: OnBridgeCallback?)
    }
}
