/*
 * Keeps the signed-in guardian's session and the list of bound child devices. Each piece is stored
 * in preferences as JSON or a plain value and republished through LiveData for the screens. A
 * login ends in loginSuccess, which opens the home screen, starts background work and then runs
 * refreshUserInfo followed by refreshBindDevices in one coroutine; these suspend functions call
 * the guards API with the stored token and write the results back. The selected child is held
 * twice, as selectBindUserId and as the isSelected flag inside the stored bind list, and
 * switchBindUser and refreshBindDevices set both from the same id. The check methods near the end
 * gate a feature on membership, a bound device or iOS supervision, may show a prompt, and return
 * true when the gate applies.
 */
@file:OptIn(ExperimentalStdlibApi::class)

package app.control

import app.action.DialogConfirmAction
import app.melnelin.MappingLambda as WebViewAction
import app.analytics.FdUMConfigure
import app.bootstrap.AppUrls
import app.bootstrap.MkWebBridge
import app.bootstrap.TrackingSdkHelper
import app.callback.DialogCancelAction
import app.data.DeviceStateHolder
import device.DeviceIdUtils
import app.dialog.DialogUtils
import stack.ActivityStack
import app.log.FdLog
import app.push.util.PushHelper
import usage.DeviceUseLogger
import app.resource.ResourceUtils
import app.update.AppUpdateManager
import config.ApiConfig
import rxhttp.tryAwait
import rxhttp.wrapper.param.RxHttp
import y7.AppContext
import com.briteto.parent.AppApplication
import com.briteto.parent.binddevice.BindChildDeviceActivity
import com.briteto.parent.command.mainhub.MainHubDeviceSync
import com.briteto.parent.command.mainhub.MainHubPoller
import com.briteto.parent.dashboard.viewmodel.DashboardMgr
import com.briteto.parent.hometabbar.HomeActivity
import com.briteto.parent.log.uselog.DeviceUseType
import com.briteto.parent.login.model.BindInfoModel
import com.briteto.parent.login.model.BindUserModel
import com.briteto.parent.login.model.CardNoDataModel
import com.briteto.parent.login.model.DeviceListModel
import com.briteto.parent.login.model.LoginUserModel
import com.briteto.parent.login.model.UserInfoModel
import com.briteto.parent.login.model.UserConfigModel
import com.briteto.parent.login.model.strategy.SettingItem
import com.briteto.parent.login.model.VipInfoModel
import com.briteto.parent.me.viewmodel.AppSettingMgr
import com.briteto.parent.me.viewmodel.SecuritySettingManager
import com.drabelia.mkbase.http.Response
import com.drabelia.mkbase.utils.JsonUtils
import com.drabelia.mkbase.utils.PreferenceDelegate
import com.drabelia.mkwebview.MKWebViewActivity
import com.tiktok.TikTokBusinessSdk
import com.tiktok.appevents.base.TTBaseEvent
import com.yiqicheng.parental.R
import android.app.Activity
import android.content.Intent
import android.util.Log
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.MutableLiveData
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import org.json.JSONException
import org.json.JSONObject

/**
 * The companion's instance, getInstance, INSTANCE and current all return the same object, taken
 * from LoginMgrHolder.
 */
class LoginMgr {

    companion object {
        /**
         * The getter is renamed on the JVM because the property's generated getter, getInstance,
         * would clash with the getInstance function declared below.
         */
        @get:JvmName("instanceValue")
        val instance: LoginMgr = LoginMgrHolder.instance

        fun getInstance(): LoginMgr = instance

        val INSTANCE: LoginMgr get() = instance

        @JvmField
        val current: LoginMgr = instance

        /**
         * Shortcuts on the companion that read the selected child and its id from the shared
         * instance.
         */
        fun getSelectPeople(): BindUserModel? = instance.selectedBindUser

        fun getSelectBindUserId2(): String = instance.selectBindUserId

        /**
         * The debug log write runs in an IO coroutine, so the file write stays off the caller's
         * thread. The device-use entry names this phone's market name and its serial or Android
         * id, and attaches the user app config string. Finishing the caller after starting
         * HomeActivity removes it from the back stack.
         */
        fun enterHome(activity: Activity, from: String) {
            val msg = "login from = $from"
            MainScope().launch(Dispatchers.IO) {
                FdLog.write("DEBUG", "LoginMgr", msg)
            }
            DeviceUseLogger.add(
                DeviceUseType.Login,
                "TA在设备${DeviceIdUtils.getMarketName()},${DeviceIdUtils.getDeviceSerialOrAndroidId()}上登录",
                AppSettingMgr.getInstance().userAppConfigModelString
            )
            activity.startActivity(Intent(activity, HomeActivity::class.java))
            activity.finish()
        }

        /**
         * 确保VIP有效，如果失效弹出提示框
         * @return 是否有效
         */
        fun ensureVipValid(instance: LoginMgr, activity: Activity): Boolean {
            // Returns true only when isExpiry is exactly 0; missing user info makes isExpiry null,
            // which counts as expired. When expired, the prompt appears only if a child is
            // selected, but the result is false either way. This is the inverse of checkVipValid,
            // which returns true for expired. Example: isExpiry 1 with a selected child shows the
            // home_you_vip_expired dialog and returns false.
            var result = false
            val userInfoModel = instance.userInfoModel
            val isExpiry = userInfoModel?.isExpiry
            if (isExpiry != 0) {
                if (instance.selectedBindUser != null) {

                    // 避免弹框示两个
                    instance.expiryDialogRef?.get()?.dismiss()

                    // 3 and 1 pick their own titles; any other value, including 2 or null, falls
                    // to the home_you_svip_expired text.
                    val title1 = when (isExpiry) {
                        3 -> ResourceUtils.getString(R.string.home_you_cardvip_expired)
                        1 -> ResourceUtils.getString(R.string.home_you_vip_expired)
                        else -> ResourceUtils.getString(R.string.home_you_svip_expired)
                    }
                    val continuebt = ResourceUtils.getString(R.string.home_vip_subscribe_now)
                    // The confirm action is UnbindWebViewAction built with 2, while checkVipValid
                    // passes 0. The dialog is held only weakly, so this long-lived object does not
                    // keep the dialog or its activity reachable.
                    val dialog = DialogUtils.showTipDialog(
                        activity,
                        title1,
                        "",
                        continuebt,
                        null,
                        null,
                        UnbindWebViewAction(activity, 2)
                    )
                    instance.expiryDialogRef = WeakReference(dialog)
                    result = false
                }
            } else {
                result = true
            }
            return result
        }
    }

