package app.bootstrap

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.util.Base64
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import com.briteto.parent.AppApplication
import com.briteto.parent.command.mainhub.HubCommandSender
import com.briteto.parent.command.mainhub.MainHubConnManager
import com.briteto.parent.command.model.CommandModel
import com.briteto.parent.common.model.ShareMessageModel
import com.briteto.parent.hometabbar.HomeActivity
import com.briteto.parent.login.LoginActivity
import com.briteto.parent.login.MainLoginFragment
import com.briteto.parent.login.model.LoginUserModel
import com.briteto.parent.login.model.strategy.SettingItem
import com.briteto.parent.me.AppSettingActivity
import com.briteto.parent.me.SecuritySettingActivity
import com.briteto.parent.me.viewmodel.SecuritySettingManager
import com.github.lzyzsd.jsbridge.OnBridgeCallback
import com.drabelia.mkbase.utils.JsonUtils
import com.drabelia.mkbase.utils.ToastUtils
import com.drabelia.mkwebview.MKWebViewActivity
import com.drabelia.mkwebview.MkWebViewManager
import com.drabelia.mkwebview.model.MKWebConfig
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.yiqicheng.parental.R
import appcontext.AppContext
import app.billing.BillingManager
import app.support.AppUtils as HubResultCallback
import app.command.CommandParams
import app.control.AppDbProvider
import app.control.LoginMgr
import app.control.RefreshCoroutine
import app.control.SettingsUpdater
import coroutines.DispatcherPool as CoroutineDispatcherType
import coroutines.CoroutineLauncher
import app.hub.HubStatus
import log.LogUtils
import logging.LogFormatter as LogScopes
import app.login.LoginAgreementStore
import app.tasks.ResultKt
import app.update.AppUpdateManager
import app.update.VersionCheckCoroutine
import resources.ResourceUtils
import app.support.AppUtils
import app.activity.actions.BackgroundJob as LogEntry
import device.FrequencyLimiter
import device.OaidUtils
import home.UserInfoWebLauncher
import java.io.ByteArrayOutputStream
import java.lang.reflect.Modifier
import kotlinx.coroutines.CoroutineScope
import net.HttpClient

//对mkWeb的接口封装
class MkWebBridge : MkWebViewManager.MKBrowserCallBack {

    companion object : MkWebViewManager.MKBrowserCallBack by MkWebBridgeHolder.instance {
        @JvmField
        val instance: MkWebBridge = MkWebBridgeHolder.instance
        @JvmField
        val DEFAULT: MkWebBridge = instance
        val listeners get() = instance.listeners
        fun getInstance(): MkWebBridge = instance
    }

    val listeners = ArrayList<MkWebViewManager.MKBrowserListener>()

    //协程任务（CoroutineLauncher.launch 的 block）
    private fun suspendBlock(block: suspend CoroutineScope.() -> Unit): Any = block

    //在后台协程中写入日志
    private fun writeLog(level: String, tag: String, msg: String) {
        CoroutineLauncher.launch(
            LogScopes.createScope(tag, "tag", msg, "msg"),
            CoroutineDispatcherType.background,
            LogEntry(level, tag, msg, null, 8),
            2
        )
    }

    //从userconfig表中读取字符串列
    private fun queryUserConfigString(sql: String, userId: String): String? {
        val db = AppDbProvider.cacheDao().db as RoomDatabase
        val query = RoomSQLiteQuery.acquire(sql, 1)
        query.bindString(1, userId)
        db.assertNotSuspendingTransaction()
        val cursor = androidx.room.util.query(db, query, false, null)
        try {
            return if (cursor.moveToFirst() && !cursor.isNull(0)) cursor.getString(0) else null
        } finally {
            cursor.close()
            query.release()
        }
    }

    //从userconfig表中读取布尔列（以整数存储）
    private fun queryUserConfigBoolean(sql: String, userId: String): Boolean? {
        val db = AppDbProvider.cacheDao().db as RoomDatabase
        val query = RoomSQLiteQuery.acquire(sql, 1)
        query.bindString(1, userId)
        db.assertNotSuspendingTransaction()
        val cursor = androidx.room.util.query(db, query, false, null)
        try {
            if (cursor.moveToFirst()) {
                val value = if (cursor.isNull(0)) null else cursor.getInt(0)
                if (value != null) {
                    return value != 0
                }
            }
            return null
        } finally {
            cursor.close()
            query.release()
        }
    }

