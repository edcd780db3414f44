/*
 * Keeps the parent app's local copy of each bound child's data in step with remote storage and
 * publishes it to screens through LiveData. Each check* method asks OssDataHelper for the remote
 * version of one or more paths and compares it with the version cached in the ossData table. It
 * downloads only when the versions differ, writes the result into the child's userConfig row
 * (inserting the row if there is none), and then records the new version. handleState turns stored
 * rules into control flags, and buildControlTips turns the selected child's stored state into
 * home-screen tips. refreshVipExpirationReminder, loadBanners and refreshCustomerServiceUnread
 * fill the rest of the home data over HTTP, and LiveData values are set on the main thread.
 */
package app.control

import android.util.Log

import androidx.lifecycle.MutableLiveData

import api.ApiConstants
import com.briteto.parent.dashboard.viewmodel.DashboardMgr
import com.briteto.parent.home.model.ControlTipModel
import com.briteto.parent.location.model.AppLocationTable
import com.briteto.parent.log.uselog.DeviceUseType
import com.briteto.parent.login.manager.AppDb
import com.briteto.parent.login.model.Banner
import com.briteto.parent.login.model.BindUserModel
import com.briteto.parent.login.model.CustomerServiceModel
import com.briteto.parent.login.model.DeviceStateModel
import com.briteto.parent.login.model.IOSMDMDeviceState
import com.briteto.parent.login.model.OssDataModel
import com.briteto.parent.login.model.UserConfigModel
import com.briteto.parent.login.model.strategy.ApplicationTable
import com.briteto.parent.login.model.strategy.ApplyApplicationTable
import com.briteto.parent.login.model.strategy.SettingStrategyTable
import com.briteto.parent.login.model.strategy.StrategyTable
import com.briteto.parent.me.model.ProfileMembershipLogic
import com.briteto.parent.me.viewmodel.AppSettingMgr
import com.drabelia.mkbase.http.Response
import com.drabelia.mkbase.utils.JsonUtils
import com.drabelia.mkbase.utils.PreferenceDelegate
import com.yiqicheng.parental.R
import app.bootstrap.AppUrls
import app.rom.RomUtils as RomChecker
import http.HttpRequests
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.LogUtil
import app.cloud.OssDataHelper
import resource.ResUtils
import rxhttp.toAwait
import rxhttp.tryAwait
import rxhttp.wrapper.param.RxHttp
import setting.SettingSyncCache
import storage.EventTracker
import usage.DeviceUseLogger
import version.AppVersionMgr

/**
 * Single shared instance (see HolderClass) that owns every LiveData below. The suspend methods run
 * their database and network calls on whatever context calls them, and switch to Dispatchers.Main
 * only to set LiveData values.
 */
class UserDataManager {
    companion object {
        /**
         * The JvmName renames this getter because its default JVM name, getInstance, would clash
         * with the getInstance() function declared just below.
         */
        @get:JvmName("instanceValue")
        val instance = HolderClass.instance

        /**
         * Java-style accessor that returns the same holder-created object as instance.
         */
        fun getInstance(): UserDataManager = instance

        /**
         * Reads and parses the stored device-state JSON of the child currently selected in
         * LoginMgr. The selection is read on each call, so the result follows the current
         * selection, not the child a caller last worked on.
         */
        fun loadDeviceState(): DeviceStateModel? {
            val value = AppDb.userConfigDao().getDeviceStateString(LoginMgr.instance.selectedDeviceUserId)
            return JsonUtils.fromJson(DeviceStateModel::class.java, value)
        }

        /**
         * Same lookup as loadDeviceState, for the iOS MDM state string that
         * checkIOSMDMDeviceStateDataUpdate writes.
         */
        fun loadIOSMDMDeviceState(): IOSMDMDeviceState? {
            val value = AppDb.userConfigDao().getIosMDMDeviceStateString(LoginMgr.instance.selectedDeviceUserId)
            return JsonUtils.fromJson(IOSMDMDeviceState::class.java, value)
        }
        /**
         * Parses the location JSON for the selected child, as stored by
         * checkLocationInfoDataUpdate or updateUserLocationInfo.
         */
        fun loadAppLocation(): AppLocationTable? {
            val value = AppDb.userConfigDao().getLocationInfoString(LoginMgr.instance.selectedDeviceUserId)
            return JsonUtils.fromJson(AppLocationTable::class.java, value)
        }

        /**
         * Returns the selected child's whole stored config row, or whatever the DAO yields when
         * there is no row; handleState allows for that case with its own fallback.
         */
        fun loadUserConfig(): UserConfigModel? {
            val userConfig = AppDb.userConfigDao()
                .getUserConfig(LoginMgr.instance.selectedDeviceUserId)
            return userConfig
        }

        /**
         * Private to the companion; the instance wrapper loadHubOnline exposes it, and it seeds
         * and refreshes userState.
         */
        private fun loadHubOnline(): Boolean? {
            val hubOnline = AppDb.userConfigDao()
                .isHubOnLine(LoginMgr.instance.selectedDeviceUserId)
            return hubOnline
        }

        /**
         * Reads the time that checkDeviceStateDataUpdate stores under deviceStateRefreshTime_<id>
         * after each run that does not throw. A child that has never been checked yields the
         * default 0.
         */
        fun getDeviceStateRefreshTime(deviceUserId: String): Long {
            val key = "deviceStateRefreshTime_$deviceUserId"
            return (EventTracker.get(0L, key) as Number).toLong()
        }

        /**
         * model 为空时返回 true；否则仅当 appVersionCode >= 26000000
         * 且 appVersionCode % 100000000 >= 26031711 时返回 true。
         */
        fun isAppVersionValid(model: DeviceStateModel?): Boolean {
            // Worked cases: 26031800 leaves a remainder of 26031800, which is at least 26031711,
            // so the result is true. 126031700 passes the first test, but its remainder 26031700
            // is below 26031711, so the result is false. 25999999 fails the first test.
            if (model != null) {
                val appVersionCode = model.appVersionCode
                val key = 26000000L
                val moded = appVersionCode % 100000000L
                val key2 = 26031711L
                return (appVersionCode >= key) && (moded >= key2)
            }
            return true
        }
    }

    /**
     * Pair of the selected child's id and its stored hub-online flag, seeded from the database
     * when the singleton is built. handleState replaces it only when called with from == "login",
     * and reload republishes it.
     */
    val userState = MutableLiveData(
        Pair(
            LoginMgr.instance.selectedDeviceUserId,
            loadHubOnline()
        )
    )
    /**
     * Holds the selected device user's state, as last downloaded by checkDeviceStateDataUpdate or
     * published by reload.
     */
    val deviceState = MutableLiveData(
        loadDeviceState()
    )
    /**
     * Pair of a child id and the time that child's device state was last checked. It is seeded for
     * the selected child, but checkDeviceStateDataUpdate sets it for whichever child it ran on, so
     * observers must compare the id.
     */
    val deviceStateTime = MutableLiveData(
        Pair(
            LoginMgr.instance.selectedDeviceUserId,
            getDeviceStateRefreshTime(LoginMgr.instance.selectedDeviceUserId)
        )
    )
    /**
     * The selected child's iOS MDM state. checkIOSMDMDeviceStateDataUpdate sets it only for the
     * selected child, and reload republishes it.
     */
    val iosMdmState = MutableLiveData(
        loadIOSMDMDeviceState()
    )
    /**
     * The JvmName avoids a JVM clash between this getter and the getLocationInfo() function
     * further down. Only updateUserLocationInfo and reload set it; checkLocationInfoDataUpdate
     * does not.
     */
    @get:JvmName("locationInfoValue")
    val locationInfo = MutableLiveData(
        loadAppLocation()
    )
    /**
     * Pair of a child id and raw location JSON, set by checkLocationInfoDataUpdate for any bound
     * child whose location changed, whether or not it is selected.
     */
    val emptyPair = MutableLiveData(Pair("", ""))
    /**
     * Renamed getter for the same clash reason as locationInfo, this time with
     * getUserIdLiveData(). handleState and reload set it.
     */
    @get:JvmName("userIdLiveDataValue")
    val userIdLiveData = MutableLiveData(LoginMgr.instance.selectedDeviceUserId)
    /**
     * Only reload sets this, always to the selected child's id.
     */
    val deviceUserIdLiveData = MutableLiveData(LoginMgr.instance.selectedDeviceUserId)
    /**
     * checkApplyApplicationDataUpdate sets this to a child's id whenever that child's application
     * requests changed.
     */
    val emptyString = MutableLiveData("")
    /**
     * Banner list JSON kept in preferences under the key bannerlListString. It seeds banners at
     * startup, so the last fetched banners are available before loadBanners completes.
     */
    private var bannerlListString: String by PreferenceDelegate("bannerlListString", "")
    val banners = MutableLiveData(
        JsonUtils.jsonToList(
            Banner::class.java,
            bannerlListString
        )
    )
    /**
     * Only buildControlTips fills this; it starts empty.
     */
    val controlTips = MutableLiveData<List<ControlTipModel>>(emptyList())
    // Boolean(是否需要提示), String(剩余时间文案), String(提示文案)
    val reminder = MutableLiveData(
        Triple(false, "", "")
    )
    /**
     * Receives the subscription state that refreshVipExpirationReminder loads.
     */
    val emptyState = MutableLiveData<Any>()
    /**
     * Used here only for loadSubscriptionState in refreshVipExpirationReminder.
     */
    private val dispatcher = OssDataHelper(16)
    /**
     * Unread customer-service message count. refreshCustomerServiceUnread sets it and leaves it
     * unchanged when its request fails.
     */
    val unreadCount = MutableLiveData(0)