    /**
     * Weak handles to the last shown expiry, bind and iOS-supervision dialogs. Each check
     * dismisses its previous dialog before showing a new one, so these paths leave at most one
     * dialog of each kind on screen.
     */
    private var expiryDialogRef: WeakReference<AlertDialog>? = null
    private var bindDialogRef: WeakReference<AlertDialog>? = null
    private var iosMdmDialogRef: WeakReference<AlertDialog>? = null

    /**
     * The persisted JSON of the login user; loginUserModel below is its cached, parsed form.
     */
    private var loginUserModelString by PreferenceDelegate("loginUserModelString", "")

    /**
     * The JVM accessors are renamed because Kotlin would otherwise generate getLoginUserModel and
     * setLoginUserModel, which clash with the functions of those names declared further down.
     */
    @get:JvmName("loginUserModelValue")
    @set:JvmName("loginUserModelAssign")
    var loginUserModel: LoginUserModel? = null
        get() {
            // The value is parsed from preferences on first read and cached. A null parse result,
            // such as when nothing is stored, is retried on each later read.
            if (field == null) {
                field =
                    JsonUtils.fromJson(LoginUserModel::class.java, loginUserModelString)
            }
            return field
        }
        set(value) {
            // Every assignment, including null on logout, rewrites the stored JSON, so the cache
            // and the preferences stay in step.
            field = value
            loginUserModelString = JsonUtils.toJson(value)
        }

    private var userInfoModelString by PreferenceDelegate("userInfoModelString", "")

    /**
     * Uses the same lazy parse as loginUserModel. The setter is private and only refreshUserInfo
     * assigns it, writing the JSON string itself.
     */
    @get:JvmName("userInfoModelValue")
    var userInfoModel: UserInfoModel? = null
        get() {
            if (field == null) {
                field =
                    JsonUtils.fromJson(
                        UserInfoModel::class.java,
                        userInfoModelString
                    )
            }
            return field
        }
        private set

    /**
     * This must stay below userInfoModelString. Property initializers run in declaration order,
     * and this one reads that delegate through userInfoModel, so moving it higher would read a
     * delegate that is not yet initialized.
     */
    val userInfoLiveData = MutableLiveData(userInfoModel)

    var bindInfoModelString by PreferenceDelegate("bindInfoModelString", "")

    // 每次都从本地保存的json解析
    var bindInfoModel: BindInfoModel
        /**
         * Assigning goes through setBindInfoModel, so the JSON and bindInfoLiveData change
         * together.
         */
        @JvmName("bindInfoModelAssign") set(value) {
            setBindInfoModel(value)
        }
        /**
         * Each read parses a new object, so changes made to it are lost unless they are passed
         * back to setBindInfoModel, as switchBindUser does. When fromJson gives null, an empty
         * BindInfoModel is returned.
         */
        @JvmName("bindInfoModelValue") get() = JsonUtils.fromJson(BindInfoModel::class.java, bindInfoModelString) ?: BindInfoModel()

    /**
     * Same ordering rule as userInfoLiveData: this reads bindInfoModelString while the object is
     * being built.
     */
    val bindInfoLiveData = MutableLiveData(bindInfoModel)

    /**
     * 当前选中的孩子
     */
    @get:JvmName("selectBindUserIdValue")
    var selectBindUserId: String by PreferenceDelegate("selectBindUserId", "")