    //通知WebBridge 绑定信息变化
    fun dispatchBindInfo(info: String) {
        val message = "onRefreshBindInfo ToMKBrowser info = $info"
        writeLog("DEBUG", "MKWebMgr", message)
        listeners.forEach { listener ->
            listener.onRefreshBindInfo(info)
        }
    }

    //通知WebBridge 登录信息变化
    fun dispatchLoginInfo(info: String) {
        val message = "onRefreshLoginInfo ToMKBrowser info = $info"
        writeLog("DEBUG", "MKWebMgr", message)
        listeners.forEach { listener ->
            listener.onRefreshLoginInfo(info)
        }
    }

    //通知WebBridge 收到指令
    fun dispatchCommand(info: String) {
        val message = "receiverCommand ToMKBrowser info = $info"
        writeLog("DEBUG", "MKWebMgr", message)
        listeners.forEach { listener ->
            listener.receiverCommand(info)
        }
    }

    //手动触发版本更新
    override fun checkUpdate(activity: Activity, info: String) {
        val manager = AppUpdateManager.instance
        CoroutineLauncher.launch(
            CoroutineLauncher.newScope(),
            CoroutineDispatcherType.background,
            VersionCheckCoroutine(true, manager, activity, null),
            2
        )
    }

    //获取与中心信息
    override fun getAppInfo(info: String, function: OnBridgeCallback) {
        val result = hashMapOf("isHubConnected" to HubStatus.isOnline())
        val message = "getAppInfo FromMKBrowser return = ${JsonUtils.toJson(result)}"
        writeLog("DEBUG", "MKWebMgr", message)
        function.onCallBack(JsonUtils.toJson(result))// 回调给前端数据
    }

    //获取设备信息
    override fun getDeviceInfo(info: String, function: OnBridgeCallback) {
        val result = hashMapOf(
            "BRAND" to Build.BRAND,
            "MODEL" to Build.MODEL,
            "Android" to Build.VERSION.RELEASE,
            "OAID" to OaidUtils.OAIDPreference,
            "isWXAppInstalled" to (AppApplication.wxApi?.isWXAppInstalled ?: false)
        )
        val message = "getDeviceInfo FromMKBrowser return = ${JsonUtils.toJson(result)}"
        writeLog("DEBUG", "MKWebMgr", message)
        function.onCallBack(JsonUtils.toJson(result)) // 回调给前端数据
    }

    //查询本地价格
    override fun getLocalPrice(activity: Activity, info: String?, callback: OnBridgeCallback?) {
        val message = "getLocalPrice FromMKBrowser info = $info"
        writeLog("DEBUG", "MKWebMgr", message)
        val data = JsonUtils.fromJsonMap(info)
        val productIds = (data["productIds"] as? List<*>)?.filterIsInstance<String>()
        if (productIds != null) {
            val productType = (data["productType"] as? String ?: "subs")
            BillingManager.instance.queryPurchases(activity, productIds, productType, WebBridgeCallbackHolder(callback, 0))
        }
    }

    //谷歌支付
    override fun googlePayInApp(activity: Activity, info: String, callback: OnBridgeCallback?) {
        val message = "googlePayInApp FromMKBrowser info = $info"
        writeLog("DEBUG", "MKWebMgr", message)
        val data = JsonUtils.fromJsonMap(info)
        val productId = data["acg_pay_id"] as? String ?: ""
        val outOrderNo = data["user_id"] as? String ?: ""
        val type = data["producttype"] as? String ?: "subs"
        BillingManager.instance.startBilling(
            activity,
            productId,
            type,
            outOrderNo,
            razerdp.basepopup.u_2(type, activity, callback, 10)
        )
    }

    //记录日志
    override fun log(info: String) {
        val data = JsonUtils.fromJsonMap(info)
        val level = data["level"] as? String ?: ""
        val tag = data["tag"] as? String ?: ""
        val value = data["value"] as? String ?: ""
        when (level) {
            "e" -> {
                Log.e(tag, value)
                writeLog("ERROR", tag, value)
            }
            "d" -> {
                writeLog("DEBUG", tag, value)
            }
            "i" -> {
                writeLog("INFO", tag, value)
            }
            else -> {
                val message = "log FromMKBrowser info = $info"
                Log.e("MKWebMgr", message)
                writeLog("ERROR", "MKWebMgr", message)
            }
        }
    }