    /**
     * Rebuilds a child's application table from all of its app-pool paths. A path is downloaded
     * only when its remote version differs from its cached ossData row; otherwise the cached JSON
     * is reused. The lists from all paths are concatenated in path order, and the combined list is
     * written to the config on every run, even when nothing changed.
     */
    suspend fun checkAppPoolDataUpdate(user: BindUserModel, from: String) {
        try {
            LogUtil.info(
                "UserDataMgr",
                "checkAppPoolDataUpdate begin user = " + user.name + "," + user.userName + " , from = " + from
            )
            // With no paths there is nothing to combine, so the stored application table keeps its
            // previous value.
            if (user.pathAppPools.isEmpty()) {
                LogUtil.info(
                    "UserDataMgr",
                    "checkAppPoolDataUpdate  PathAppPools.isEmpty"
                )
                return
            }
            val ac = arrayListOf<ApplicationTable>()
            // ac collects the tables of every path, while arrayList collects only the cache rows
            // whose version changed; only those rows are persisted.
            val arrayList = ArrayList<OssDataModel>()
            user.pathAppPools.forEach { path ->
                val dataVersion = OssDataHelper.getDataVersion(path)
                // A path with no cached row starts from a new OssDataModel for that path. That
                // model is stored only if its version differs.
                val model = AppDb.ossDataDao().getByPath(path) ?: OssDataModel(path)
                if (dataVersion != model.dataVersion) {
                    val responseBody = OssDataHelper.getObject(path)
                    model.dataValue = responseBody
                    model.dataVersion = dataVersion
                    // Parsing happens inside the loop, before any write. A body that fails to
                    // parse throws into the catch before insertAll runs, so the new version is
                    // never persisted and the path is downloaded again next time.
                    ac.addAll(JsonUtils.jsonToList(ApplicationTable::class.java, responseBody))
                    arrayList.add(model)
                } else {
                    ac.addAll(JsonUtils.jsonToList(ApplicationTable::class.java, model.dataValue))
                }
            }
            // countByUserId decides between inserting a new row and updating one column of the
            // existing row. An update keeps every other column of that row as it was.
            val configModel = AppDb.userConfigDao()
                .countByUserId(user.deviceUserId)
            if (configModel == 0) {
                val model = UserConfigModel().apply {
                    userId = user.deviceUserId
                    applicationTablesString = JsonUtils.toJson(ac)
                }
                // A row is never inserted for an empty device user id.
                if (model.userId.isNotEmpty()) {
                    AppDb.userConfigDao().insert(model)
                }
            } else {
                AppDb.userConfigDao()
                    .updateApplicationTablesString(user.deviceUserId, JsonUtils.toJson(ac))
            }
            // Only changed paths are persisted and reported to DeviceUseLogger. A run where
            // nothing changed writes only the end log.
            if (!arrayList.isEmpty()) {
                AppDb.ossDataDao().insertAll(arrayList)
                DeviceUseLogger.add(
                    DeviceUseType.ReloadStrategysIfHaveNew,
                    "更新${user.name},${user.userName}的应用池数据"
                )
                val updateMsg =
                    "checkAppPoolDataUpdate 更新${user.name},${user.userName}的应用池数据"
                // File logging is launched on a new MainScope with Dispatchers.IO and is not
                // awaited, so it runs independently of, and possibly after, the rest of this
                // method.
                MainScope().launch(Dispatchers.IO) {
                    LogUtil.write("INFO", "UserDataMgr", updateMsg)
                }
            }
            val endMsg =
                "checkAppPoolDataUpdate end user = " + user.name + "," + user.userName
            MainScope().launch(Dispatchers.IO) {
                LogUtil.write("INFO", "UserDataMgr", endMsg)
            }
        } catch (e: Throwable) {
            val errorMsg =
                "checkAppPoolDataUpdate Throwable user = " + user.name + "," + user.userName + "  = " + e.stackTraceToString()
            Log.e("UserDataMgr", errorMsg)
            MainScope().launch(Dispatchers.IO) {
                LogUtil.write("ERROR", "UserDataMgr", errorMsg)
            }
        }
    }

    /**
     * Downloads a child's application requests from its single request path when the version
     * changed. It fills each request's packageIcon from the application table that
     * checkAppPoolDataUpdate stores, so that table must already be stored for package names to
     * resolve.
     */
    suspend fun checkApplyApplicationDataUpdate(user: BindUserModel, from: String) {
        try {
            LogUtil.info(
                "UserDataMgr",
                "checkApplyApplicationDataUpdate begin user = " + user.name + "," + user.userName + " , from = " + from
            )
            // An empty path skips all work, including the end log.
            if (user.pathApplyApplication.length == 0) {
                LogUtil.info(
                    "UserDataMgr",
                    "checkApplyApplicationDataUpdate  PathApplyApplication.isEmpty"
                )
                return
            }
            val path = user.pathApplyApplication
            val dataVersion = OssDataHelper.getDataVersion(path)
            val model = AppDb.ossDataDao().getByPath(path) ?: OssDataModel(path)
            if (dataVersion != model.dataVersion) {
                val data = OssDataHelper.getObject(path)
                val arrayList = JsonUtils.jsonToList(ApplyApplicationTable::class.java, data)
                // When no application table is stored, list is null and every packageIcon becomes
                // an empty string.
                val appsJson = AppDb.userConfigDao().getApplicationTablesString(user.deviceUserId)
                val list: List<ApplicationTable>? = appsJson?.let {
                    JsonUtils.jsonToList(ApplicationTable::class.java, it)
                }
                // 按 applicationId 找到对应应用，把它的包名写入 packageIcon
                for (item in arrayList) {
                    // If several applications share an id, find takes the first one in list order.
                    // With no match, packageIcon is set to an empty string.
                    val application =
                        list?.find { it.id == item.applicationId }
                    item.packageIcon = application?.packageName ?: ""
                }
                // Both the config row and the ossData cache store this enriched list, not the raw
                // download.
                val data2 = JsonUtils.toJson(arrayList)
                model.dataValue = data2
                model.dataVersion = dataVersion
                val configModel = AppDb.userConfigDao()
                    .countByUserId(user.deviceUserId)
                if (configModel == 0) {
                    val userConfigModel = UserConfigModel().apply {
                        userId = user.deviceUserId
                        mApplyApplicationTablesString = data2
                    }
                    if (userConfigModel.userId.isNotEmpty()) {
                        AppDb.userConfigDao().insert(userConfigModel)
                    }
                } else {
                    AppDb.userConfigDao()
                        .updateApplyApplicationTablesString(user.deviceUserId, data2)
                }
                // The version is persisted after the config write. A failure before this point
                // leaves the old version in place, so the download is repeated on the next call.
                AppDb.ossDataDao().insert(model)
                // This block runs on Dispatchers.Main after both tables already hold the new
                // requests, so anything reacting to emptyString reads the updated rows.
                withContext(Dispatchers.Main) {
                    emptyString.value = user.deviceUserId
                    // An open Approval page reloads the child's requests.
                    app.login.SuspendTaskCoroutine().applyAppToWeb(this@UserDataManager, user)
                }
                DeviceUseLogger.add(
                    DeviceUseType.ReloadStrategysIfHaveNew,
                    "更新${user.name},${user.userName}的申请应用数据"
                )
                val updateMsg =
                    "checkApplyApplicationDataUpdate 更新${user.name},${user.userName}的申请应用数据"
                MainScope().launch(Dispatchers.IO) {
                    LogUtil.write("INFO", "UserDataMgr", updateMsg)
                }
            }
            val endMsg =
                "checkApplyApplicationDataUpdate end user = " + user.name + "," + user.userName
            MainScope().launch(Dispatchers.IO) {
                LogUtil.write("INFO", "UserDataMgr", endMsg)
            }
        } catch (e: Throwable) {
            val errorMsg =
                "checkApplyApplicationDataUpdate Throwable user = " + user.name + "," + user.userName + "  = " + e.stackTraceToString()
            Log.e("UserDataMgr", errorMsg)
            MainScope().launch(Dispatchers.IO) {
                LogUtil.write("ERROR", "UserDataMgr", errorMsg)
            }
        }
    }