    /**
     * 切换选中的孩子设备用户
     */
    fun switchBindUser(selectModel: BindUserModel, activity: Activity) {
        // Does nothing unless the chosen id is in the stored list. It then updates the persisted
        // id and the isSelected flags together, so selectedBindUser, which reads the flags, agrees
        // with selectBindUserId.
        val selectUserId = selectModel.deviceUserId
        val modelTemp = bindInfoModel
        val formerUser = modelTemp.deviceUserList.firstOrNull { it.deviceUserId == selectUserId }
        formerUser?.apply {
            // The earlier id is kept to decide below whether the dashboard and the state LiveData
            // need resetting.
            val selectorLastTimeId = selectBindUserId
            selectBindUserId = selectModel.deviceUserId

            for (user in modelTemp.deviceUserList) {
                user.isSelected = user.deviceUserId == selectModel.deviceUserId
            }
            setBindInfoModel(modelTemp)
            // The web bridge gets the JSON that was just stored, so an open page sees the new
            // selection.
            MkWebBridge.instance.dispatchBindInfo(bindInfoModelString)

            AppUpdateManager.instance.refresh()

            // Re-selecting the child that is already selected still saves, dispatches and
            // refreshes the update manager, but skips the dashboard reset and refreshStates.
            // refreshStates sets LiveData values, so this path expects the main thread.
            if (selectorLastTimeId != selectBindUserId) {
                DashboardMgr.getInstance().resetTodayOverviewData()
                refreshStates(activity)

            }
        }
    }

    /**
     * 获取当前选中的孩子User
     */
    val selectedBindUser: BindUserModel?
        @JvmName("selectedBindUserValue") get() {
            // Returns the first user flagged isSelected in a fresh parse of the stored list, not
            // the user that matches selectBindUserId; null when none is flagged.
            val usersList = bindInfoModel.deviceUserList
            return usersList.firstOrNull { it.isSelected }
        }

    // 等待绑定的设备列表
    private var unCompletedeviceListString by PreferenceDelegate(
        "unCompletedeviceListString",
        ""
    )

    // 已上报首次绑定事件的监护人用户
    private var firstBindReportedUserId by PreferenceDelegate(
        "firstBindReportedUserId",
        ""
    )

    /**
     * Starts from the list stored by the last refreshDeviceList, so observers have data before any
     * request. It relies on unCompletedeviceListString being declared above it.
     */
    val unCompletedDeviceListLiveData = MutableLiveData<List<DeviceListModel>>(
        JsonUtils.fromJsonList(
            DeviceListModel::class.java,
            unCompletedeviceListString
        )
    )

    // API时间戳
    var apiunixtime: Long by PreferenceDelegate<Long>(
        "apiunixtime",
        System.currentTimeMillis()
    )

    // The same state under the names the rest of the app reads it by.
    var apiUnixTime: Long
        /**
         * A second name for apiunixtime; both read and write the same preference. When nothing is
         * stored, its default is the clock time at which this object was built.
         */
        @JvmName("apiUnixTimeValue") get() = apiunixtime
        set(value) {
            apiunixtime = value
        }

    /**
     * Everything from here to getUserInfoModelString2 only returns or sets state declared above,
     * under other names. The JvmName on some getters, such as selectBindUserId2's, keeps the
     * generated Java getter from clashing with an explicit function of the same name, such as
     * getSelectBindUserId2.
     */
    fun getApiUnixTime(): Long = apiunixtime

    fun getLoginUserModel(): LoginUserModel? = loginUserModel

    /**
     * Goes through the property setter, so the JSON is persisted as well.
     */
    fun setLoginUserModel(value: LoginUserModel?) {
        loginUserModel = value
    }

    val loginUser: LoginUserModel?
        @JvmName("loginUserValue") get() = loginUserModel

    fun getLoginUser(): LoginUserModel? = loginUserModel

    fun getUserInfoModel(): UserInfoModel? = userInfoModel

    val userInfo: UserInfoModel?
        get() = userInfoModel

    fun getBindInfoModel(): BindInfoModel = bindInfoModel

    val bindInfo: BindInfoModel
        @JvmName("bindInfoValue") get() = bindInfoModel

    fun getBindInfo(): BindInfoModel = bindInfoModel

    fun loginInfo(): BindInfoModel = bindInfoModel

    fun currentLogin(): BindInfoModel = bindInfoModel

    val deviceUserData: BindInfoModel
        get() = bindInfoModel

    fun getSelectedBindUser(): BindUserModel? = selectedBindUser

    val selectBindUser: BindUserModel?
        get() = selectedBindUser

    val currentUser: BindUserModel?
        get() = selectedBindUser

    fun currentChild(): BindUserModel? = selectedBindUser

    fun getSelectBindUserId(): String = selectBindUserId

    val selectBindUserId2: String
        @JvmName("selectBindUserId2Value") get() = selectBindUserId

    fun getSelectBindUserId2(): String = selectBindUserId

    fun selectBindUserId2(): String = selectBindUserId

    val selectedDeviceUserId: String
        get() = selectBindUserId

    val selectedBindUserId: String
        get() = selectBindUserId

    fun getSelectedUserId(): String = selectBindUserId

    fun getCurrentSonId(): String = selectBindUserId