    //埋点记录
    override fun logEvent(info: String) {
        val data = JsonUtils.fromJsonMap(info)
        val event = data["event"] as? String ?: ""
        val eventData = data["data"]
        val hasEvent = event.isNotEmpty()
        if (!hasEvent) {
            val message = "logEvent FromMKBrowser info = $info"
            Log.e("MKWebMgr", message)
            writeLog("ERROR", "MKWebMgr", message)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

    }

    override fun onAppShareMessage(activity: Activity, jsonData: String?, callback: OnBridgeCallback?) {
        val message = "onAppShareMessage FromMKBrowser info = $jsonData"
        writeLog("DEBUG", "MKWebMgr", message)
        try {
            val data = if (jsonData != null) JsonUtils.fromJson(ShareMessageModel::class.java, jsonData) else null
            if (data == null) {
                callback?.onCallBack("数据解析错误。")
                return
            }
            when {
                data.type == 1 -> {
                    val wxWebpage = WXWebpageObject().apply {
                        webpageUrl = data.mediaObject.webpageUrl
                    }
                    val msg = WXMediaMessage(wxWebpage).apply {
                        title = data.title
                        description = data.description

                        val bm = BitmapFactory.decodeResource(AppContext.getApp().resources, R.mipmap.icon_launcher_parent)
                        thumbData = if (bm != null) {
                            val stream = ByteArrayOutputStream()
                            bm.compress(Bitmap.CompressFormat.PNG, 100, stream)
                            stream.toByteArray()
                        } else {
                            null
                        }
                    }
                    val req = SendMessageToWX.Req().apply {
                        transaction = System.currentTimeMillis().toString()
                        this.message = msg
                        scene = data.scene
                    }

                    val wxApi = AppApplication.wxApi
                    if (wxApi != null && !wxApi.sendReq(req)) {
                        callback?.onCallBack("请检查微信是否安装。")
                    } else {
                        callback?.onCallBack("")
                    }
                }
                data.type == 2 -> {
                    val wxMiniProgramObject = WXMiniProgramObject().apply {
                        webpageUrl = data.mediaObject.webpageUrl
                        miniprogramType = data.mediaObject.miniprogramType
                        userName = data.mediaObject.userName
                        path =  data.mediaObject.path
                    }
                    val msg = WXMediaMessage(wxMiniProgramObject).apply {
                        title = data.title
                        description = data.description

                        val options = BitmapFactory.Options().apply {
                            inPreferredConfig = Bitmap.Config.RGB_565
                            inPurgeable = true
                            inInputShareable = true
                        }
                        val inputStream = activity.resources.openRawResource(R.mipmap.icon_upgrade_green)
                        val bm = BitmapFactory.decodeStream(inputStream, null, options)
                        thumbData = if (bm != null) {
                            val stream = ByteArrayOutputStream()
                            bm.compress(Bitmap.CompressFormat.PNG, 100, stream)
                            stream.toByteArray()
                        } else {
                            null
                        }
                    }
                    val req = SendMessageToWX.Req().apply {
                        transaction = System.currentTimeMillis().toString()
                        this.message = msg
                        scene = data.scene
                    }

                    val wxApi = AppApplication.wxApi
                    if (wxApi != null && !wxApi.sendReq(req)) {
                        callback?.onCallBack("请检查微信是否安装。")
                    } else {
                        callback?.onCallBack("")
                    }
                }
                data.type == 3 -> {
                    if (data.mediaObject.imageData.isEmpty()) {
                        callback?.onCallBack("图片为空。")
                        return
                    }
                    val bitmapData = Base64.decode(data.mediaObject.imageData.split(",")[1], Base64.DEFAULT)
                    val bitmap = BitmapFactory.decodeByteArray(bitmapData, 0, bitmapData.size)
                    if (bitmap == null) {
                        callback?.onCallBack("图片Bitmap为空。")
                        return
                    }

                    val msg = WXMediaMessage().apply {
                        mediaObject = WXImageObject(bitmap)
                    }
                    val req = SendMessageToWX.Req().apply {
                        transaction = System.currentTimeMillis().toString()
                        this.message = msg
                        scene = data.scene
                    }
                    val wxApi = AppApplication.wxApi
                    if (wxApi != null && !wxApi.sendReq(req)) {
                        callback?.onCallBack("请检查微信是否安装。")
                    } else {
                        callback?.onCallBack("")
                    }
                }
                else -> callback?.onCallBack("type 错误")
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            callback?.onCallBack("数据处理失败:" + e.localizedMessage)
        }
    }

    //监听页面返回
    override fun onBackFinish(activity: Activity, url: String) {
        val message = "onBackFinish FromMKBrowser url = $url"
        writeLog("DEBUG", "MKWebMgr", message)
        if ("remote?" in url) {
            val model = CommandModel("EndScreenshot", CommandParams.create(""))
            HubCommandSender.sendCommand(
                LoginMgr.instance.getSelectedBindUser(),
                model,
                AppUtils(10)
            )
        } else if ("RemoteMirror" in url) {
            val model = CommandModel("EndScreenRecord", CommandParams.create(""))
            HubCommandSender.sendCommand(
                LoginMgr.instance.getSelectedBindUser(),
                model,
                HubResultCallback(12)
            )
        } else if ("RecordCamera" in url) {
            val model = CommandModel("EndCameraRecord", CommandParams.create(""))
            HubCommandSender.sendCommand(
                LoginMgr.instance.getSelectedBindUser(),
                model,
                AppUtils(11)
            )
        } else if ("RecordAudio" in url) {
            val model = CommandModel("EndAudioRecord", CommandParams.create(""))
            HubCommandSender.sendCommand(
                LoginMgr.instance.getSelectedBindUser(),
                model,
                HubResultCallback(13)
            )
        }
    }

    //主动绑定信息发生变化
    override fun onBindChange(info: String?): String {
        val message = "onBindChange FromMKBrowser info = $info"
        writeLog("DEBUG", "MKWebMgr", message)
        CoroutineLauncher.launch(
            CoroutineLauncher.newScope(),
            CoroutineDispatcherType.background,
            suspendBlock { RefreshCoroutine().refreshBindDevicesForWeb() },
            2
        )//绑定变化
        return ""
    }

    //切换新版本
    override fun onChangeNewVersion(activity: Activity): String {
        val message = "onChangeNewVersion FromMKBrowser 切换到【新】版本使用"
        writeLog("DEBUG", "MKWebMgr", message)
        return ""
    }

    //校验某项操作权限
    override fun onCheckSecurity(
        activity: AppCompatActivity,
        info: String?,
        callback: OnBridgeCallback?
    ) {
        val message = "onCheckSecurity FromMKBrowser info = $info"
        writeLog("DEBUG", "MKWebMgr", message)
        val data = JsonUtils.fromJsonMap(info)
        val type = data["type"] as? String ?: ""
        SecuritySettingManager.getInstance().checkWhen(type, activity, ResultCallbackHolder(callback))
    }

    //发送给主控制盒子指令
    override fun onCommand(info: String?, callback: OnBridgeCallback?) {

        val message = "onCommand FromMKBrowser info = $info"
        writeLog("DEBUG", "MKWebMgr", message)
        if (info.isNullOrEmpty()) {
            callback?.onCallBack(ResourceUtils.getString(R.string.command_is_empty))
            return
        }
        val model = JsonUtils.fromJson(CommandModel::class.java, info)
        if (model != null) {
            HubCommandSender.sendCommand(LoginMgr.instance.getSelectedBindUser(), model, WebBridgeCallbackHolder(callback, 1))
        } else {
            callback?.onCallBack(ResourceUtils.getString(R.string.command_parsing_is_empty))
        }
    }

    //页面加载完成通知
    override fun onDataLoadFinish(activity: Activity, url: String?) {
    }

    //主动获取最新的绑定信息
    override fun onGetBindInfo(): String {
        val message = "onGetBindInfo FromMKBrowser return ${LoginMgr.instance.getBindInfoModelString2()}"
        writeLog("DEBUG", "MKWebMgr", message)
        return LoginMgr.instance.getBindInfoModelString2()
    }

    //获取设备状态
    override fun onGetDeviceState(info: String): String {
        val message = "onGetDeviceState FromMKBrowser info = $info"
        LogUtils.debug("MKWebMgr", message)
        val userId = JsonUtils.fromJsonMap(info)["userId"] as? String ?: ""
        if (userId.isEmpty()) {
            return ""
        }
        val state = AppDbProvider.cacheDao().getDeviceState(userId) ?: ""
        LogUtils.error("MKWebMgr", "onGetDeviceState return data = $state")
        return state
    }

    //主动获取最新的登录信息
    override fun onGetLoginInfo(): String {
        val message = "onGetLoginInfo FromMKBrowser return ${LoginMgr.instance.getLoginUserModelString2()}"
        writeLog("DEBUG", "MKWebMgr", message)
        return LoginMgr.instance.getLoginUserModelString2()
    }

    //获取服务端应用一些信息
    override fun onGetUserConfig(info: String): String {
        val message = "onGetUserConfig FromMKBrowser info = $info"
        LogUtils.debug("MKWebMgr", message)
        val data = JsonUtils.fromJsonMap(info)
        val userId = data["userId"] as? String ?: ""
        val index = data["type"].let { if (it is String) it else "" }
        val objectKey = data["objectKey"].let { if (it is String) it else "" }
        when (index) {
            "controlModel" -> {
                val data = queryUserConfigString("SELECT controlModel FROM userconfig WHERE userId = ?", userId) ?: "FREE"
                LogUtils.error("MKWebMgr", "onGetUserConfig $index return data = $data")
                return data
            }
            "settingsString" -> {
                val data = queryUserConfigString("SELECT settingsString FROM userconfig WHERE userId = ?", userId) ?: ""
                return data
            }
            "strategiesString" -> {
                val data = queryUserConfigString("SELECT strategiesString FROM userconfig WHERE userId = ?", userId) ?: ""
                return data
            }
            "userAppTablesString" -> {
                val data = queryUserConfigString("SELECT userAppTablesString FROM userconfig WHERE userId = ?", userId) ?: ""
                return data
            }
            "applicationTablesString" -> {
                val appTables = AppDbProvider.cacheDao().getApplicationTablesString(userId)
                return appTables ?: ""
            }
            "mApplyApplicationTablesString" -> {
                val appTables = queryUserConfigString("SELECT mApplyApplicationTablesString FROM userconfig WHERE userId = ?", userId)
                return appTables ?: ""
            }
            "ossmodel" -> {//OSS上传凭证model
                val info = AppDbProvider.uploadDao().getOssModel(objectKey)
                val result = JsonUtils.toJson(info)
                return result
            }
            "locationInfoString" -> {//位置信息
                val lo = AppDbProvider.cacheDao().getLocationInfoString(userId)
                return if (lo == null) "" else lo
            }
            "deviceStateString" -> {//设备状态信息
                val lo = AppDbProvider.cacheDao().getDeviceState(userId) ?: ""
                LogUtils.error("MKWebMgr", "onGetUserConfig $index return data = $lo")
                return lo
            }
            "iosMDMDeviceStateString" -> {//Ios  MDM设备状态信息
                val lo = AppDbProvider.cacheDao().getMDMDeviceState(userId) ?: ""
                LogUtils.error("MKWebMgr", "iosMDMDeviceStateString $index return data = $lo")
                return lo
            }
            "isSuspensionOfControl" -> {
                val result = queryUserConfigBoolean("SELECT isSuspensionOfControl FROM userconfig WHERE userId = ?", userId).toString()
                LogUtils.error("MKWebMgr", "onGetUserConfig $index return data = $result")
                return result
            }
            "isScreenLock" -> {//是否锁屏
                val result = queryUserConfigBoolean("SELECT isScreenLock FROM userconfig WHERE userId = ?", userId).toString()
                LogUtils.error("MKWebMgr", "onGetUserConfig $index return data = $result")
                return result
            }
            "isHubOnLine" -> {//中心在线情况
                val result = AppDbProvider.cacheDao().getHubStatus(userId).toString()
                return result
            }
            "isSuspendTime" -> {
                val result = queryUserConfigBoolean("SELECT isSuspendTime FROM userconfig WHERE userId = ?", userId).toString()
                LogUtils.error("MKWebMgr", "onGetUserConfig $index return data = ${result}")
                return result
            }
            else -> return ""
        }
    }

    //获取用户位置信息
    override fun onGetUserLocationInfo(info: String): String {
        return ""
    }

    //主动获取最新的账号信息
    override fun onGetUserInfo(): String {
        val message = "onGetUserInfo FromMKBrowser return ${LoginMgr.instance.getUserInfoModelString2()}"
        writeLog("DEBUG", "MKWebMgr", message)
        return LoginMgr.instance.getUserInfoModelString2()
    }

    //发送给主控制盒子指令（frequentlyCheck = true 检查使用频率， false 不检查使用频率）
    override fun onHubCommand(info: String?, callback: OnBridgeCallback?) {
        val message = "onHubCommand FromMKBrowser info = $info"
        writeLog("DEBUG", "MKWebMgr", message)
        val data = JsonUtils.fromJsonMap(info)
        if (data.isEmpty()) {
            callback?.onCallBack(
                JsonUtils.toJson(mapOf("code" to -1, "message" to "指令信息为空。"))
            )
            return
        }
        val methodName = data["methodName"].let { if (it is String) it else null }
        val userId = data["userId"].let { if (it is String) it else null }
        val bindUser = LoginMgr.instance.getBindInfoModel().deviceUserList.find { it.deviceUserId == userId }
            ?: LoginMgr.instance.getSelectedBindUser()
        val parameter = data["parameter"].let { if (it is String) it else "" }
        val frequentlyCheck = data["frequentlyCheck"].let { if (it is Boolean) it else false }
        if (methodName.isNullOrEmpty()) {
            callback?.onCallBack(
                JsonUtils.toJson(
                    mapOf(
                        "code" to -1,
                        "message" to "指令方法名为空。"
                    )
                )
            )
            return
        }
        if (frequentlyCheck) {
            if (FrequencyLimiter.checkFrequency("onHubCommand$methodName", false)) {
                callback?.onCallBack(
                    JsonUtils.toJson(
                        mapOf(
                            "code" to -1,
                            "message" to ResourceUtils.getString(R.string.home_operate_frequently_tip)
                        )
                    )
                )
                return
            }
        }
        val params = JsonUtils.fromJsonMap(parameter)
        val resultCallback = com.google.firebase.messaging.u_2(callback, methodName, bindUser, info)
        if (!MainHubConnManager.isConnected) {
            resultCallback.onResponse2(-1, ResourceUtils.getString(R.string.current_device_is_offline))
            if (!HubStatus.isOnline()) {
                MainHubConnManager.checkOnline(
                    MainHubConnManager.instance,
                    1000L,
                    "主页检查不在线",
                    false,
                    8
                )
            }
            return
        }
        MainHubConnManager.instance.sendCommand(methodName, params, resultCallback)
    }

    //页面打开，注册监听回调信息，和移除监听
    override fun onLoadListener(listener: MkWebViewManager.MKBrowserListener, url: String) {
        val message = "onLoadListener FromMKBrowser url = $url"
        writeLog("DEBUG", "MKWebMgr", message)
        listeners.add(listener)
    }

    //登录成功通知结果
    override fun onLoginSuccess(info: String?, activity: Activity): String {
        val message = "onLoginSuccess FromMKBrowser info = $info"
        writeLog("DEBUG", "MKWebMgr", message)
        if (info.isNullOrEmpty()) {
            return "登录信息为空。"
        }
        val userModel = JsonUtils.fromJson(LoginUserModel::class.java, info)
        if (userModel == null) {
            return "登录信息解析为空。"
        }
        val oldUserModel = LoginMgr.instance.getLoginUserModel()
        if (oldUserModel != null && oldUserModel.isLoginUser()) {
            userModel.isLogin = true
            LoginMgr.instance.setLoginUserModel(userModel)
            dispatchLoginInfo(info)
            LoginMgr.instance.loginSuccess(false, "onLoginSuccess", activity)
        } else {
            userModel.isLogin = true
            LoginMgr.instance.setLoginUserModel(userModel)
            dispatchLoginInfo(info)
            LoginMgr.instance.loginSuccess(true, "onLoginSuccess", activity)
        }

        return ""
    }

    //退出登录通知结果
    override fun onLogout(info: String?, activity: Activity): String {
        val message = "onLogout FromMKBrowser info = $info"
        writeLog("DEBUG", "MKWebMgr", message)
        val tempInfo = if (info.isNullOrEmpty()) "" else info
        LoginMgr.instance.logout(
            activity,
            tempInfo
        )
        return ""
    }

    //旧版本账号信息是否存在
    override fun onOldLoginInfo(activity: Activity, info: String) {
        val localClassName = activity.localClassName
        val value = MainLoginFragment.OLdConfirmPrivacyAgreement
        val message = "onOldLoginInfo FromMKBrowser ,activity = " + localClassName + " ,OLdConfirmPrivacyAgreement = $value,info = $info"
        writeLog("DEBUG", "MKWebMgr", message)
        val OLdConfirmPrivacyAgreement = MainLoginFragment.OLdConfirmPrivacyAgreement
        if (OLdConfirmPrivacyAgreement) {
            val loginUser = LoginMgr.instance.getLoginUserModelString2().length
            if (loginUser <= 0) {
                val data = JsonUtils.fromJsonMap(info)
                val userId = data["ParentId"] as? String ?: ""
                val userToken = data["UserToken"] as? String ?: ""
                if (userId.isEmpty() || userToken.isEmpty()) {
                    AppUtils.dismissLoadingViews()
                    MainLoginFragment.OLdConfirmPrivacyAgreement = false
                    ToastUtils.show(0, "没有历史账号")
                    return
                }
                if (activity is LoginActivity && HttpClient.topActivity() is LoginActivity) {
                    ToastUtils.show(0, "历史账号登录...")
                    MainLoginFragment.OLdConfirmPrivacyAgreement = false
                    val userModel = LoginUserModel().apply {
                        this.userId = userId
                        this.token = userToken
                        isLogin = true
                    }
                    LoginMgr.instance.setLoginUserModel(userModel)
                    dispatchLoginInfo(info)
                    LoginMgr.instance.loginSuccess(true, "onLoginSuccess", activity)
                }
            }
        }
    }

    //权限页设置
    override fun onPermissionSetting() {

    }

    //页面关闭，注册监听回调信息，和移除监听
    override fun onRemoveListener(listener: MkWebViewManager.MKBrowserListener, url: String) {
        val message = "onRemoveListener FromMKBrowser url = $url"
        writeLog("DEBUG", "MKWebMgr", message)
        listeners.remove(listener)
    }

    //当前选中绑定对象信息变化
    override fun onSelectedBindChange(info: String?): String {
        val message = "onSelectedBindChange FromMKBrowser info = $info"
        writeLog("DEBUG", "MKWebMgr", message)
        return "未实现"
    }

    //设置本地设置
    override fun onSetSetting(info: String?, callback: OnBridgeCallback?) {
        val message = "onSetSetting FromMKBrowser info = $info"
        writeLog("DEBUG", "MKWebMgr", message)
        val data = JsonUtils.fromJsonMap(info)
        val userId = data["userId"] as? String ?: ""
        val controlMode = data["controlMode"] as? String ?: ""
        val settingItemsString = data["settingItems"] as? String ?: ""
        val frequentlyCheck = data["frequentlyCheck"] as? Boolean ?: true
        val settings = JsonUtils.fromJsonList(SettingItem::class.java, settingItemsString)
        if (settings.isEmpty() || settings.find { it.code.isEmpty() } != null) {
            callback?.onCallBack(
                JsonUtils.toJson(
                    mapOf(
                        "code" to -1,
                        "message" to "设置为空。"
                    )
                )
            )
            return
        }
        if (frequentlyCheck) {
            if (FrequencyLimiter.checkFrequency("onSetSetting$userId", false)) {
                callback?.onCallBack(
                    JsonUtils.toJson(
                        mapOf(
                            "code" to -1,
                            "message" to ResourceUtils.getString(R.string.home_operate_frequently_tip)
                        )
                    )
                )
                return
            }
        }
        //查找userId对应的绑定用户
        val bindUser = LoginMgr.instance.getBindInfoModel().deviceUserList.find { it.deviceUserId == userId }
        if (bindUser != null) {
            SettingsUpdater.updateUserSettings(bindUser, controlMode, settings, WebBridgeCallbackHolder(callback, 2))
        } else {
            callback?.onCallBack(
                JsonUtils.toJson(
                    mapOf(
                        "code" to -1,
                        "message" to ResourceUtils.getString(R.string.home_no_child_selected)
                    )
                )
            )
        }
    }

    //账号信息变化
    override fun onUserInfoChange(info: String?): String {
        val message = "onUserInfoChange FromMKBrowser info = $info"
        writeLog("DEBUG", "MKWebMgr", message)
        CoroutineLauncher.launch(
            CoroutineLauncher.newScope(),
            CoroutineDispatcherType.background,
            suspendBlock { RefreshCoroutine().refreshUserInfoForWeb() },
            2
        )//用户信息变化
        return ""
    }

    //一键登录
    override fun oneClickLogin(activity: Activity, info: String?) {

    }

    //打开某个页面
    override fun openActivity(activity: Activity, info: String?) {
        val message = "openActivity FromMKBrowser info = $info"
        writeLog("DEBUG", "MKWebMgr", message)
        val data = JsonUtils.fromJsonMap(info)
        val className = data["className"] as? String ?: ""
        if (className.startsWith("SecuritySettingActivity")) {
            activity.startActivity(Intent(activity, SecuritySettingActivity::class.java))
            return
        }
        if (className.startsWith("AppSettingActivity")) {
            activity.startActivity(Intent(activity, AppSettingActivity::class.java))
            return
        }
        try {
            val packageName = data["packageName"] as? String ?: ""
            val componentName = ComponentName(packageName, className)
            if (packageName == activity.packageName &&
                !activity.packageManager.getActivityInfo(componentName, 0).exported
            ) {
                throw SecurityException("Component not exported: $componentName")
            }
            val newIntent = Intent()
            newIntent.component = componentName
            activity.startActivity(newIntent)
        } catch (e: Exception) {
            val errorMessage = "openActivity Exception = $e"
            Log.e("MKWebMgr", errorMessage)
            writeLog("ERROR", "MKWebMgr", errorMessage)
            ToastUtils.show(0, "当前版本不支持的页面。")
        }
    }

    //开启售后聊天页面
    override fun openSupportChat(activity: Activity, info: String?) {
        UserInfoWebLauncher.openUserInfoWeb(activity)
    }

    //打开一个第三方app
    override fun openThirdApplication(activity: Activity, info: String?) {
        val message = "openThirdApplication FromMKBrowser info = $info"
        writeLog("DEBUG", "MKWebMgr", message)
        val data = JsonUtils.fromJsonMap(info)
        val type = data["type"] as? String ?: ""
        val url = data["url"] as? String ?: ""
        try {
            Intent(Intent.ACTION_VIEW, Uri.parse(url)).apply {
                setPackage(type)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                activity.startActivity(this)
            }
        } catch (e: Exception) {
            Intent(Intent.ACTION_VIEW, Uri.parse(url)).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                activity.startActivity(this)
            }
        }
    }

    //使用手机浏览器打开链接 android
    override fun openUrlInBrowser(activity: Activity, info: String?, callback: OnBridgeCallback?) {
        val message = "openUrlInBrowser FromMKBrowser info = $info"
        writeLog("DEBUG", "MKWebMgr", message)
        val data = JsonUtils.fromJsonMap(info)
        val url = ((data["url"] as? String) ?: "").trim()
        if (url.isEmpty()) {
            callback?.onCallBack(
                JsonUtils.toJson(
                    mapOf("success" to false, "message" to "url为空")
                )
            )
        } else {
            try {
                val uri = Uri.parse(url)
                val intent = Intent(Intent.ACTION_VIEW, uri)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                activity.startActivity(intent)
                callback?.onCallBack(JsonUtils.toJson(mapOf("success" to true)))
            } catch (throwable: Throwable) {
                val failedToast = "打开失败"
                ToastUtils.show(0, failedToast)
                callback?.onCallBack(
                    JsonUtils.toJson(
                        mapOf(
                            "success" to false,
                            "message" to (throwable.localizedMessage ?: failedToast)
                        )
                    )
                )
            }
        }
    }

    //webPage的json串，开启新的Activity来打开url，android
    override fun pushFromJson(activity: Activity, info: String) {
        try {
            val webConfig = JsonUtils.fromJson(MKWebConfig::class.java, info)
            if (webConfig != null) {
                if ("vipCard" in webConfig.url) {//vipcard
                    HomeActivity.haveShowVip = true
                }
                MKWebViewActivity.start(activity, "", instance) {
                    MKWebConfig::class.java.declaredFields.filter { !Modifier.isStatic(it.modifiers) }
                        .forEach { it.isAccessible = true; it.set(this, it.get(webConfig)) }
                }
            }
        } catch (t: Throwable) {
            ToastUtils.showError("数据处理失败:" + t.localizedMessage)
        }
    }

    //刷新桌面组件数据
    override fun refreshDesktopComponentData(activity: Activity, info: String?, callback: OnBridgeCallback?) {

    }

    //选择app文件
    override fun selectAppFile(activity: Activity, info: String?, callback: OnBridgeCallback?) {

    }

    //更新用户配置
    override fun updateUserConfig(activity: Activity, info: String?, function: OnBridgeCallback) {
        val message = "updateUserConfig FromMKBrowser info = $info"
        writeLog("DEBUG", "MKWebMgr", message)
        val data = JsonUtils.fromJsonMap(info)
        val userId = data["userId"] as? String ?: ""
        CoroutineLauncher.launch(
            CoroutineLauncher.newScope(),
            CoroutineDispatcherType.background,
            suspendBlock { updateUserConfigCoroutine(userId) },
            2
        )
    }

    //记录usetype和value的日志
    override fun uselog(info: String) {
        val data = JsonUtils.fromJsonMap(info)
        val usetype = data["usetype"] as? String ?: ""
        val value = data["value"] as? String ?: ""
        val msg = data["msg"] as? String ?: ""
        if (usetype.isNotEmpty()) {
            ResultKt.recordUseLog(usetype, value, msg)
        } else {
            val message = "uselog FromMKBrowser info = $info"
            Log.e("MKWebMgr", message)
            writeLog("ERROR", "MKWebMgr", message)
        }
    }

    //微信登录授权
    override fun wechatLoginIn(): Boolean {
        //发起请求 发送微信授权登录请求, 用户唤起微信, 进行登录授权
        val req = SendAuth.Req().apply {
            scope = "snsapi_userinfo"
            state = "example2023state"
        }
        val result = AppApplication.wxApi?.sendReq(req) ?: false
        val message = "wechatLoginIn FromMKBrowser returnn success = $result"
        writeLog("INFO", "MKWebMgr", message)
        return result
    }
}