    /**
     * Downloads one child's device-state JSON, keyed by model and serial, and stores it in the
     * child's config. It republishes the state when that child is selected, rebuilds the tips, and
     * records the check time even when nothing changed.
     */
    suspend fun checkDeviceStateDataUpdate(user: BindUserModel, from: String) {
        try {
            val beginMsg =
                "checkDeviceStateDataUpdate begin , user = " + user.name + "," + user.userName + " ,from = " + from
            MainScope().launch(Dispatchers.IO) {
                LogUtil.write("INFO", "UserDataMgr", beginMsg)
            }
            // The serial is sn, or mac when sn is empty. For example, model M1 with an empty sn
            // and mac A1 gives device-state/M1/A1.json.
            val serial = if (user.sn.isEmpty()) {
                user.mac
            } else {
                user.sn
            }
            val path = "device-state/" + user.model + "/" + serial + ".json"
            val dataVersion = OssDataHelper.getDataVersion(path)
            val model = AppDb.ossDataDao().getByPath(path) ?: OssDataModel(path)
            // Equal versions skip the download and every write below except the refresh time.
            if (dataVersion != model.dataVersion) {
                val data = OssDataHelper.getObject(path)
                model.dataValue = data
                model.dataVersion = dataVersion
                val configModel = AppDb.userConfigDao()
                    .countByUserId(user.deviceUserId)
                if (configModel == 0) {
                    val userConfigModel = UserConfigModel().apply {
                        userId = user.deviceUserId
                        deviceStateString = data
                    }
                    if (userConfigModel.userId.isNotEmpty()) {
                        AppDb.userConfigDao().insert(userConfigModel)
                    }
                } else {
                    AppDb.userConfigDao()
                        .updateDeviceStateString(user.deviceUserId, data)
                }
                AppDb.ossDataDao().insert(model)
                withContext(Dispatchers.Main) {
                    // deviceState is set only when the user passed in is the selected device user.
                    if (user.deviceUserId == LoginMgr.instance.selectedDeviceUserId) {
                        deviceState.value = JsonUtils.fromJson(DeviceStateModel::class.java, data)
                    }
                }
                // Tips are rebuilt through the singleton after the database write, so they see the
                // new state. buildControlTips reads the selected child, which need not be this
                // user.
                instance.buildControlTips()
                val updateMsg =
                    "checkDeviceStateDataUpdate 更新${user.name},${user.userName}的状态信息 $path"
                MainScope().launch(Dispatchers.IO) {
                    LogUtil.write("INFO", "UserDataMgr", updateMsg)
                }
            }
            // The time is stored before deviceStateTime is updated, so getDeviceStateRefreshTime
            // already returns it when observers react. An exception earlier in the method skips
            // both steps.
            val deviceUserId = user.deviceUserId
            val currentTimeMillis = System.currentTimeMillis()
            EventTracker.put(currentTimeMillis, "deviceStateRefreshTime_$deviceUserId")
            // Launched rather than awaited, so the LiveData update may land after this method
            // returns.
            MainScope().launch(Dispatchers.Main) {
                deviceStateTime.value = Pair(deviceUserId, currentTimeMillis)
            }
            MainScope().launch(Dispatchers.IO) {
                LogUtil.write("INFO", "UserDataMgr", "checkDeviceStateDataUpdate end")
            }
        } catch (e: Throwable) {
            val errorMsg =
                "checkDeviceStateDataUpdate Throwable = " + e.stackTraceToString()
            Log.e("UserDataMgr", errorMsg)
            MainScope().launch(Dispatchers.IO) {
                LogUtil.write("ERROR", "UserDataMgr", errorMsg)
            }
        }
    }

    /**
     * Same version flow as checkDeviceStateDataUpdate, for the iOS MDM state. Non-iOS users return
     * right after the begin log, without an end log.
     */
    suspend fun checkIOSMDMDeviceStateDataUpdate(user: BindUserModel, from: String) {
        try {
            val beginMsg =
                "checkIOSMDMDeviceStateDataUpdate begin , user = " + user.name + "," + user.userName + ",Brand = " + user.brand + " ,from = " + from
            MainScope().launch(Dispatchers.IO) {
                LogUtil.write("INFO", "UserDataMgr", beginMsg)
            }
            if (!user.isIOS) {
                return
            }
            // Unlike the device-state and location paths, this path is keyed by the device user
            // id, not by model and serial.
            val path = "device-state-iosmdm/" + user.deviceUserId + ".json"
            val dataVersion = OssDataHelper.getDataVersion(path)
            val model = AppDb.ossDataDao().getByPath(path) ?: OssDataModel(path)
            if (dataVersion != model.dataVersion) {
                val data = OssDataHelper.getObject(path)
                model.dataValue = data
                model.dataVersion = dataVersion
                val configModel = AppDb.userConfigDao()
                    .countByUserId(user.deviceUserId)
                if (configModel == 0) {
                    val userConfigModel = UserConfigModel().apply {
                        userId = user.deviceUserId
                        iosMDMDeviceStateString = data
                    }
                    if (userConfigModel.userId.isNotEmpty()) {
                        AppDb.userConfigDao().insert(userConfigModel)
                    }
                } else {
                    AppDb.userConfigDao()
                        .updateIosMDMDeviceStateString(user.deviceUserId, data)
                }
                AppDb.ossDataDao().insert(model)
                withContext(Dispatchers.Main) {
                    // Only the selected child's state is published. Other children's state is
                    // stored and read later through loadIOSMDMDeviceState.
                    if (user.deviceUserId == LoginMgr.instance.selectedDeviceUserId) {
                        iosMdmState.value = JsonUtils.fromJson(IOSMDMDeviceState::class.java, data)
                    }
                }
                // Rebuilt after the write because the iOS branch of buildControlTips reads the
                // stored MDM state.
                instance.buildControlTips()
                val updateMsg =
                    "checkIOSMDMDeviceStateDataUpdate 更新${user.name},${user.userName}的状态信息 $path"
                MainScope().launch(Dispatchers.IO) {
                    LogUtil.write("INFO", "UserDataMgr", updateMsg)
                }
            }
            MainScope().launch(Dispatchers.IO) {
                LogUtil.write("INFO", "UserDataMgr", "checkIOSMDMDeviceStateDataUpdate end")
            }
        } catch (e: Throwable) {
            val errorMsg =
                "checkIOSMDMDeviceStateDataUpdate Throwable = " + e.stackTraceToString()
            Log.e("UserDataMgr", errorMsg)
            MainScope().launch(Dispatchers.IO) {
                LogUtil.write("ERROR", "UserDataMgr", errorMsg)
            }
        }
    }