    fun currentUserId(): String = selectBindUserId

    /** The selected child's device user id. */
    fun getUserId(): String = selectBindUserId

    fun bindUser(): BindUserModel? = selectedBindUser

    val user: BindUserModel?
        get() = selectedBindUser

    val mBindInfoModel: BindInfoModel
        get() = bindInfoModel

    val loginLiveData: MutableLiveData<BindInfoModel>
        get() = bindInfoLiveData

    /** Changes when the signed-in user's info is stored again (login, refreshUserInfo). */
    val loginFlag: MutableLiveData<UserInfoModel?>
        get() = userInfoLiveData

    @get:JvmName("bindInfoModelString2Value")
    val bindInfoModelString2: String
        get() = bindInfoModelString

    fun getBindInfoModelString2(): String = bindInfoModelString

    fun getLoginUserModelString2(): String = loginUserModelString

    fun getUserInfoModelString2(): String = userInfoModelString

    /** True (after the renewal prompt when [needPopupDialog]) when the membership has expired. */
    fun isFeatureRestricted(activity: Activity, needPopupDialog: Boolean): Boolean = checkVipValid(activity, needPopupDialog)

    /**
     * Same as switchBindUser, under another name.
     */
    fun selectUserModel(model: BindUserModel, activity: Activity) = switchBindUser(model, activity)

    /** Saves the ShowScreenOnNotice setting of [config]'s control mode for the selected child. */
    fun showScreenOnNotice(config: UserConfigModel?, enabled: Boolean, from: Any?, onMessage: (String) -> Unit) {
        // Returns silently when no child is selected or the config has no control mode. Otherwise
        // it saves one enabled ShowScreenOnNotice item whose value is the text "true" or "false".
        val user = selectedBindUser ?: return
        val mode = config?.controlModel ?: return
        val item = SettingItem().apply { code = "ShowScreenOnNotice"; isEnabled = true; value = enabled.toString() }
        // Success is ignored; on failure only the message reaches onMessage, and the code is
        // dropped.
        SettingsUpdater.updateUserSettings(user, mode, listOf(item), object : ResultCallback {
            override fun success() {}
            override fun fail(code: Int, message: String) = onMessage(message)
        })
    }

    /**
     * refreshChildDevices forwards to refreshBindDevices. refreshDeviceInfo ignores its activity
     * and refreshes only the pending device list.
     */
    suspend fun refreshChildDevices(activity: Activity? = null) = refreshBindDevices(activity)

    suspend fun refreshDeviceInfo(activity: Activity?) = refreshDeviceList()

    /** Publishes the selected child's stored state for the home screen. */
    suspend fun prepareHome(activity: Activity) {
        // refreshStates writes LiveData values, so it is run on the main dispatcher here, whatever
        // thread the caller suspends on.
        withContext(Dispatchers.Main) {
            refreshStates(activity)
        }
    }

    // 登录
    fun loginSuccess(isFullPid: Boolean, from: String, activity: Activity?) {

        // With isFullPid false, only the user info refresh further down runs; there is no
        // navigation home, polling or device refresh.
        if (isFullPid) {
            // One try covers the whole sequence, so a throw in any step skips the steps after it,
            // such as opening home or starting the poller, and is written to the error log.
            try {

                AppUpdateManager.instance.refresh()

                SecuritySettingManager.getInstance().requireAppStartCheck()

                TrackingSdkHelper.init()

                // 登录成功跳首页
                activity?.apply {
                    enterHome(this, from)
                }

                // Launched in its own coroutine, so the pending device list loads concurrently
                // with the navigation and with the user info refresh below.
                MainScope().launch(Dispatchers.IO) {
                    try {
                        instance.refreshDeviceList()
                    } catch (e: Throwable) {
                        Log.e("LoginMgr", "loginSuccess refreshDeviceList Throwable = $e")
                    }
                }

                // The push id registered at app start is bound to this user now that one is logged in.
                app.push2.PushCommandManager.instance.bindDevice()

                // 登录成功后延迟1秒开始接收指令
                val poller = MainHubPoller.instance
                poller.isStop = false
                poller.startLoop(1000L, "用户登录之后", false)

            } catch (e: Throwable) {
                val msg = "loginSuccess login Throwable = ${e.stackTraceToString()}"
                Log.e("LoginMgr", msg)
                MainScope().launch(Dispatchers.IO) {
                    FdLog.write("ERROR", "LoginMgr", msg)
                }
            }
        }

        // refreshUserInfo and refreshBindDevices run one after the other in this coroutine, each
        // in its own try, so a failed user info request does not stop the device refresh.
        // refreshUserInfo logs out and returns normally when no logged-in user is stored.
        MainScope().launch(Dispatchers.IO) {
            try {
                refreshUserInfo()
            } catch (e: Throwable) {
                Log.e("LoginMgr", "loginSuccess refreshUserInfo Throwable = $e")
            }
            if (isFullPid) {
                try {
                    refreshBindDevices(activity)
                } catch (e: Throwable) {
                    Log.e("LoginMgr", "loginSuccess refreshBindDevices Throwable = $e")
                }
            }
        }
    }