    /**
     * Downloads a child's real-time location by model and serial (sn, else mac) and stores it.
     * Unlike the device-state check, it records no refresh time. It publishes the raw JSON through
     * emptyPair for every child, not through locationInfo.
     */
    suspend fun checkLocationInfoDataUpdate(user: BindUserModel, from: String) {
        try {
            val beginMsg = "checkLocationInfo begin , user = " + user.name + "," + user.userName + " ,from = " + from
            MainScope().launch(Dispatchers.IO) {
                LogUtil.write("INFO", "UserDataMgr", beginMsg)
            }
            val serial = if (user.sn.isEmpty()) {
                user.mac
            } else {
                user.sn
            }
            // Example: model M1 with sn S9 gives app-location-realtime/M1/S9.json.
            val path = "app-location-realtime/" + user.model + "/" + serial + ".json"
            val dataVersion = OssDataHelper.getDataVersion(path)
            val model = AppDb.ossDataDao().getByPath(path) ?: OssDataModel(path)
            if (dataVersion != model.dataVersion) {
                val data = OssDataHelper.getObject(path)
                model.dataValue = data
                model.dataVersion = dataVersion
                val configModel = AppDb.userConfigDao()
                    .countByUserId(user.deviceUserId)
                if (configModel == 0) {
                    val userConfigModel = UserConfigModel().apply {
                        userId = user.deviceUserId
                        locationInfoString = data
                    }
                    if (userConfigModel.userId.isNotEmpty()) {
                        AppDb.userConfigDao().insert(userConfigModel)
                    }
                } else {
                    AppDb.userConfigDao()
                        .updateLocationInfoString(user.deviceUserId, data)
                }
                AppDb.ossDataDao().insert(model)
                // emptyPair carries the id so observers can tell which child the JSON belongs to.
                withContext(Dispatchers.Main) {
                    emptyPair.value = Pair(user.deviceUserId, data)
                }
                val updateMsg =
                    "checkLocationInfo 更新${user.name},${user.userName}的位置信息 $path"
                MainScope().launch(Dispatchers.IO) {
                    LogUtil.write("INFO", "UserDataMgr", updateMsg)
                }
            }
            MainScope().launch(Dispatchers.IO) {
                LogUtil.write("INFO", "UserDataMgr", "checkLocationInfo end")
            }
        } catch (e: Throwable) {
            val errorMsg =
                "checkLocationInfo onError = " + e.stackTraceToString()
            Log.e("UserDataMgr", errorMsg)
            MainScope().launch(Dispatchers.IO) {
                LogUtil.write("ERROR", "UserDataMgr", errorMsg)
            }
        }
    }

    /**
     * Same per-path version flow as checkAppPoolDataUpdate. The per-path lists are merged by
     * StrategyManager.mergeSettingTables in path order.
     */
    suspend fun checkSettingsDataUpdate(user: BindUserModel, from: String) {
        // The merged settings are written to the config on every run, even when every path was
        // unchanged.
        try {
            LogUtil.info(
                "UserDataMgr",
                "checkSettingsDataUpdate begin user = " + user.name + "," + user.userName + " , from = " + from
            )
            if (user.pathStrategysSetting.isEmpty()) {
                LogUtil.info(
                    "UserDataMgr",
                    "checkSettingsDataUpdate  PathStrategysSetting.isEmpty"
                )
                return
            }
            // Holds one list per path, in path order, because mergeSettingTables receives the
            // lists separately rather than concatenated.
            val arrayList = arrayListOf<List<SettingStrategyTable>>()
            val arrayList2 = ArrayList<OssDataModel>()
            user.pathStrategysSetting.forEach { path ->
                val dataVersion = OssDataHelper.getDataVersion(path)
                val model = AppDb.ossDataDao().getByPath(path) ?: OssDataModel(path)
                if (dataVersion != model.dataVersion) {
                    val responseBody = OssDataHelper.getObject(path)
                    model.dataValue = responseBody
                    model.dataVersion = dataVersion
                    arrayList.add(JsonUtils.jsonToList(SettingStrategyTable::class.java, responseBody))
                    arrayList2.add(model)
                } else {
                    arrayList.add(JsonUtils.jsonToList(SettingStrategyTable::class.java, model.dataValue))
                }
            }
            // Each inner list is copied into a mutable list, since mergeSettingTables takes a
            // MutableList of MutableLists.
            val settings = StrategyManager.mergeSettingTables(arrayList.map { it.toMutableList() }.toMutableList())
            val configModel = AppDb.userConfigDao()
                .countByUserId(user.deviceUserId)
            if (configModel == 0) {
                val model = UserConfigModel().apply {
                    userId = user.deviceUserId
                    settingsString = JsonUtils.toJson(settings)
                }
                if (model.userId.isNotEmpty()) {
                    AppDb.userConfigDao().insert(model)
                }
            } else {
                AppDb.userConfigDao()
                    .updateSettingsString(user.deviceUserId, JsonUtils.toJson(settings))
            }
            if (!arrayList2.isEmpty()) {
                AppDb.ossDataDao().insertAll(arrayList2)
                DeviceUseLogger.add(
                    DeviceUseType.ReloadStrategysIfHaveNew,
                    "更新${user.name},${user.userName}的设置数据"
                )
                val updateMsg =
                    "checkSettingsDataUpdate 更新${user.name},${user.userName}的设置数据"
                MainScope().launch(Dispatchers.IO) {
                    LogUtil.write("INFO", "UserDataMgr", updateMsg)
                }
            }
            // The pending entry for this child is cleared only after a run that did not throw. The
            // early return for an empty path list leaves the entry in place.
            SettingSyncCache.pending.remove("onSetSetting" + user.deviceUserId)
            val endMsg =
                "checkSettingsDataUpdate end user = " + user.name + "," + user.userName
            MainScope().launch(Dispatchers.IO) {
                LogUtil.write("INFO", "UserDataMgr", endMsg)
            }
        } catch (e: Throwable) {
            val errorMsg =
                "checkSettingsDataUpdate Throwable user = " + user.name + "," + user.userName + "  = " + e.stackTraceToString()
            Log.e("UserDataMgr", errorMsg)
            MainScope().launch(Dispatchers.IO) {
                LogUtil.write("ERROR", "UserDataMgr", errorMsg)
            }
        }
    }

    /**
     * Same per-path flow as checkSettingsDataUpdate, for strategy tables merged by
     * StrategyManager.mergeStrategyTables. It does not touch SettingSyncCache.
     */
    suspend fun checkStrategiesDataUpdate(user: BindUserModel, from: String) {
        try {
            LogUtil.info(
                "UserDataMgr",
                "checkStrategiesDataUpdate begin user = " + user.name + "," + user.userName + " , from = " + from
            )
            if (user.pathStrategys.isEmpty()) {
                LogUtil.info(
                    "UserDataMgr",
                    "checkStrategiesDataUpdate  PathStrategys.isEmpty"
                )
                return
            }
            val arrayList = arrayListOf<List<StrategyTable>>()
            val arrayList2 = ArrayList<OssDataModel>()
            user.pathStrategys.forEach { path ->
                val dataVersion = OssDataHelper.getDataVersion(path)
                val model = AppDb.ossDataDao().getByPath(path) ?: OssDataModel(path)
                if (dataVersion != model.dataVersion) {
                    val responseBody = OssDataHelper.getObject(path)
                    model.dataValue = responseBody
                    model.dataVersion = dataVersion
                    arrayList.add(JsonUtils.jsonToList(StrategyTable::class.java, responseBody))
                    arrayList2.add(model)
                } else {
                    arrayList.add(JsonUtils.jsonToList(StrategyTable::class.java, model.dataValue))
                }
            }
            // The per-path lists reach mergeStrategyTables in the same order as
            // user.pathStrategys.
            val strategies = StrategyManager.mergeStrategyTables(arrayList.map { it.toMutableList() }.toMutableList())
            val configModel = AppDb.userConfigDao()
                .countByUserId(user.deviceUserId)
            if (configModel == 0) {
                val model = UserConfigModel().apply {
                    userId = user.deviceUserId
                    strategiesString = JsonUtils.toJson(strategies)
                }
                if (model.userId.isNotEmpty()) {
                    AppDb.userConfigDao().insert(model)
                }
            } else {
                AppDb.userConfigDao()
                    .updateStrategiesString(user.deviceUserId, JsonUtils.toJson(strategies))
            }
            if (!arrayList2.isEmpty()) {
                AppDb.ossDataDao().insertAll(arrayList2)
                DeviceUseLogger.add(
                    DeviceUseType.ReloadStrategysIfHaveNew,
                    "更新${user.name},${user.userName}的策略数据"
                )
                val updateMsg =
                    "checkStrategiesDataUpdate 更新${user.name},${user.userName}的策略数据"
                MainScope().launch(Dispatchers.IO) {
                    LogUtil.write("INFO", "UserDataMgr", updateMsg)
                }
            }
            val endMsg =
                "checkStrategiesDataUpdate end user = " + user.name + "," + user.userName
            MainScope().launch(Dispatchers.IO) {
                LogUtil.write("INFO", "UserDataMgr", endMsg)
            }
        } catch (e: Throwable) {
            val errorMsg =
                "checkStrategiesDataUpdate Throwable user = " + user.name + "," + user.userName + "  = " + e.stackTraceToString()
            Log.e("UserDataMgr", errorMsg)
            MainScope().launch(Dispatchers.IO) {
                LogUtil.write("ERROR", "UserDataMgr", errorMsg)
            }
        }
    }

    /**
     * Single-path version check for the child's own app list. It sets no LiveData, so the new list
     * is seen only by code that reads the config afterwards.
     */
    suspend fun checkUserAppDataUpdate(user: BindUserModel, from: String) {
        try {
            val beginMsg =
                "checkUserAppDataUpdate begin user = " + user.name + "," + user.userName + " , from = " + from
            MainScope().launch(Dispatchers.IO) {
                LogUtil.write("INFO", "UserDataMgr", beginMsg)
            }
            // Keyed by device user id; for example, id 42 gives user-apps/42.json.
            val path = "user-apps/" + user.deviceUserId + ".json"
            val dataVersion = OssDataHelper.getDataVersion(path)
            val model = AppDb.ossDataDao().getByPath(path) ?: OssDataModel(path)
            if (dataVersion != model.dataVersion) {
                val data = OssDataHelper.getObject(path)
                model.dataValue = data
                model.dataVersion = dataVersion
                val configModel = AppDb.userConfigDao()
                    .countByUserId(user.deviceUserId)
                if (configModel == 0) {
                    val userConfigModel = UserConfigModel().apply {
                        userId = user.deviceUserId
                        userAppTablesString = data
                    }
                    if (userConfigModel.userId.isNotEmpty()) {
                        AppDb.userConfigDao().insert(userConfigModel)
                    }
                } else {
                    AppDb.userConfigDao()
                        .updateUserAppTablesString(user.deviceUserId, data)
                }
                AppDb.ossDataDao().insert(model)
                DeviceUseLogger.add(
                    DeviceUseType.ReloadStrategysIfHaveNew,
                    "更新${user.name},${user.userName}的用户应用数据"
                )
                val updateMsg =
                    "checkUserAppDataUpdate 更新${user.name},${user.userName}的用户应用数据"
                MainScope().launch(Dispatchers.IO) {
                    LogUtil.write("INFO", "UserDataMgr", updateMsg)
                }
            }
            val endMsg =
                "checkUserAppDataUpdate end user = " + user.name + "," + user.userName
            MainScope().launch(Dispatchers.IO) {
                LogUtil.write("INFO", "UserDataMgr", endMsg)
            }
        } catch (e: Throwable) {
            val errorMsg =
                "checkUserAppDataUpdate Throwable user = " + user.name + "," + user.userName + "  = " + e.stackTraceToString()
            Log.e("UserDataMgr", errorMsg)
            MainScope().launch(Dispatchers.IO) {
                LogUtil.write("ERROR", "UserDataMgr", errorMsg)
            }
        }
    }

    /**
     * Fetches carousel banners for the logged-in user, keeps only those with IsShow set, then
     * persists and publishes them. A failed request makes tryAwait yield null, and the method
     * returns with the previous banners kept.
     */
    suspend fun loadBanners() {
        val loginMgr = LoginMgr.instance
        val response = RxHttp.get(ApiConstants.baseUrl() + "/api/guards/carousel")
            .addHeader("Accept-Language", ApiConstants.acceptLanguage())
            .addHeader("token", loginMgr.loginUser?.token)
            .add("userId", loginMgr.loginUser?.userId)
            .toAwait<Response<List<Banner>>>()
            .tryAwait() ?: return
        // A response without data becomes an empty list, which replaces both the stored and the
        // shown banners.
        val list = response.data?.toMutableList() ?: ArrayList()
        val arrayList2 = ArrayList<Banner>()
        list.filter { it.IsShow }.forEach { arrayList2.add(it) }
        // Errors from persisting or posting are logged here, and the method returns normally.
        try {
            setBannerList(arrayList2)
        } catch (e: Exception) {
            val errorMsg = "Error banner LiveData: ${e.message}"
            Log.e("UserDataMgr", errorMsg)
            MainScope().launch(Dispatchers.IO) {
                LogUtil.write("ERROR", "UserDataMgr", errorMsg)
            }
        }
    }

    /**
     * Recomputes a child's control flags from its stored strategies and writes them back.
     * controlModel is computed first because every later StrategyManager call takes it as input.
     */
    suspend fun handleState(user: BindUserModel, from: String) {
        try {
            val beginMsg = "handleState begin user = " + user.name + "," + user.userName + ", from = " + from
            MainScope().launch(Dispatchers.IO) {
                LogUtil.write("INFO", "UserDataMgr", beginMsg)
            }
            // Runs before anything else, so switch messages are cancelled even if a later step
            // throws.
            StrategyManager.cancelAllSwitchMessages()
            DashboardMgr.getInstance()
                .downAppUseDataSave(user)
            // An existing row supplies the values not recomputed here, such as isHubOnLine. A
            // missing row starts from a new model with only userId set.
            val configModel =
                AppDb.userConfigDao().getUserConfig(user.deviceUserId)
                    ?: UserConfigModel().apply { userId = user.deviceUserId }
            // The online flag from the bind list is copied only on login; other callers keep the
            // stored value.
            if (from == "login") {
                configModel.isHubOnLine = user.isOnline
            }
            configModel.controlModel =
                StrategyManager.getCurrentControlMode(user)
            configModel.isSuspensionOfControl =
                StrategyManager.isControlSuspensionOn(user, configModel.controlModel)
            configModel.isScreenLock =
                StrategyManager.isScreenLockEnabled(user, configModel.controlModel)
            configModel.isTimeScreenLock =
                StrategyManager.checkAndScheduleLimit(user, configModel.controlModel)
            configModel.isDurationScreenLock =
                StrategyManager.isScreenTimeExceeded(user, configModel.controlModel)
            configModel.isSuspendTime =
                StrategyManager.isSuspendEndTimeActive(user, configModel.controlModel)
            configModel.keepAppName =
                StrategyManager.getKeepAppPackage(user, configModel.controlModel)
            configModel.isShowControlManagerInstall =
                StrategyManager.isControlManagerInstallShown(user, configModel.controlModel)
            val configModel1 = AppDb.userConfigDao()
                .countByUserId(user.deviceUserId)
            // A new row is inserted whole. For an existing row, updateControlState overwrites only
            // these control columns and leaves the downloaded JSON columns untouched.
            if (configModel1 == 0) {
                if (configModel.userId.isNotEmpty()) {
                    AppDb.userConfigDao().insert(configModel)
                }
            } else {
                AppDb.userConfigDao().updateControlState(
                    user.deviceUserId,
                    configModel.controlModel,
                    configModel.isSuspensionOfControl,
                    configModel.isScreenLock,
                    configModel.isTimeScreenLock,
                    configModel.isDurationScreenLock,
                    configModel.isSuspendTime,
                    configModel.keepAppName,
                    configModel.isHubOnLine,
                    configModel.isShowControlManagerInstall
                )
            }
            // userState changes only on login, matching the isHubOnLine write above.
            withContext(Dispatchers.Main) {
                if (from == "login") {
                    userState.value = Pair(user.deviceUserId, user.isOnline)
                }
                // Names the user whose stored control state was just rewritten (the home tab redraws it).
                userIdLiveData.value = user.deviceUserId
            }
            // Tips are rebuilt after the write so they reflect a changed pause flag; they are
            // built for the selected child.
            instance.buildControlTips()
            val endMsg =
                "handleState end user = " + user.name + "," + user.userName + ", controlModel = " + configModel.controlModel + ",isSuspensionOfControl = " + configModel.isSuspensionOfControl + ",isScreenLock = " + configModel.isScreenLock + ",isTimeScreenLock = " + configModel.isTimeScreenLock + ",isSuspendTime = " + configModel.isSuspendTime + ",keepAppName = " + configModel.keepAppName
            MainScope().launch(Dispatchers.IO) {
                LogUtil.write("INFO", "UserDataMgr", endMsg)
            }
        } catch (e: Throwable) {
            val errorMsg =
                "handleState  user = " + user.name + "," + user.userName + ", Throwable = " + e.stackTraceToString()
            MainScope().launch(Dispatchers.IO) {
                LogUtil.write("INFO", "UserDataMgr", errorMsg)
            }
        }
    }