    /**
     * Persists and publishes in one step. bindInfoLiveData.value may only be set on the main
     * thread, so callers must be on it.
     */
    fun setBindInfoModel(value: BindInfoModel) {
        bindInfoModelString = JsonUtils.toJson(value)
        bindInfoLiveData.value = value
    }

    fun logout(activity: Activity?, from: String) {
        // Runs on the main dispatcher because setBindInfoModel writes LiveData. The stored login,
        // bind list and selection are cleared before LogoutTask runs, so it starts from the
        // cleared state.
        MainScope().launch(Dispatchers.Main) {
            // 清除登录信息
            loginUserModel = null
            setBindInfoModel(BindInfoModel())
            selectBindUserId = ""
            LogoutTask(from, this@LoginMgr, activity).run()
        }
    }

    /**
     * Reloads the selected child's stored device, iOS MDM and location state into
     * UserDataManager's LiveData and publishes the selected id twice, under userIdLiveData and
     * deviceUserIdLiveData; this must run on the main thread. The user info refresh that follows
     * is launched separately, and its failure is only logged.
     */
    fun refreshStates(activity: Activity) {
        val policyMgr = UserDataManager.instance
        policyMgr.deviceState.value = UserDataManager.loadDeviceState()
        policyMgr.iosMdmState.value = UserDataManager.loadIOSMDMDeviceState()
        policyMgr.locationInfo.value = UserDataManager.loadAppLocation()
        policyMgr.userIdLiveData.value = selectBindUserId
        policyMgr.deviceUserIdLiveData.value = selectBindUserId
        policyMgr.emptyString.value = "1"
        MainScope().launch(Dispatchers.IO) {
            try {
                refreshUserInfo()
            } catch (e: Throwable) {
                Log.e("LoginMgr", "refreshStates refreshUserInfo Throwable = $e")
            }
        }
    }

    /**
     * Keeps only devices still in use whose authorization is not complete. Example: of three
     * devices, where one has isUse false and one has isAuthComplete true, only the third is
     * stored. await throws on a failed request, so nothing is stored then and the exception
     * reaches the caller; missing data stores an empty list.
     */
    suspend fun refreshDeviceList() {
        MainScope().launch(Dispatchers.IO) {
            FdLog.write("INFO", "LoginMgr", "refreshDeviceList begin")
        }
        val request = RxHttp.get(ApiConfig.baseUrl() + "/api/guards/device-list")
        request.addHeader("Accept-Language", ApiConfig.language())
        request.addHeader("token", loginUserModel?.token ?: "")
        request.add("guardUserId", loginUserModel?.userId ?: "")
        @Suppress("UNCHECKED_CAST")
        val response = AppContext.toAwait<Response<List<DeviceListModel>>>(
            request,
            typeOf<Response<List<DeviceListModel>>>().javaType
        ).await()
        val deviceList: List<DeviceListModel> = response.data?.run {
            mutableListOf<DeviceListModel>().apply {
                this@run.forEach {
                    // 未删除并且未绑定时才加入到列表
                    if (it.isUse && !it.isAuthComplete) {
                        add(it)
                    }
                }
            }
        } ?: emptyList()
        // The list is stored before the LiveData update, which is posted to the main thread
        // because this function may run on IO.
        unCompletedeviceListString = JsonUtils.toJson(deviceList)

        MainScope().launch(Dispatchers.Main) {
            unCompletedDeviceListLiveData.value = deviceList
        }
        MainScope().launch(Dispatchers.IO) {
            FdLog.write("INFO", "LoginMgr", "refreshDeviceList end")
        }
    }

    /**
     * 刷新用户信息
     */
    @Throws(JSONException::class)
    suspend fun refreshUserInfo() {
        FdLog.info("LoginMgr", "refreshUserInfo begin")

        val loginUser = loginUserModel

        // A missing or not-logged-in user triggers logout, with the top activity and the
        // need_login text as the reason, and no request is sent.
        if (loginUser == null || !loginUser.isLoginUser()) {
            val from = ResourceUtils.getString(R.string.need_login)
            instance.logout(ActivityStack.getTopActivity(), from)
            FdLog.info("LoginMgr", "user notlogin logout")
            return
        }

        val request = RxHttp.get(ApiConfig.baseUrl() + "/api/guards/user-info")
        request.addHeader("Accept-Language", ApiConfig.language())
        request.addHeader("token", loginUserModel?.token ?: "")
        request.add("guardUserId", loginUserModel?.userId ?: "")

        @Suppress("UNCHECKED_CAST")
        val response = AppContext.toAwait<Response<UserInfoModel>>(
            request,
            typeOf<Response<UserInfoModel>>().javaType
        ).await()

        response.data?.apply {
            // The response is stamped with the receive time before it is stored, so the cached
            // model carries when it was fetched.
            localUpdateTimeMillis = System.currentTimeMillis()
        }
        val data = response.data
        // A response without data still overwrites both the cache and the stored string.
        userInfoModel = data
        userInfoModelString = JsonUtils.toJson(data)

        // 用户信息有效时同步应用配置
        if (userInfoModel != null) {
            // The user app config is re-applied only when downloadAppConfig reports true.
            if (AppSettingMgr.getInstance().downloadAppConfig()) {
                AppSettingMgr.getInstance().updateUserAppConfigModel(null)
            }
        }

        FdUMConfigure.instance.refresh()
        // Observers are notified on the main thread, only after the FdUMConfigure refresh has
        // returned.
        withContext(Dispatchers.Main) {
            userInfoLiveData.value = userInfoModel
        }

        MainScope().launch(Dispatchers.IO) {
            FdLog.write("INFO", "LoginMgr", "refreshUserInfo end")
        }

        // Order reporting runs last and inside this call, so anything it throws reaches
        // refreshUserInfo's caller after the new info has been stored and published.
        reportUnreportedOrders()
    }