    /**
     * Persists before posting, so the preference already holds the list when observers react. It
     * can be called from any thread because the LiveData write is launched on Dispatchers.Main.
     */
    fun setBannerList(value: ArrayList<Banner>) {
        bannerlListString = JsonUtils.toJson(value)
        MainScope().launch(Dispatchers.Main) {
            banners.value = value
        }
    }

    /**
     * Builds the selected child's home tips in priority order and publishes them. With no bound
     * child, only the bind tip of type 5 is shown. An iOS child gets at most the supervision tip.
     * Other children may get the pause tip and then, for app flavors only, the first unmet
     * permission, followed by either the manager tips or the super-control tip. Every case with
     * bound children ends with the child-update check.
     */
    suspend fun buildControlTips() {
        val list = ArrayList<ControlTipModel>()
        val loginMgr = LoginMgr.instance
        if (loginMgr.deviceUserData.deviceUserList.isEmpty()) {
            list.add(
                ControlTipModel(
                    5,
                    ResUtils.getString(R.string.home_banner_bind_kids_tip),
                    R.mipmap.icon_warning_white,
                    ResUtils.getString(R.string.word_bind)
                )
            )
            MainScope().launch(Dispatchers.Main) {
                controlTips.value = list
            }
            return
        }
        val appVersionMgr = AppVersionMgr.instance
        run checks@{
            val selectBindUser = loginMgr.selectBindUser
            // The iOS branch is chosen from LoginMgr.selectBindUser, while the state read below
            // comes from selectedDeviceUserId through loadIOSMDMDeviceState.
            if (selectBindUser != null && selectBindUser.isIOS) {
                val isSupervised = loadIOSMDMDeviceState()?.isSupervised
                val control = loadIOSMDMDeviceState()?.control
                // The tip is shown unless isSupervised is exactly "true" and control is exactly
                // "2". A missing MDM state makes both null, so the tip is shown.
                if (isSupervised != "true" || control != "2") {
                    list.add(
                        ControlTipModel(
                            7,
                            ResUtils.getString(R.string.home_supervision_tip),
                            R.mipmap.icon_warning_white,
                            ResUtils.getString(R.string.word_check)
                        )
                    )
                }
                // The list is posted here and again at the end of the method, after the
                // child-update tip may have been added to the same list object.
                MainScope().launch(Dispatchers.Main) {
                    controlTips.value = list
                }
                return@checks
            }
            val userConfig = loadUserConfig()
            if (userConfig != null && userConfig.isSuspensionOfControl) {
                list.add(
                    ControlTipModel(
                        3,
                        ResUtils.getString(R.string.home_pause_control_tip),
                        R.mipmap.icon_warning_white,
                        ResUtils.getString(R.string.home_resume_control)
                    )
                )
            }
            // Without stored device state, only the pause tip (if any) and the child-update tip
            // remain.
            val deviceStateModel = loadDeviceState() ?: return@checks
            val flavor = deviceStateModel.flavor
            // startsWith is case-sensitive here, so a null flavor or one not starting with
            // lowercase "app" skips the permission, manager and super-control tips.
            if (flavor == null || !flavor.startsWith("app", false)) {
                return@checks
            }
            // 权限提示只取第一个未满足的一项
            run permissions@{
                // Each check reloads and reparses the stored state. The order sets the priority:
                // accessibility, battery optimisation, usage access, overlay, auto-start,
                // background pop-ups, recent-apps lock.
                val accessibilityState = loadDeviceState()
                if (accessibilityState != null && !accessibilityState.permAccessibility) {
                    list.add(
                        ControlTipModel(
                            6,
                            ResUtils.getString(R.string.home_banner_issues_accessibility),
                            R.mipmap.icon_warning_white,
                            ResUtils.getString(R.string.word_check)
                        )
                    )
                    return@permissions
                }
                val batteryState = loadDeviceState()
                if (batteryState != null && !batteryState.permIgnoreBatteryOpt) {
                    list.add(
                        ControlTipModel(
                            6,
                            ResUtils.getString(R.string.home_banner_issues_ignoresbattery),
                            R.mipmap.icon_warning_white,
                            ResUtils.getString(R.string.word_check)
                        )
                    )
                    return@permissions
                }
                val usageState = loadDeviceState()
                if (usageState != null && !usageState.permUsage) {
                    list.add(
                        ControlTipModel(
                            6,
                            ResUtils.getString(R.string.home_banner_issues_usage),
                            R.mipmap.icon_warning_white,
                            ResUtils.getString(R.string.word_check)
                        )
                    )
                    return@permissions
                }
                val floatViewState = loadDeviceState()
                if (floatViewState != null && !floatViewState.permFloatView) {
                    list.add(
                        ControlTipModel(
                            6,
                            ResUtils.getString(R.string.home_banner_issues_system_alert_window),
                            R.mipmap.icon_warning_white,
                            ResUtils.getString(R.string.word_check)
                        )
                    )
                    return@permissions
                }
                val autoStartState = loadDeviceState()
                if (autoStartState != null && !autoStartState.permAutoStartAutoClickGrant) {
                    // On Vivo the manager check always applies; on Oppo, Honor or Xiaomi it
                    // applies only when isDeviceOrProfileOwner is false. The tip then appears only
                    // if the manager is not activated; otherwise evaluation moves on to the next
                    // permission.
                    val needManagerCheck = if (RomChecker.isVivo()) {
                        true
                    } else {
                        (RomChecker.isOppo() || RomChecker.isHonor() || RomChecker.isVivo() || RomChecker.isXiaomi()) &&
                            loadDeviceState()?.let { !it.isDeviceOrProfileOwner() } == true
                    }
                    if (needManagerCheck) {
                        val managerState = loadDeviceState()
                        if (managerState != null && !managerState.managerIsActivate) {
                            list.add(
                                ControlTipModel(
                                    6,
                                    ResUtils.getString(R.string.home_banner_issues_auto_start),
                                    R.mipmap.icon_warning_white,
                                    ResUtils.getString(R.string.word_check)
                                )
                            )
                            return@permissions
                        }
                    }
                }
                val backgroundPopupState = loadDeviceState()
                if (backgroundPopupState != null && !backgroundPopupState.permBackgroundPopupAutoClickGrant) {
                    // Xiaomi always qualifies. Otherwise a version check applies to Honor with an
                    // inactive manager, to other non-Huawei systems whose osVersion contains
                    // "Harmony" (case-sensitive), and to Huawei. The check passes when
                    // androidVersion parses to at least 10: Huawei with "12" shows the tip, while
                    // "9" or "abc" does not.
                    val showBackgroundPopupTip = if (RomChecker.isXiaomi()) {
                        true
                    } else {
                        val needVersionCheck =
                            if (RomChecker.isHonor() && loadDeviceState()?.let { !it.managerIsActivate } == true) {
                                true
                            } else if (!RomChecker.isHuawei()) {
                                val osVersion = loadDeviceState()?.osVersion
                                osVersion != null && osVersion.contains("Harmony", false)
                            } else {
                                true
                            }
                        if (needVersionCheck) {
                            (loadDeviceState()?.androidVersion?.toIntOrNull() ?: 0) >= 10
                        } else {
                            false
                        }
                    }
                    if (showBackgroundPopupTip) {
                        list.add(
                            ControlTipModel(
                                6,
                                ResUtils.getString(R.string.home_banner_issues_background_pop_ups),
                                R.mipmap.icon_warning_white,
                                ResUtils.getString(R.string.word_check)
                            )
                        )
                        return@permissions
                    }
                }
                val recentAppsState = loadDeviceState()
                if (recentAppsState != null && !recentAppsState.permRecentAppsLockAutoClickGrant) {
                    // Xiaomi and Vivo always qualify. Oppo and Honor qualify only when
                    // androidVersion is 11 or lower; an unparseable version becomes 9999, so it
                    // never qualifies. For example, Oppo with "11" shows the tip and "12" does
                    // not.
                    val showRecentAppLockTip = if (RomChecker.isXiaomi() || RomChecker.isVivo()) {
                        true
                    } else {
                        val androidVersion = loadDeviceState()?.androidVersion?.toIntOrNull() ?: 9999
                        androidVersion <= 11 &&
                            (RomChecker.isOppo() || RomChecker.isHonor() || RomChecker.isVivo() || RomChecker.isXiaomi())
                    }
                    if (showRecentAppLockTip) {
                        list.add(
                            ControlTipModel(
                                6,
                                ResUtils.getString(R.string.home_banner_issues_recent_app_lock),
                                R.mipmap.icon_warning_white,
                                ResUtils.getString(R.string.word_check)
                            )
                        )
                        return@permissions
                    }
                }
                loadDeviceState()?.permDefaultLauncherReal
            }
            // The manager state is refreshed before showManagerInstall is read.
            appVersionMgr.refreshManagerState()
            // The block opens if either the version manager's flag or the stored config flag set
            // by handleState is true.
            if (appVersionMgr.showManagerInstall || loadUserConfig()?.isShowControlManagerInstall == true) {
                // Only Oppo and Honor with androidVersion 9 or higher need the manager, and an
                // unparseable version counts as 0. On any other system this block adds nothing and
                // the super-control check below runs.
                val needManager = if (RomChecker.isOppo() || RomChecker.isHonor()) {
                    (loadDeviceState()?.androidVersion?.toIntOrNull() ?: 0) >= 9
                } else {
                    false
                }
                if (needManager) {
                    val managerState = loadDeviceState()
                    // An inactive manager gets the install tip and ends the checks, so no update
                    // or screenshot tip is added with it.
                    if (managerState != null && !managerState.managerIsActivate) {
                        list.add(
                            ControlTipModel(
                                11,
                                ResUtils.getString(R.string.home_banner_mannager_install),
                                R.mipmap.icon_upgrade_white,
                                ResUtils.getString(R.string.word_check)
                            )
                        )
                        return@checks
                    }
                    appVersionMgr.checkManagerUpdate()
                    if (appVersionMgr.hasManagerUpdate) {
                        list.add(
                            ControlTipModel(
                                12,
                                ResUtils.getString(R.string.home_banner_manager_update),
                                R.mipmap.icon_upgrade_white,
                                ResUtils.getString(R.string.word_check)
                            )
                        )
                    } else {
                        // The screenshot tip appears when media projection is not allowed or
                        // writeSecureSettings is off. With no stored state, neither condition
                        // holds.
                        val projectionState = loadDeviceState()
                        val showScreenshotTip =
                            (projectionState != null && !projectionState.projectMediaAllowed) ||
                                loadDeviceState()?.let { !it.writeSecureSettings } == true
                        if (showScreenshotTip) {
                            list.add(
                                ControlTipModel(
                                    10,
                                    ResUtils.getString(R.string.home_screenshot_tip),
                                    R.mipmap.icon_upgrade_white,
                                    ResUtils.getString(R.string.word_check)
                                )
                            )
                        }
                    }
                    // Whenever the manager is needed, the super-control tip below is skipped,
                    // whichever tip was added here.
                    return@checks
                }
            }
            // The super-control tip is shown when isDeviceOrProfileOwner is false and the manager
            // is not activated.
            val ownerState = loadDeviceState()
            if (ownerState != null && !ownerState.isDeviceOrProfileOwner()) {
                val activateState = loadDeviceState()
                if (activateState != null && !activateState.managerIsActivate) {
                    list.add(
                        ControlTipModel(
                            2,
                            ResUtils.getString(R.string.home_banner_free_super_control),
                            R.mipmap.icon_upgrade_white,
                            ResUtils.getString(R.string.word_check)
                        )
                    )
                }
            }
        }
        // Reached in every case that has bound children. A forced child update uses type 9 and an
        // optional one uses type 4.
        appVersionMgr.checkChildUpdate()
        if (appVersionMgr.hasChildNewVersion) {
            list.add(
                ControlTipModel(
                    if (appVersionMgr.isChildForceUpdate) 9 else 4,
                    ResUtils.getString(R.string.home_banner_child_newversion),
                    R.mipmap.icon_upgrade_white,
                    ResUtils.getString(R.string.word_check)
                )
            )
        }
        // Posting is launched, not awaited, so controlTips may change after this method returns.
        MainScope().launch(Dispatchers.Main) {
            controlTips.value = list
        }
    }