    //执行内购事件上报
    @Throws(JSONException::class)
    suspend fun reportUnreportedOrders() {

        // Unlike the list and user-info requests, this one uses tryAwait, so a failed request
        // yields null and the function returns at the emptiness check below.
        val request = RxHttp.get(ApiConfig.baseUrl() + "/api/guards/unreported-order")
        request.addHeader("Accept-Language", ApiConfig.language())
        request.addHeader("token", loginUserModel?.token ?: "")
        request.add("guardUserId", loginUserModel?.userId ?: "")

        @Suppress("UNCHECKED_CAST")
        val response = AppContext.toAwait<Response<List<VipInfoModel>>>(
            request,
            typeOf<Response<List<VipInfoModel>>>().javaType
        ).tryAwait()

        if (response?.data.isNullOrEmpty()) return

        val handler = AppApplication.handler
        // Removing before posting means calls less than 2 seconds apart leave a single pending
        // reportTask, which runs 2 seconds after the last call. The same pattern follows the
        // first-bind report.
        handler.removeCallbacks(DeviceStateHolder.reportTask)
        handler.postDelayed(DeviceStateHolder.reportTask, 2000L)

        // Each unreported order produces one purchase event carrying its currencyAmount. The
        // TikTok Purchase event is sent only when isCNCountry is true.
        response?.data?.forEach {

            val currencyAmount = it.currencyAmount
            val logMsg = "巨量回传 付费事件 purchaseEvent currencyAmount = $currencyAmount"

            MainScope().launch(Dispatchers.IO) {
                FdLog.write("INFO", "FdUMConfigure", logMsg)
            }

            val jsonObj = JSONObject()
            jsonObj.put("content_type", "vip")
            jsonObj.put("content_name", "vip")
            jsonObj.put("content_id", "vip")
            jsonObj.put("content_num", 1)
            jsonObj.put("payment_channel", "payType")
            jsonObj.put("currency", "¥")
            jsonObj.put("is_success", "yes")
            jsonObj.put("currency_amount", currencyAmount)
            jsonObj.put("tt_open_id", null)
            nh.k.y("purchase", jsonObj)

            //巨量上报
            if (AppSettingMgr.getInstance().isCNCountry) {
                TikTokBusinessSdk.trackTTEvent(
                    TTBaseEvent.newBuilder("Purchase")
                        .addProperty("content_type", "vip")
                        .addProperty("content_id", "vip")
                        .addProperty("description", "vip")
                        .addProperty("currency", "CNY")
                        .addProperty(
                            "value",
                            currencyAmount
                        ).build()
                )
            }

        }
    }