    /**
     * Queries the logged-in user's unread message count. A failed request leaves unreadCount
     * unchanged; otherwise the value is set on Dispatchers.Main.
     */
    suspend fun refreshCustomerServiceUnread() {
        val result = HttpRequests.get(
            "${AppUrls.customerServiceBaseUrl()}/api/unread-messages/count/${LoginMgr.instance.loginUser?.userId}"
        )
            .toAwait<CustomerServiceModel>()
            .tryAwait()
        result?.let { model ->
            withContext(Dispatchers.Main) {
                unreadCount.value = model.data.unread_count
            }
        }
    }

    /**
     * Computes the home-screen membership reminder from the subscription state, the server time
     * and the expiry that applies to the selected child, then publishes it as reminder. It returns
     * with no change when no user is logged in or userInfo is missing. Any failure is logged and
     * leaves reminder unchanged.
     */
    suspend fun refreshVipExpirationReminder() {
        try {
            val loginMgr = LoginMgr.instance
            val loginUser = loginMgr.loginUser
            if (loginUser == null || !loginUser.isLoginUser()) {
                return
            }
            val userInfo = loginMgr.userInfo ?: return
            val beginMsg = "refreshVipExpirationReminder begin"
            MainScope().launch(Dispatchers.IO) {
                LogUtil.write("INFO", "UserDataMgr", beginMsg)
            }
            val selectBindUser = loginMgr.selectBindUser
            val cnCountry = AppSettingMgr.getInstance().isCNCountry()
            // The subscription state is loaded on Dispatchers.IO and published to emptyState
            // before the server time is requested.
            val subscriptionState = withContext(Dispatchers.IO) {
                dispatcher.loadSubscriptionState(cnCountry)
            }
            withContext(Dispatchers.Main) {
                emptyState.value = subscriptionState
            }
            val subscriptionMsg =
                "refreshVipExpirationReminder subscription wechatIsSigned=" + subscriptionState.wechatIsSigned + ", storePayChannel=" + subscriptionState.storePayChannel
            MainScope().launch(Dispatchers.IO) {
                LogUtil.write("INFO", "UserDataMgr", subscriptionMsg)
            }
            // await, not tryAwait: a failed time request throws into the catch, so apiUnixTime and
            // reminder keep their previous values.
            val unixTime = RxHttp.get(ApiConstants.baseUrl() + "/api/systems/unix-time")
                .addHeader("Accept-Language", ApiConstants.acceptLanguage())
                .toAwait<Long>()
                .await()
            loginMgr.apiUnixTime = unixTime
            val expiryMsg = "isExpiry vip or svip selectBindUser?.cardNo = ${selectBindUser?.cardNo}, ExpiryTimestamp = ${userInfo.expiryTimestamp},SeniorExpiryTimestamp = ${userInfo.seniorExpiryTimestamp},apiunixtime = ${loginMgr.apiUnixTime}"
            MainScope().launch(Dispatchers.IO) {
                LogUtil.write("INFO", "UserDataMgr", expiryMsg)
            }
            // True when the selected child has no activated card and its cardNo differs from the
            // master device's. False when no child is selected.
            val isSwitchedFromSharedToPrivateSpace = (selectBindUser?.cardNoData?.isActivate() != true) &&
                selectBindUser != null && (selectBindUser.cardNo != userInfo.masterDeviceCardNo)
            val shouldShowSecondaryDeviceUpgradeTip = ProfileMembershipLogic.shouldShowSecondaryDeviceUpgradeTip(
                AppSettingMgr.getInstance().isCNCountry(),
                isSwitchedFromSharedToPrivateSpace,
                userInfo.expiryTimestamp,
                userInfo.seniorExpiryTimestamp,
                loginMgr.apiUnixTime
            )
            val expiryTimestamp: Long
            val remainingTimeLabel: String
            // The expiry is chosen in this order: the activated card's own expiry; the senior
            // expiry when the child's cardNo is not the master device's; otherwise the ordinary
            // expiry, which also applies when no child is selected.
            if (selectBindUser?.cardNoData?.isActivate() == true) {
                expiryTimestamp = selectBindUser.cardNoData.expiryTimestamp
                remainingTimeLabel = "激活卡会员剩余时间："
            } else if (selectBindUser != null && selectBindUser.cardNo != userInfo.masterDeviceCardNo) {
                expiryTimestamp = userInfo.seniorExpiryTimestamp
                remainingTimeLabel = ResUtils.getString(R.string.home_remaining_time_svip) + "："
            } else {
                expiryTimestamp = userInfo.expiryTimestamp
                remainingTimeLabel = ResUtils.getString(R.string.home_remaining_time_vip) + "："
            }
            // The difference is divided by 1000 and then compared with the second-based constants
            // below. Integer division truncates toward zero, so a difference between -999 and 0
            // becomes 0 and does not count as expired.
            val timeDiff = (expiryTimestamp - loginMgr.apiUnixTime) / 1000
            val shouldShowRenewalTip = ProfileMembershipLogic.shouldShowExpirationReminder(
                subscriptionState,
                timeDiff
            )
            val reminderState = if (!shouldShowRenewalTip) {
                Triple(false, "", "")
            } else {
                // The SVIP wording depends only on shouldShowSecondaryDeviceUpgradeTip, not on
                // which expiry was chosen above.
                val renewalTextRes = if (shouldShowSecondaryDeviceUpgradeTip) {
                    R.string.home_membership_svip_expire_tip
                } else {
                    R.string.home_membership_expire_tip
                }
                val tip = ResUtils.getString(renewalTextRes)
                // A negative difference shows the expired label together with the renewal tip.
                if (timeDiff < 0L) {
                    Triple(
                        true,
                        remainingTimeLabel + ResUtils.getString(R.string.word_expired),
                        tip
                    )
                } else {
                    // Example: timeDiff 90000 gives days 1 and hours (90000 % 86400) / 3600 = 1.
                    // timeDiff 7200 gives days 0, so only "2" hours is shown.
                    val oneDaySeconds = 24L * 3600
                    val oneHourSeconds = 60L * 60
                    val days = timeDiff / oneDaySeconds
                    val hours = (timeDiff % oneDaySeconds) / oneHourSeconds

                    // Under one day only hours are shown, so 0 to 3599 seconds displays 0 hours.
                    if (days <= 0) {
                        Triple(true, "$remainingTimeLabel$hours ${ResUtils.getString(R.string.word_hour)}", tip)
                    } else {
                        Triple(
                            true,
                            "$remainingTimeLabel$days ${ResUtils.getString(R.string.word_day)} $hours ${ResUtils.getString(R.string.word_hour)}",
                            tip
                        )
                    }
                }
            }
            withContext(Dispatchers.Main) {
                reminder.value = reminderState
            }
            val endMsg = "refreshVipExpirationReminder end"
            MainScope().launch(Dispatchers.IO) {
                LogUtil.write("INFO", "UserDataMgr", endMsg)
            }
        } catch (e: Throwable) {
            val errorMsg = "refreshVipExpirationReminder Throwable = ${e.stackTraceToString()}"
            Log.e("UserDataMgr", errorMsg)
            MainScope().launch(Dispatchers.IO) {
                LogUtil.write("ERROR", "UserDataMgr", errorMsg)
            }
        }
    }

    /**
     * Stores a caller-supplied location for a bound child and publishes it through locationInfo,
     * whichever child is selected. An id not in the bound list is ignored. No version is written
     * to ossData, so the next checkLocationInfoDataUpdate that sees a different version overwrites
     * this table.
     */
    suspend fun updateUserLocationInfo(deviceUserId: String, table: AppLocationTable) {
        val user = LoginMgr.instance.deviceUserData.deviceUserList
            .firstOrNull { it.deviceUserId == deviceUserId } ?: return
        val configModel = AppDb.userConfigDao()
            .countByUserId(user.deviceUserId)
        if (configModel == 0) {
            val model = UserConfigModel().apply {
                userId = user.deviceUserId
                locationInfoString = JsonUtils.toJson(table)
            }
            if (model.userId.isNotEmpty()) {
                AppDb.userConfigDao().insert(model)
            }
        } else {
            AppDb.userConfigDao()
                .updateLocationInfoString(user.deviceUserId, JsonUtils.toJson(table))
        }

        withContext(Dispatchers.Main) {
            locationInfo.value = table
        }
        val endMsg = "updateUserLocationInfo end"
        MainScope().launch(Dispatchers.IO) {
            LogUtil.write("INFO", "UserDataMgr", endMsg)
        }
    }

    // The stored state of the selected child, read through the instance as well.
    fun loadDeviceState(): DeviceStateModel? = UserDataManager.loadDeviceState()

    /**
     * Instance forwarders to the companion loaders. loadHubOnline below is the only public route
     * to the private companion method.
     */
    fun loadIOSMDMDeviceState(): IOSMDMDeviceState? = UserDataManager.loadIOSMDMDeviceState()

    fun loadAppLocation(): AppLocationTable? = UserDataManager.loadAppLocation()

    fun loadUserConfig(): UserConfigModel? = UserDataManager.loadUserConfig()

    fun loadHubOnline(): Boolean? = UserDataManager.loadHubOnline()

    /** Publishes the selected child's stored state again (after a switch or a local change). */
    suspend fun reload() {
        // Every read happens on the caller's context before the switch to Dispatchers.Main, so all
        // values are published together.
        val selected = LoginMgr.instance.selectedDeviceUserId
        val device = UserDataManager.loadDeviceState()
        val iosMdm = UserDataManager.loadIOSMDMDeviceState()
        val location = UserDataManager.loadAppLocation()
        val hubOnline = UserDataManager.loadHubOnline()
        withContext(Dispatchers.Main) {
            deviceState.value = device
            iosMdmState.value = iosMdm
            locationInfo.value = location
            userState.value = Pair(selected, hubOnline)
            // Must run before the next line. It compares against the previous id, so userLiveData
            // is set only when the selection actually changed.
            if (userIdLiveData.value != selected) userLiveData.value = selected
            userIdLiveData.value = selected
            deviceUserIdLiveData.value = selected
        }
    }

    /**
     * Alias of reload.
     */
    suspend fun loadData() = reload()

    /** Downloads whatever changed for every bound child and applies it (see SyncCommandCoroutine). */
    suspend fun sync() {
        // A new SyncCommandCoroutine is created for every call.
        SyncCommandCoroutine().checkStrategyDataVersion()
    }

    /**
     * syncData and the no-argument syncUserData are aliases of sync. The syncUserData(user, from)
     * overload instead recomputes one child's control state.
     */
    suspend fun syncData() = sync()

    suspend fun syncUserData() = sync()

    /** Recomputes and stores [user]'s control state after a local change of its rules. */
    suspend fun syncUserData(user: BindUserModel, from: String) = handleState(user, from)

    /** Time of the last local change of a child's rules; screens showing them reload on it. */
    val observeTimestamp = MutableLiveData<Long>()

    /** The newly selected child's id, set only when reload switches to another child; screens for one child close on it. */
    val userLiveData = MutableLiveData<String>()

    /**
     * The arguments are ignored. postValue allows calls from any thread, and several calls before
     * delivery collapse into the latest time.
     */
    fun notifyUserDataChanged(user: BindUserModel, from: String) {
        observeTimestamp.postValue(System.currentTimeMillis())
    }

    /**
     * Alias of refresh.
     */
    suspend fun handleUserData() = refresh()

    /**
     * Getter forms for Java-style callers; they return the same LiveData objects as the renamed
     * properties.
     */
    fun getLocationInfo(): MutableLiveData<AppLocationTable?> = locationInfo

    fun getUserIdLiveData(): MutableLiveData<String> = userIdLiveData

    /**
     * Reads and parses the database on every access instead of returning locationInfo's value. The
     * two can differ after checkLocationInfoDataUpdate, which writes the database without setting
     * locationInfo.
     */
    val appLocation: AppLocationTable?
        get() = loadAppLocation()

    /** Refreshes the home banners, control tips, unread service messages and membership reminder. */
    suspend fun refresh() {
        // Steps run one after another. Failed banner or unread requests only skip their own
        // results, and the reminder step catches its own errors, but buildControlTips has no
        // catch, so an exception there stops the remaining steps.
        loadBanners()
        buildControlTips()
        refreshCustomerServiceUnread()
        refreshVipExpirationReminder()
    }

    /**
     * Nested object initialised on first access of its instance. That access builds the single
     * UserDataManager and runs every property initialiser, including their database reads.
     */
    private object HolderClass {
        val instance = UserDataManager()
    }
}