    suspend fun refreshBindDevices(activity: Activity? = null) {
        MainScope().launch(Dispatchers.IO) {
            FdLog.write("INFO", "LoginMgr", "refreshbindDevices begin")
        }

        val request = RxHttp.get(ApiConfig.baseUrl() + "/api/guards/guard-bind-devices")
        request.addHeader("Accept-Language", ApiConfig.language())
        request.addHeader("token", loginUserModel?.token ?: "")
        request.add("guardUserId", loginUserModel?.userId ?: "")

        @Suppress("UNCHECKED_CAST")
        val response = AppContext.toAwait<Response<BindInfoModel>>(
            request,
            typeOf<Response<BindInfoModel>>().javaType
        ).await()

        // Missing data is treated as an empty bind list, which empties the selection below.
        val newBindInfo = response.data ?: BindInfoModel()

        val tempSelectUserId = selectBindUserId

        // Selection rule: keep the current id if the server still lists it, otherwise take the
        // first user; then, if the server lists more users than the stored copy, pick the last
        // one. Example: stored [A, B] with B selected and server [A, B, C]: B is kept, then the
        // count 3 > 2 switches the selection to C.
        if (newBindInfo.deviceUserList.find { it.deviceUserId == selectBindUserId } == null) {
            //保证绑定用户列表一定要有选中的数据
            selectBindUserId = newBindInfo.deviceUserList.firstOrNull()?.deviceUserId ?: ""
        }

        // The copy stored before this refresh; it feeds the count comparison, the card fallback
        // and the first-bind check.
        val localBindInfo = bindInfoModel
        // 接口返回绑定的个数 > 本地保存的个数 即绑定了新设备
        if (newBindInfo.deviceUserList.size > localBindInfo.deviceUserList.size) {
            selectBindUserId = newBindInfo.deviceUserList.lastOrNull()?.deviceUserId ?: ""
        }

        newBindInfo.deviceUserList.forEach {

            it.isSelected = it.deviceUserId == selectBindUserId

            //获取孩子设备的卡号信息
            val cardNoRequest = RxHttp.get(ApiConfig.baseUrl() + "/api/devices/cardno")
            // Card data is requested one user at a time, in order, and each request must finish
            // before the next user is handled.
            cardNoRequest.addHeader("Accept-Language", ApiConfig.language())
            cardNoRequest.addHeader("token", loginUserModel?.token ?: "")
            cardNoRequest.add("channel", it.channel)
            cardNoRequest.add("cardNo", it.cardNo)
            cardNoRequest.add("deviceId", it.deviceId)

            // tryAwait turns a failed request into null. In that case, or when data is missing,
            // the card data of the stored user with the same id is reused, and a user absent from
            // the stored list gets an empty CardNoDataModel.
            @Suppress("UNCHECKED_CAST")
            val cardNoResponse = AppContext.toAwait<Response<CardNoDataModel>>(
                cardNoRequest,
                typeOf<Response<CardNoDataModel>>().javaType
            ).tryAwait()

            // 请求失败时沿用本地保存的数据
            it.cardNoData = cardNoResponse?.data
                ?: localBindInfo.deviceUserList.find { temp -> temp.deviceUserId == it.deviceUserId }
                    .let { local -> if (local != null) local.cardNoData else CardNoDataModel() }
        }

        // 首次绑定孩子设备时上报
        val guardUserId = loginUserModel?.userId ?: ""
        // Reports only when the stored list was empty, the server now lists a user, and this
        // guardian id differs from the one saved in firstBindReportedUserId, which is updated
        // before sending. Example: a guardian who unbinds every child and binds again is not
        // reported a second time unless another guardian id was saved in between.
        if (newBindInfo.deviceUserList.isNotEmpty() && localBindInfo.deviceUserList.isEmpty() && firstBindReportedUserId != guardUserId) {
            firstBindReportedUserId = guardUserId
            val logMsg = "巨量回传 关键行为 gameAddiction"
            MainScope().launch(Dispatchers.IO) {
                FdLog.write("INFO", "FdUMConfigure", logMsg)
            }
            val jsonObj = JSONObject()
            try {
                jsonObj.put("origin_event", "bind_child_account")
            } catch (e: Exception) {
            }
            nh.k.y("game_addiction", jsonObj)
            val value: Double
            val currency: String
            if (AppSettingMgr.getInstance().isCNCountry) {
                value = 50.0
                currency = "CNY"
            } else {
                value = 9.99
                currency = "USD"
            }
            TikTokBusinessSdk.trackTTEvent(
                TTBaseEvent.newBuilder("AddToCart")
                    .addProperty("content_type", "bind_child_account")
                    .addProperty("content_id", "Card")
                    .addProperty("description", "bind_child_account")
                    .addProperty("currency", currency)
                    .addProperty("value", value).build()
            )
            val handler = AppApplication.handler
            handler.removeCallbacks(DeviceStateHolder.reportTask)
            handler.postDelayed(DeviceStateHolder.reportTask, 2000L)
        }

        // BindRefreshTask runs on the main thread and gets tempSelectUserId, the selection from
        // before this refresh, alongside the new list.
        withContext(Dispatchers.Main) {
            // Stores the list, tells an open web page of it, and refreshes the states when the selection changed.
            BindRefreshTask(this@LoginMgr, newBindInfo, tempSelectUserId, activity).run()
        }

        MainHubDeviceSync.sync()

        // This loop reads bindInfoModel again, so it sees whatever is stored once BindRefreshTask
        // has run. Each child's checks sit in their own try, so one failure skips only that
        // child's remaining checks and is logged at INFO.
        bindInfoModel.deviceUserList.forEach {
            try {
                val policyMgr = UserDataManager.instance
                policyMgr.checkDeviceStateDataUpdate(it, "login")
                policyMgr.checkIOSMDMDeviceStateDataUpdate(it, "login")
                policyMgr.checkLocationInfoDataUpdate(it, "login")
                policyMgr.checkAppPoolDataUpdate(it, "login")
                policyMgr.checkStrategiesDataUpdate(it, "login")
                policyMgr.checkSettingsDataUpdate(it, "login")
                policyMgr.checkApplyApplicationDataUpdate(it, "login")
                policyMgr.checkUserAppDataUpdate(it, "login")
                policyMgr.handleState(it, "login")

                val msg = "登录 下载用户策略 ${it.name},${it.userName} 完成"
                MainScope().launch(Dispatchers.IO) {
                    FdLog.write("INFO", "LoginMgr", msg)
                }
            } catch (e: Throwable) {
                val msg = "登录 下载用户策略 ${it.name},${it.userName} Throwable = $e"
                MainScope().launch(Dispatchers.IO) {
                    FdLog.write("INFO", "LoginMgr", msg)
                }
            }
        }

        MainScope().launch(Dispatchers.IO) {
            FdLog.write("INFO", "LoginMgr", "refreshbindDevices end")
        }

    }

    /*
     **判断是否绑定设备，否则跳转添加设备页面
     */
    fun ensureDeviceBound(activity: Activity, needPopupDialog: Boolean): Boolean {
        (bindInfoModel).apply {

            // Applies only when a user id is stored and no child device is listed, and returns
            // true in that case. needPopupDialog true opens BindChildDeviceActivity directly,
            // while false shows a confirm dialog instead, replacing any earlier one.
            if (userId.isNotEmpty() && deviceUserList.isEmpty()) {
                if (needPopupDialog) {
                    BindChildDeviceActivity.start(activity)
                } else {

                    bindDialogRef?.get()?.dismiss()
                    val displayDialog =
                        android.support.v4.media.session.f_2.v(
                            activity,
                            ResourceUtils.getString(R.string.need_bind_tip),
                            "",
                            ResourceUtils.getString(R.string.need_bind_tip_confirm),
                            ResourceUtils.getString(R.string.need_bind_tip_cancel),
                            DialogConfirmAction(9, this@LoginMgr, activity),
                            DialogCancelAction(11)
                        )
                    bindDialogRef = WeakReference(displayDialog)
                }
                return true
            }
        }
        return false

    }

    /*
    **判断VIP是否已过期，过期时按需弹出续费提示框
    */
    /** True when the membership has expired (see checkVipValid). */
    fun isVipExpired(activity: Activity, needPopupDialog: Boolean = true): Boolean =
        checkVipValid(activity, needPopupDialog)

    /**
     * Returns true when the membership is expired, the inverse of ensureVipValid; a null
     * userInfoModel also counts as expired because null != 0. The prompt appears only with
     * needPopupDialog and a selected child; otherwise the same result comes with no UI. Example:
     * isExpiry 3 with a selected child shows the home_you_cardvip_expired dialog and returns true.
     */
    fun checkVipValid(activity: Activity, needPopupDialog: Boolean = true): Boolean {
        var result = false
        userInfoModel.apply {
            if (this?.isExpiry != 0) {
                if (needPopupDialog && selectedBindUser != null) {

                    // 避免弹框示两个
                    expiryDialogRef?.get()?.dismiss()

                    val title1 = when (this?.isExpiry) {
                        3 -> ResourceUtils.getString(R.string.home_you_cardvip_expired)
                        1 -> ResourceUtils.getString(R.string.home_you_vip_expired)
                        else -> ResourceUtils.getString(R.string.home_you_svip_expired)
                    }
                    val continuebt = ResourceUtils.getString(R.string.home_vip_subscribe_now)
                    val dialog = DialogUtils.showTipDialog(
                        activity,
                        title1,
                        "",
                        continuebt,
                        null,
                        null,
                        UnbindWebViewAction(activity, 0)
                    )
                    expiryDialogRef = WeakReference(dialog)

                }
                result = true
            } else {
                result = false
            }
        }
        return result
    }

    /**
     * Applies only to a selected iOS child. The device passes only when isSupervised is the text
     * "true" and control is "2"; a missing state fails both tests. Returns true when the device
     * does not pass, and false otherwise, including for non-iOS children or no selection.
     */
    fun checkIosMdmSupervised(activity: Activity, needPopupDialog: Boolean): Boolean {
        val user = instance.selectedBindUser
        if (user != null && user.isIOS) {
            val iosMdmDeviceState =
                UserDataManager.loadIOSMDMDeviceState()
            val isSupervised = iosMdmDeviceState?.isSupervised
            val control = iosMdmDeviceState?.control
            if (isSupervised != "true" || control != "2") {
                if (needPopupDialog) {
                    // The escaped dollar signs keep the language, childrenUserId, token and userid
                    // placeholders literal in the URL, so Kotlin does not fill them in here.
                    MKWebViewActivity.start(
                        activity,
                        AppUrls.getBaseUrl() +
                            "unConnector?language=\${language}&childrenUserId=\${childrenUserId}&token=\${token}&userid=\${userid}",
                        MkWebBridge.instance,
                        WebViewAction(12)
                    )
                } else {
                    // Without needPopupDialog, a dialog replaces any earlier supervision dialog;
                    // its confirm action is built from this manager and the activity.
                    iosMdmDialogRef?.get()?.dismiss()
                    val dialog =
                        android.support.v4.media.session.f_2.v(
                            activity,
                            ResourceUtils.getString(R.string.need_iosmdm_supervised),
                            "",
                            ResourceUtils.getString(R.string.need_iosmdm_supervised_confirm),
                            ResourceUtils.getString(R.string.word_cancel),
                            UnbindWebViewAction(this, activity),
                            DialogCancelAction(11)
                        )
                    iosMdmDialogRef = WeakReference(dialog)
                }
                return true

            }
        }

        return false
    }
}
