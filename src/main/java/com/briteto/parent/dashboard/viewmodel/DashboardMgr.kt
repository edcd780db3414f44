/*
 * Keeps one shared dashboard state holder for a bound child. It loads that child's daily
 * app-usage, device-use-log and browse-history objects from cloud storage, keyed by device and a
 * Shanghai yyyyMMdd day, and reads notifications from the local database. It shapes the records
 * into section lists and publishes them through LiveData fields that pages observe.
 * checkDataVersion (selected day) and refreshTodayOverviewData (today) are the entry points; each
 * launches independent MainScope IO coroutines that post their results back. Most loads read
 * selectedDataModelLiveData, so a day must be selected first. The add* methods push live records
 * into the same lists with setValue, so they must run on the main thread.
 */
package com.briteto.parent.dashboard.viewmodel

import activity.getCurrentActivity
import android.app.Activity
import androidx.lifecycle.MutableLiveData
import com.briteto.parent.dashboard.DashboradSettingActivity
import com.briteto.parent.dashboard.model.AppUseAppDataModel
import com.briteto.parent.dashboard.model.AppUseChartModel
import com.briteto.parent.dashboard.model.AppUseClassDataModel
import com.briteto.parent.dashboard.model.AppUseHeaderModel
import com.briteto.parent.dashboard.model.AppUseHistoryTable
import com.briteto.parent.dashboard.model.AppUseHourModel
import com.briteto.parent.dashboard.model.AppUseItemModel
import com.briteto.parent.dashboard.model.AppUseOpenInfoModel
import com.briteto.parent.dashboard.model.NotificationInfoTable
import com.briteto.parent.data.model.InterceptedUrl
import com.briteto.parent.data.model.PayDataHeaderModel
import com.briteto.parent.data.model.PayDataModel
import com.briteto.parent.data.model.PayDataModelSection
import com.briteto.parent.data.model.PayTotalDataModel
import com.briteto.parent.location.model.FootPrintDateModel
import com.briteto.parent.log.uselog.DeviceUseTable
import com.briteto.parent.login.manager.AppDb
import com.briteto.parent.login.model.BindUserModel
import com.briteto.parent.login.model.OssDataModel
import com.briteto.parent.login.model.PackageIconModel
import com.briteto.parent.login.model.strategy.StrategyTable
import com.drabelia.mkbase.http.Response
import com.drabelia.mkbase.utils.JsonUtils
import com.drabelia.mkbase.utils.formatShanghai
import com.drabelia.mkbase.utils.formatTime
import com.drabelia.mkbase.utils.parseIsoToMillis
import com.yiqicheng.parental.R
import resources.ResourceUtils
import app.control.LoginMgr
import app.control.UserDataManager
import control.mergeTimeRangeRules
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.logE
import errors.ExceptionUtils
import logging.logInfo
import oss.getDataVersion
import oss.getObject
import app.push.util.PushHelper
import rxhttp.toAwait
import rxhttp.wrapper.param.RxHttp
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Only one instance is used, reached through instance or getInstance(), so every page that uses it
 * shares the same LiveData fields and refresh bookkeeping.
 */
class DashboardMgr {
    companion object {
        private const val TAG = "DashboardMgr"

        @JvmField
        val instance = DashboardMgrHolder.holder

        @JvmStatic
        fun getInstance(): DashboardMgr = instance
    }

    /**
     * Holds the single DashboardMgr that the companion's instance field points to.
     */
    object DashboardMgrHolder {
        val holder = DashboardMgr()
    }

    /**
     * Time in milliseconds of the last checkDataVersion run that was not skipped.
     * isDuplicateRecentRefresh measures the two-second window from it.
     */
    private var lastRefreshTime = 0L
    /**
     * The same timestamp for refreshTodayOverviewData, kept separately so that the two entry
     * points never suppress each other.
     */
    private var lastTodayOverviewRefreshTime = 0L
    /**
     * 86,400,000 ms. It is used to step whole days back from a timestamp and as the length of each
     * weekly chart slot.
     */
    private val DAY_IN_MILLIS = 1000L * 60 * 60 * 24
    /**
     * 3,600,000 ms, the length of each hourly chart slot built by getTimeString.
     */
    private val TIME_IN_HOUR = 1000L * 60 * 60
    /**
     * Child id and selected day of the last unskipped checkDataVersion run, in the same
     * "userId_yyyyMMdd" form that isDuplicateRecentRefresh builds.
     */
    private var lastRefreshKey = ""

    /**
     * Index 0 is Sunday, so getWeekOfDate can index with Calendar.DAY_OF_WEEK minus one. The
     * strings are read once, when the manager is constructed.
     */
    private var weekDays = arrayOf(
        ResourceUtils.getString(R.string.word_sunday),
        ResourceUtils.getString(R.string.word_monday),
        ResourceUtils.getString(R.string.word_tuesday),
        ResourceUtils.getString(R.string.word_wednesday),
        ResourceUtils.getString(R.string.word_thursday),
        ResourceUtils.getString(R.string.word_friday),
        ResourceUtils.getString(R.string.word_saturday)
    )

    //选中的日期
    var selectedDataModelLiveData = MutableLiveData<FootPrintDateModel?>(null)

    /**
     * A MANUAL refresh always runs. A PAGE_VISIBLE refresh lets the entry points skip a repeat
     * within two seconds. It also lets the weekly and browse-history loaders skip when data is
     * already posted.
     */
    enum class RefreshSource {
        MANUAL,
        PAGE_VISIBLE
    }

    /**
     * Fans one refresh out to five loaders. Each loader launches its own coroutine, so they run at
     * the same time and may finish in any order.
     */
    fun checkDataVersion(source: RefreshSource = RefreshSource.MANUAL) {
        try {
            // Example: two PAGE_VISIBLE calls 1.5 s apart for the same child and day run only the
            // first. A MANUAL call, or a call for another child or day, is never skipped here.
            if (source == RefreshSource.PAGE_VISIBLE && isDuplicateRecentRefresh()) {
                return
            }
            logInfo(TAG, "checkDataVersion  begin source=$source")
            // The stamp is written before the activity lookup, so a call that finds no current
            // activity still counts for the next duplicate check.
            updateRecentRefresh()
            // Returns quietly when no activity is current. Several loaders pass the activity to
            // checkVipValid.
            val activity = getCurrentActivity() ?: return
            downNotiecData(activity, source)
            downAppUseData(activity, source = source)
            downUseLogData(activity, source)
            downPaymentReceivableRecordData(activity, source)
            downWebBrowseHistoryData(activity, source)
        } catch (e: Throwable) {
            logE(TAG, "checkDataVersion Throwable = ${e.stackTraceToString()}")
        }
    }

    // 通知栏信息数据
    // The *ErrorLiveData hold a (retry: Boolean, message: String) pair, as the pages read them.
    var noticeDataListLiveData = MutableLiveData<List<NotificationInfoTable>?>(null)
    var noticeDataErrorLiveData = MutableLiveData<Any?>(null)


    /**
     * Reads the selected child's notifications from the local database only; no cloud object is
     * involved. It sorts them newest first, runs them through the display filters and posts the
     * result from the IO thread.
     */
    fun downNotiecData(activity: Activity, source: RefreshSource = RefreshSource.MANUAL) {
        MainScope().launch(Dispatchers.IO) {
            var result: MutableList<NotificationInfoTable> = mutableListOf()
            try {
                result = AppDb.instance.settingsDao()
                    .getNotificationInfos(LoginMgr.instance.getSelectBindUserId())
                    .toMutableList()

                // Sorting is skipped for zero or one entry. Merging in handlerNoticeDataList
                // compares only neighbouring entries, so this newest-first order decides which
                // repeats collapse.
                if (result.size > 1) {
                    result.sortByDescending { it.timeStamp }
                }

                noticeDataListLiveData.postValue(handlerNoticeDataList(result))
            } catch (e: Throwable) {
                val msg = "downNotiecData Throwable = ${e.stackTraceToString()}"
                logE(TAG, msg)
                // On any failure the list LiveData is left untouched. Only the error pair is
                // posted, with retry set to true.
                noticeDataErrorLiveData.postValue(true to ExceptionUtils.getErrorMessage(e))
            }
        }
    }

    /**
     * Prepends a live notification to the current list and reprocesses the whole list with
     * setValue, so it must be called on the main thread. Notifications for a child other than the
     * selected one are ignored.
     */
    fun addNotificationInfo(notificationInfoTable: NotificationInfoTable) {
        if (notificationInfoTable.userId == LoginMgr.instance.getSelectBindUserId()) {
            val result = noticeDataListLiveData.value?.toMutableList() ?: mutableListOf()
            result.add(0, notificationInfoTable)
            noticeDataListLiveData.value = handlerNoticeDataList(result)
        }
    }

    /**
     * Applies up to three steps in a fixed order, each switched on by a DashboradSettingActivity
     * flag: drop system notifications, merge runs of identical ones, then drop empty or cleared
     * ones. It changes sameNoticeCount and lastTimeStamp on the entries it is given instead of on
     * copies.
     */
    fun handlerNoticeDataList(tempNoticeList: List<NotificationInfoTable>): List<NotificationInfoTable> {
        var result = tempNoticeList
        // Every entry starts at count 1, so the shown count is correct even when merging is
        // switched off.
        for (table in result) {//默认次数赋值 1
            table.sameNoticeCount = 1
        }
        // Only the two exact package names below are treated as system notifications. Other system
        // apps pass.
        if (DashboradSettingActivity.filterSystemKey) {//过滤系统通知
            val newList = mutableListOf<NotificationInfoTable>()
            for (table in result) {
                if ((table.packageName != "com.android.systemui") && (table.packageName != "android")) {
                    newList.add(table)
                }
            }
            result = newList
        }
        // Only consecutive entries with the same package, title and message merge. The entry
        // already kept gains one count and takes the later entry's timeStamp as lastTimeStamp.
        // Example: A, A, B, A gives A with count 2, then B, then A, because the last A is not
        // adjacent to the first pair.
        if (DashboradSettingActivity.mergeSameNoticeKey) {//合并重复通知
            val newList = mutableListOf<NotificationInfoTable>()
            for (table in result) {
                if (newList.isEmpty()) {
                    newList.add(table)
                    continue
                }
                if (newList.last().packageName == table.packageName)
                    if (newList.last().noticeTitle == table.noticeTitle)
                        if (newList.last().noticeMessage == table.noticeMessage) {
                            newList.last().sameNoticeCount += 1
                            newList.last().lastTimeStamp = table.timeStamp
                            continue
                        }
                newList.add(table)
            }
            result = newList
        }
        // This step runs after merging, so a merged group is kept or dropped according to its
        // first entry's title, message and cleared flag.
        if (DashboradSettingActivity.filterContentKey) {//过滤无内容
            val newList = mutableListOf<NotificationInfoTable>()
            for (table in result) {
                if (table.noticeTitle.isNotEmpty()) {
                    if (table.noticeMessage.isNotEmpty()) {
                        if (!table.cleared) {
                            newList.add(table)
                        }
                    }
                }
            }
            result = newList
        }
        return result
    }

    // 应用信息数据
    var appUseItemListLiveData = MutableLiveData<List<AppUseItemModel>>()
    var appUseHistoryListLiveData = MutableLiveData<List<AppUseHistoryTable>>()

    //今日概览：应用列表（调用入口 refreshTodayOverviewData）
    var todayAppUseItemListLiveData = MutableLiveData<List<AppUseItemModel>>()

    // 应用使用数据错误数据
    var appUseDataErrorLiveData = MutableLiveData<Any?>(null)

    /* 周 */
    // 应用信息数据
    var appUseItemListWeeklyLiveData = MutableLiveData<List<AppUseItemModel>>()
    /**
     * Weekly counterparts of the daily lists. downAppUseWeeklyData treats a non-null weekly
     * history as already loaded for PAGE_VISIBLE calls.
     */
    var appUseHistoryListWeeklyLiveData = MutableLiveData<List<AppUseHistoryTable>>()

    // 应用使用数据错误数据
    var appUseDataErrorWeeklyLiveData = MutableLiveData<Any?>(null)

    // 系统桌面应用包名数组
    val systemLauncherPackages = arrayOf(
        "com.hihonor.android.launcher",
        "com.huawei.android.launcher",
        "com.miui.home",
        "com.miui.mihome2",
        "com.blackshark.sharkman",
        "com.oppo.launcher",
        "com.vivo.hiboard",
        "com.bbk.launcher2",
        "net.oneplus.launcher",
        "com.meizu.flyme.launcher",
        "com.sonymobile.launcher",
        "com.lenovo.launcher",
        "com.tblenovo.launcher",
        "cn.nubia.launcher",
        "com.sec.android.app.desktoplauncher",
        "com.sec.android.app.launcher",
        "com.android.launcher3",
        "com.google.android.apps.nexuslauncher",
        "com.android.launcher",
        "com.zui.launcher"
    )

    /**
     * Syncs only today's app-use object (today by the Shanghai day) for the given child, by
     * default the selected one. It acts only when the cloud data version differs from the cached
     * one. The raw JSON and version go into the migration cache, and the parsed records go into
     * the app-use table. A matching version does nothing. Errors are logged and not rethrown.
     * Unlike loadAppUseDataForDay, it fills no timestamps from strings and loads no icons.
     */
    suspend fun downAppUseDataSave(userBean: BindUserModel? = LoginMgr.instance.getSelectedBindUser()) {
        if (userBean == null) {
            return
        }
        try {
            // The day key uses Shanghai time, matching the day names of the cloud objects.
            val nowDateDayFlag = formatShanghai(System.currentTimeMillis(), "yyyyMMdd")
            val objectKey = "app-use-historys/${userBean.deviceId}/${nowDateDayFlag}.json"
            // 以 objectKey 作为主键查询本地库
            val ossData =
                AppDb.instance.migrationDao().findByKey(objectKey) ?: OssDataModel(objectKey)
            val dataVersion = getDataVersion(objectKey)
            var tempList: List<AppUseHistoryTable> = ArrayList()
            //版本变更数据从云端提取 版本不变不处理
            if (dataVersion != ossData.dataVersion) {
                // NUL characters are removed before the JSON is cached and parsed.
                val jsonValue = getObject(objectKey).replace("\u0000", "")
                ossData.dataValue = jsonValue
                ossData.dataVersion = dataVersion
                AppDb.instance.migrationDao().update(ossData)
                // The object is a run of comma-separated JSON objects. One trailing comma is
                // removed and brackets are added so it parses as an array. Example: {a},{b},
                // becomes [{a},{b}].
                val temp = jsonValue.removeSuffix(",")
                tempList = JsonUtils.fromJsonList(
                    AppUseHistoryTable::class.java,
                    "[${temp}]"
                )
                //insertAll 操作会覆盖 App 运行中记录的数据
                if (tempList.isNotEmpty()) {
                    for (table in tempList) {
                        // Each record gets timePackageKey from userId, startTimeStamp converted
                        // with toInt(), and packageName before insertAll writes it.
                        table.timePackageKey =
                            "${table.userId}_${table.startTimeStamp.toInt()}_${table.packageName})"
                    }
                    AppDb.instance.ossDataDao().insertAll(tempList)
                }
            }
            // tempList stays empty when the version was unchanged, so a size of 0 here also covers
            // "nothing new".
            logInfo(TAG, "downAppUseDataSave success tempList.size = ${tempList.size}")
        } catch (e: Throwable) {
            logE(TAG, "downAppUseDataSave Throwable = ${e.stackTraceToString()}")
        }
    }

    // 记录最后一次刷新的上下文，凭此判断是否需要拦截
    private var lastTodayOverviewRefreshKey = ""

    /**
     * True only when the same child and the same selected day were refreshed less than 2000 ms
     * ago. Changing either one lets the refresh run.
     */
    private fun isDuplicateRecentRefresh(): Boolean {
        val selectedDateKey = selectedDataModelLiveData.value?.logTimeString.orEmpty()
        val currentKey = "${LoginMgr.instance.getSelectBindUserId()}_${selectedDateKey}"
        val currentTime = System.currentTimeMillis()
        return currentKey == lastRefreshKey && currentTime - lastRefreshTime < 2000
    }

    /**
     * The same test for the today overview, keyed by child id only, because that view always shows
     * today.
     */
    private fun isDuplicateRecentTodayOverviewRefresh(): Boolean {
        val currentKey = LoginMgr.instance.getSelectBindUserId()
        val currentTime = System.currentTimeMillis()
        return currentKey == lastTodayOverviewRefreshKey &&
                currentTime - lastTodayOverviewRefreshTime < 2000
    }

    /**
     * Builds the key in exactly the form isDuplicateRecentRefresh compares against.
     */
    private fun updateRecentRefresh() {
        val selectedDateKey = selectedDataModelLiveData.value?.logTimeString.orEmpty()
        lastRefreshKey = "${LoginMgr.instance.getSelectBindUserId()}_${selectedDateKey}"
        lastRefreshTime = System.currentTimeMillis()
    }

    private fun updateRecentTodayOverviewRefresh() {
        lastTodayOverviewRefreshKey = LoginMgr.instance.getSelectBindUserId()
        lastTodayOverviewRefreshTime = System.currentTimeMillis()
    }

    /**
     * type 1 hands off to the weekly loader. Any other value loads the selected day. On the main
     * thread, the daily path reports the loading state for this source first, then stops at the
     * first of these that applies: no child, membership, no date. Otherwise it shows either no
     * data or the history.
     */
    fun downAppUseData(
        activity: Activity,
        type: Int = 0,
        source: RefreshSource = RefreshSource.MANUAL,
    ) {
        if (type == 1) {
            downAppUseWeeklyData(activity, source)
            return
        }
        MainScope().launch(Dispatchers.IO) {
            var tempList: List<AppUseHistoryTable> = emptyList()
            try {
                withContext(Dispatchers.Main) { showAppUseLoadingIfRefreshing(source) }
                val bindUser = LoginMgr.instance.getSelectedBindUser()
                    ?: return@launch withContext(Dispatchers.Main) { showNoChildSelected() }
                // The membership state is shown when checkVipValid(activity, false) returns true.
                if (LoginMgr.instance.checkVipValid(activity, false)) {
                    return@launch withContext(Dispatchers.Main) { showMembershipExpired() }
                }
                val dateModel = selectedDataModelLiveData.value
                    ?: return@launch withContext(Dispatchers.Main) { showNoDateSelected() }
                // Loading runs on IO. The cloud fetch, database writes and icon request all happen
                // inside this call.
                tempList = loadAppUseDataForDay(bindUser.deviceId, dateModel.logTimeString)
                withContext(Dispatchers.Main) {
                    if (tempList.isEmpty()) showNoDashboardData() else applyAppUseHistory(tempList)
                }
            } catch (e: Throwable) {
                val msg = "downAppUseData Throwable = ${e.stackTraceToString()}"
                logE(TAG, msg)
                withContext(Dispatchers.Main) { applyAppUseError(e, tempList) }
            }
        }
    }

    /**
     * Returns one day's app-use records for a device. It uses the cached JSON when the cloud data
     * version matches, and downloads and caches the object when it differs. If the version check
     * or download throws, it falls back to whatever JSON is cached, so an offline call still
     * returns the last stored copy. Parsed records get timestamps, are written into the database
     * and get package icons before being returned. Parse, database and icon-request errors are not
     * caught here; they reach the caller.
     */
    @Throws(ParseException::class)
    suspend fun loadAppUseDataForDay(
        deviceId: String,
        dateString: String
    ): List<AppUseHistoryTable> {
        val objectKey = "app-use-historys/${deviceId}/${dateString}.json"
        val ossData =
            AppDb.instance.migrationDao().findByKey(objectKey) ?: OssDataModel(objectKey)
        var jsonValue: String
        try {
            val dataVersion = getDataVersion(objectKey)
            // A different version means the object changed since it was cached. Its new JSON and
            // version replace the cached row through update.
            if (dataVersion != ossData.dataVersion) {
                jsonValue = getObject(objectKey).replace("\u0000", "")
                ossData.dataValue = jsonValue
                ossData.dataVersion = dataVersion
                // 使用 update 更新版本，不改动主键 objectKey
                AppDb.instance.migrationDao().update(ossData)
            } else {
                jsonValue = ossData.dataValue
            }
        } catch (e: Throwable) {
            val msg = "loadAppUseDataForDay objectKey=${objectKey} Throwable = ${e.stackTraceToString()}"
            logE(TAG, msg)
            jsonValue = ossData.dataValue
        }
        // An empty object, or an empty cache after a failed download, returns an empty list
        // without touching the database.
        if (jsonValue.isEmpty()) {
            return emptyList()
        }
        // Used only for records whose numeric timestamps are zero or less. No time zone is set on
        // it, so strings are read in the device's default zone.
        val format: DateFormat = SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss.SSS",
            Locale.UK
        )
        val temp = jsonValue.removeSuffix(",")
        val tempList = JsonUtils.fromJsonList(
            AppUseHistoryTable::class.java,
            "[${temp}]"
        )
        for (table in tempList) {
            if (table.startTimeStamp <= 0) {
                // A null parse result gives 0. An unparsable string throws ParseException out of
                // this method.
                table.startTimeStamp = format.parse(table.start)?.time ?: 0L
            }
            if (table.endTimeStamp <= 0) {
                table.endTimeStamp = format.parse(table.end)?.time ?: 0L
            }
            table.timePackageKey =
                "${table.userId}_${table.startTimeStamp.toInt()}_${table.packageName})"
        }
        // An empty list is returned before any database write or icon request.
        if (tempList.isEmpty()) {
            return tempList
        }
        //insertAll 操作会覆盖 App 运行中记录的数据
        AppDb.instance.ossDataDao().insertAll(tempList)
        //历史数据加载应用图标
        loadPackageIcons(tempList)
        return tempList
    }

    /**
     * Fills packageIcon on the given records in place. Icons are taken from the local icon table
     * first; a single server request covers the packages still without one. packageList holds each
     * missing package once. Example: records for a, a, b with only b cached locally request [a],
     * and both a records are then filled from the response. Server icons are saved locally, so
     * later loads find them in the table.
     */
    internal suspend fun loadPackageIcons(appList: List<AppUseHistoryTable>) {
        val packageList = ArrayList<String>()
        for (table in appList) {
            // A package already queued is skipped, so its later records wait for the server
            // response. A package found locally is looked up again for each of its records.
            if (!packageList.contains(table.packageName)) {
                val localIcon = AppDb.instance.eventDao().queryPackageIcon(table.packageName)
                if (!localIcon.isNullOrEmpty()) {
                    table.packageIcon = localIcon
                    continue
                }
                packageList.add(table.packageName)
            }
        }
        //本地应用图标已全部获取 无需再从服务端获取
        if (packageList.isEmpty()) {
            return
        }
        // The request URL is the value of PushHelper.getHardwareId() followed by the
        // applications-info path, with the language sent as Accept-Language.
        val request = RxHttp.postJson(PushHelper.getHardwareId() + "/api/applications/applications-info")
            .addHeader("Accept-Language", PushHelper.getLanguage2())
        // With no login the token header is empty. With no selected child the channel defaults to
        // GENERAL.
        request.addHeader("token", LoginMgr.instance.getLoginUserModel()?.token ?: "")
        request.add("Channel", LoginMgr.instance.getSelectedBindUser()?.channel ?: "GENERAL")
        request.add("PackageNameList", packageList)
        val response: Response<List<PackageIconModel>>? =
            request.toAwait<Response<List<PackageIconModel>>>().await()
        // A null response or null data stores nothing and leaves the missing icons empty. Errors
        // from await are not caught here.
        val data = response?.data
        if (data != null) {
            //更新本地应用图标
            AppDb.instance.eventDao().insertAll(data)
            for (table in appList) {
                // Only records still without an icon are filled. A package absent from the
                // response gets an empty string.
                if (table.packageIcon.isEmpty()) {
                    table.packageIcon =
                        data.firstOrNull { table.packageName == it.packageName }?.packageIcon ?: ""
                }
            }
        }
    }

    /**
     * Adds each app's total and audio duration to every category whose packageNames contains it,
     * so an app listed in two categories counts toward both. The app takes the tagName of the
     * first matching category in list order. Example: app X with 10 min, listed in categories G
     * and V, adds 10 min to each and is tagged G.
     */
    private fun applyClassUsage(
        classDataList: List<AppUseClassDataModel>,
        appDataList: List<AppUseAppDataModel>,
    ) {
        for (appModel in appDataList) {
            val matchClasses = classDataList.filter { c ->
                c.packageNames.contains(appModel.packageName)
            }
            for (c in matchClasses) {
                c.duration += appModel.duration
                c.audioDuration += appModel.audioDuration
            }
            matchClasses.firstOrNull()?.let { appModel.tagName = it.tagName }
        }
        fillClassAppLabels(classDataList, appDataList)
    }

    // 将分类下各应用名称以顿号拼接
    private fun fillClassAppLabels(
        classDataList: List<AppUseClassDataModel>,
        appDataList: List<AppUseAppDataModel>,
    ) {
        // associate keeps the last label for a repeated package. Only apps with usage records are
        // in the map, so listed packages without usage add no name.
        val labelMap = appDataList.associate { it.packageName to it.packageLabel }
        for (classModel in classDataList) {
            // Labels keep packageNames order. Empty and repeated labels are dropped, and the rest
            // are joined with U+3001, the ideographic comma.
            classModel.packageNameslabel = classModel.packageNames
                .mapNotNull { labelMap[it] }
                .filter { it.isNotEmpty() }
                .distinct()
                .joinToString("\u3001")
        }
    }

    // 当前策略下启用且包含应用的时间规则
    private fun loadEnabledTimeRangeRules(): List<StrategyTable.TimeRangeRuleItem> {
        // The active strategy is the one whose mode equals the config's controlModel. No config,
        // or no match, gives no rules.
        val model = UserDataManager.instance.loadUserConfig()
        val activeStrategy = if (model != null) {
            model.strategies?.firstOrNull { it.mode == model.controlModel }
        } else {
            null
        }
        // If that strategy has no appRules but has AppTimes or classTimes, the rules come from
        // mergeTimeRangeRules over those two lists. Otherwise appRules are used as they are, or an
        // empty list when null.
        val timeRangeRules: List<StrategyTable.TimeRangeRuleItem> =
            if (activeStrategy != null && activeStrategy.appRules.isNullOrEmpty() &&
                (!activeStrategy.AppTimes.isNullOrEmpty() || !activeStrategy.classTimes.isNullOrEmpty())
            ) {
                mergeTimeRangeRules(
                    activeStrategy.AppTimes ?: emptyList(),
                    activeStrategy.classTimes ?: emptyList()
                )
            } else {
                activeStrategy?.appRules ?: emptyList()
            }
        // Only enabled rules that name at least one package become dashboard categories.
        return timeRangeRules.filter { it.isEnabled && it.appPackageNames.isNotEmpty() }
    }

    /**
     * Builds items for whichever day is selected at the moment it runs.
     */
    fun handler(
        tempAppUseList: List<AppUseHistoryTable>
    ): List<AppUseItemModel> =
        handlerForDate(tempAppUseList, selectedDataModelLiveData.value)

    /**
     * Turns one day's records into the dashboard list. The list is: a cumulative header, a 24-slot
     * hourly chart, an optional category section from the enabled time rules, then an app section
     * sorted by duration. Records are first filtered by the minimum-duration and launcher
     * settings, and the chart and both sections use only the filtered records. Hour slots come
     * from getSearchTimes for dateModel; a null dateModel means today by server time.
     */
    fun handlerForDate(
        tempAppUseList: List<AppUseHistoryTable>,
        dateModel: FootPrintDateModel?,
    ): List<AppUseItemModel> {
        var result = tempAppUseList

        // Settings 1, 2 and 3 keep records longer than 1, 2 and 5 seconds. Any other value keeps
        // all records. Example: a 1500 ms record survives setting 1 but not setting 2.
        when (DashboradSettingActivity.getAppUseFilterType2()) {
            1 -> {
                result = result.filter { it.duration > 1000 }
            }
            2 -> {
                result = result.filter { it.duration > 2000 }
            }
            3 -> {
                result = result.filter { it.duration > 5000 }
            }
        }
        // Launcher (home screen) records are left out when the dashboard setting says so.
        if (DashboradSettingActivity.filterLauncher) {
            // Records whose packageName is in systemLauncherPackages are dropped by exact name
            // match.
            result = result.filter { it.packageName !in systemLauncherPackages }
        }
        // The same setting adds a matching suffix to each section title. With no filter set, no
        // suffix is added.
        val filterTypeString = when (DashboradSettingActivity.getAppUseFilterType2()) {
            1 -> "(${ResourceUtils.getString(R.string.dashboard_setting_appuse_show_1)})"
            2 -> "(${ResourceUtils.getString(R.string.dashboard_setting_appuse_show_2)})"
            3 -> "(${ResourceUtils.getString(R.string.dashboard_setting_appuse_show_5)})"
            else -> ""
        }

        val chartModel = AppUseChartModel()
        // 24 slots starting from the day's start.
        chartModel.hourList = getSearchTimes(dateModel)

        //统计曲线数据
        chartModel.hourList.forEach {
            // A record counts for an hour if it ends after the hour starts and begins before the
            // hour ends. A record fully inside the hour adds its duration; one covering the whole
            // hour adds a full hour. One starting earlier adds its end minus the hour start, and
            // one ending later adds the hour end minus its start. Example for the 10:00 slot:
            // 09:50–10:20 adds 20 min and 10:40–11:05 adds 20 min.
            result.filter { a ->
                a.endTimeStamp > it.startTimeMillis && a.startTimeStamp < it.endTimeMillis
            }.forEach { table ->
                if (table.startTimeStamp > it.startTimeMillis && table.endTimeStamp < it.endTimeMillis) {
                    it.realTotalDuration += table.duration
                } else {
                    if (table.startTimeStamp < it.startTimeMillis && table.endTimeStamp > it.endTimeMillis) {
                        it.realTotalDuration += 1000 * 60 * 60
                    } else {
                        if (table.startTimeStamp < it.startTimeMillis && table.endTimeStamp < it.endTimeMillis) {
                            it.realTotalDuration += table.endTimeStamp - it.startTimeMillis
                        } else {
                            if (table.startTimeStamp > it.startTimeMillis && table.endTimeStamp > it.endTimeMillis) {
                                it.realTotalDuration += it.endTimeMillis - table.startTimeStamp
                            }
                        }
                    }
                }
            }
            // realTotalDuration keeps the raw sum. totalDuration is the value that gets capped and
            // plotted.
            it.totalDuration = it.realTotalDuration

            //处理单位 小时的时长  无法超过 1小时
            if (it.totalDuration > 1000L * 60 * 60) {
                it.totalDuration = 1000L * 60 * 60
            }
            it.data = it.totalDuration
            // y is minutes rounded half up to two decimals through a decimal string. Example:
            // 1,234,567 ms is 20.576… min, which becomes 20.58.
            it.y = BigDecimal((it.totalDuration.toFloat() / (1000 * 60)).toString()).setScale(
                2, RoundingMode.HALF_UP
            ).toFloat()
        }

        //按总时长排序 -- 赋值--每个app各自总时长
        val appList = mutableListOf<AppUseAppDataModel>()
        // Records are grouped by package. An app's duration is the plain sum of its records, not
        // clipped to any hour, and its audio duration is the sum of its MediaPlay records. Icon
        // and label come from the package's first record.
        result.groupBy { it.packageName }
            .forEach { (name: String, tables: List<AppUseHistoryTable>) ->
                var allTotal = 0L
                tables.forEach {
                    allTotal += it.duration
                }
                var audioTotal = 0L
                tables.filter { it.useType == "MediaPlay" }.forEach {
                    audioTotal += it.duration
                }

                val appModel = AppUseAppDataModel(
                    name,
                    tables.first().packageIcon,
                    tables.first().packageLabel,
                    allTotal,
                    audioTotal
                )
                appList.add(appModel)
            }

        // The sort is skipped for zero or one app. Descending order puts the most-used app first.
        if (appList.size > 1) {
            appList.sortByDescending { it.duration }
        }
        appList.forEach {
            chartModel.allAppUseDuration += it.duration
        }
        // allAppUseDuration sums unclipped app durations, while screenUseDuration sums the capped
        // hourly values, so the two can differ.
        chartModel.hourList.forEach {
            chartModel.screenUseDuration += it.totalDuration
        }

        //值传递 -- 矩形图progressBar使用
        appList.forEach {
            // Every app carries the grand total, against which its own duration is shown.
            // Categories receive the same total below.
            it.totalDuration = chartModel.allAppUseDuration
        }

        // Headers are built with (true, -1). Chart, category and app rows use false with 2, 3 and
        // 1.
        val itemList: MutableList<AppUseItemModel> = mutableListOf(
            AppUseItemModel(
                AppUseHeaderModel(
                    ResourceUtils.getString(R.string.cumulative_duration) + filterTypeString,
                    ResourceUtils.getString(R.string.word_cum), false, false, 0
                ),
                true,
                -1
            ),
            AppUseItemModel(chartModel, false, 2)
        )

        // The category section appears only when the active strategy has enabled rules with
        // packages. Each rule becomes one category starting at zero duration.
        val enabledRules = loadEnabledTimeRangeRules()
        if (enabledRules.isNotEmpty()) {
            itemList.add(
                AppUseItemModel(
                    AppUseHeaderModel(
                        ResourceUtils.getString(R.string.category_duration) + filterTypeString,
                        ResourceUtils.getString(R.string.word_cat),
                        false, true, 2
                    ),
                    true, -1
                )
            )
            // The third constructor argument starts as an empty string; fillClassAppLabels sets
            // packageNameslabel inside applyClassUsage.
            val classList = enabledRules.map {
                AppUseClassDataModel(
                    it.tagName,
                    it.appPackageNames,
                    "",
                    0L,
                    0L
                )
            }.toMutableList()
            // Fills category totals and labels, and tags each app with its first matching
            // category, before the categories are sorted.
            applyClassUsage(classList, appList)
            if (classList.size > 1) {
                classList.sortByDescending { it.duration }
            }
            for (it in classList) {
                it.totalDuration = chartModel.allAppUseDuration
                itemList.add(
                    AppUseItemModel(
                        it, false, 3
                    )
                )
            }
        }

        itemList.add(
            AppUseItemModel(
                AppUseHeaderModel(
                    ResourceUtils.getString(R.string.app_usage_duration) + filterTypeString,
                    ResourceUtils.getString(R.string.word_app), false, true, 2
                ), true, -1
            )
        )
        for (it in appList) itemList.add(
            AppUseItemModel(
                it, false, 1
            )
        )
        return itemList
    }

    /* 周 */
    //周的使用数据
    private fun downAppUseWeeklyData(activity: Activity, source: RefreshSource) {
        // A PAGE_VISIBLE call is skipped once a weekly history has been set. Manual calls always
        // reload.
        MainScope().launch(Dispatchers.IO) {
            if (source == RefreshSource.PAGE_VISIBLE &&
                appUseHistoryListWeeklyLiveData.value != null
            ) {
                return@launch
            }
            // Days load one after another, oldest first (loadAppUseWeekly: the child, membership,
            // no-data and error states go to the weekly LiveData).
            loadAppUseWeekly(activity, source)
        }
    }

    // 记录与时间段的重叠时长
    private fun calcOverlapDuration(table: AppUseHistoryTable, startTime: Long, endTime: Long): Long {
        // Returns the length of the overlap between the record and [startTime, endTime). No
        // overlap gives 0. Example: a record from 22:00 to 02:00 against a day starting at 00:00
        // gives 2 hours.
        val start = maxOf(table.startTimeStamp, startTime)
        val overlap = minOf(table.endTimeStamp, endTime) - start
        if (overlap < 0L) {
            return 0L
        }
        return overlap
    }

    /**
     * Weekly counterpart of handlerForDate. It uses seven day slots ending on the selected day and
     * the same minimum-duration filter. It applies no launcher filter and no title suffix. Day
     * totals use the exact overlap and are charted in hours.
     */
    internal fun handlerWeekly(tempAppUseList0: List<AppUseHistoryTable>): List<AppUseItemModel> {
        val tempAppUseList: List<AppUseHistoryTable> =
            when (DashboradSettingActivity.getAppUseFilterType2()) {
                1 -> {
                    tempAppUseList0.filter { it.duration > 1000 }
                }
                2 -> {
                    tempAppUseList0.filter { it.duration > 2000 }
                }
                3 -> {
                    tempAppUseList0.filter { it.duration > 5000 }
                }
                else -> {
                    tempAppUseList0
                }
            }

        val chartModel = AppUseChartModel()
        // Seven slots from getSearchDayTimes, oldest day first.
        chartModel.hourList = getSearchDayTimes()

        //统计一周内 每天的总时长
        chartModel.hourList.forEach {
            // Each record is clipped to each day, so a record running past midnight is split
            // between the two days.
            tempAppUseList.filter { a ->
                a.endTimeStamp > it.startTimeMillis && a.startTimeStamp < it.endTimeMillis
            }.forEach { table ->
                it.realTotalDuration += calcOverlapDuration(table, it.startTimeMillis, it.endTimeMillis)
            }
            var totalDuration = it.realTotalDuration
            //处理单位 一天的时长  无法超过 24小时
            if (totalDuration > 86400000L) {
                totalDuration = 86400000L
            }
            it.totalDuration = totalDuration
            it.data = it.totalDuration
            // y is hours with two decimals. Example: 5,400,000 ms gives 1.5.
            it.y = BigDecimal((it.totalDuration.toFloat() / (1000 * 60 * 60)).toString()).setScale(
                2, RoundingMode.HALF_UP
            ).toFloat()
            // Here screenUseDuration is summed while the slots are built, from the capped day
            // values.
            chartModel.screenUseDuration += it.totalDuration
        }

        //按总时长排序 -- 赋值--每个app各自总时长
        val appList = mutableListOf<AppUseAppDataModel>()
        tempAppUseList.groupBy { it.packageName }
            .forEach { (name: String, tables: List<AppUseHistoryTable>) ->
                var allTotal = 0L
                tables.forEach {
                    allTotal += it.duration
                }
                var audioTotal = 0L
                tables.filter { it.useType == "MediaPlay" }.forEach {
                    audioTotal += it.duration
                }

                val appModel = AppUseAppDataModel(
                    name,
                    tables.first().packageIcon,
                    tables.first().packageLabel,
                    allTotal,
                    audioTotal
                )
                appList.add(appModel)
            }
        if (appList.size > 1) {
            appList.sortByDescending { it.duration }
        }
        appList.forEach { chartModel.allAppUseDuration += it.duration }
        appList.forEach {
            it.totalDuration = chartModel.allAppUseDuration
        }

        // Weekly headers carry no filter suffix.
        val itemList: MutableList<AppUseItemModel> = mutableListOf(
            AppUseItemModel(
                AppUseHeaderModel(
                    ResourceUtils.getString(R.string.cumulative_duration),
                    ResourceUtils.getString(R.string.word_cum), false, false, 0
                ), true, -1
            )
        )
        itemList.add(AppUseItemModel(chartModel, false, 2))

        // The same strategy rules decide whether the weekly category section appears.
        val enabledRules = loadEnabledTimeRangeRules()
        if (enabledRules.isNotEmpty()) {
            itemList.add(
                AppUseItemModel(
                    AppUseHeaderModel(
                        ResourceUtils.getString(R.string.category_duration),
                        ResourceUtils.getString(R.string.word_cat), false, true, 2
                    ),
                    true, -1
                )
            )
            val classList = enabledRules.map {
                AppUseClassDataModel(
                    it.tagName,
                    it.appPackageNames,
                    "",
                    0L,
                    0L
                )
            }.toMutableList()
            applyClassUsage(classList, appList)
            if (classList.size > 1) {
                classList.sortByDescending { it.duration }
            }
            for (it in classList) {
                it.totalDuration = chartModel.allAppUseDuration
                itemList.add(
                    AppUseItemModel(
                        it, false, 3
                    )
                )
            }
        }

        itemList.add(
            AppUseItemModel(
                AppUseHeaderModel(
                    ResourceUtils.getString(R.string.app_usage_duration),
                    ResourceUtils.getString(R.string.word_app), false, true, 2
                ), true, -1
            )
        )
        for (it in appList) itemList.add(
            AppUseItemModel(
                it, false, 1
            )
        )
        return itemList
    }

    /**
     * Runs DownUseLogDataTask on an IO coroutine, passing it this manager and the source.
     */
    fun downUseLogData(activity: Activity, source: RefreshSource = RefreshSource.MANUAL) {
        MainScope().launch(Dispatchers.IO) {
            DownUseLogDataTask(activity, this@DashboardMgr, source).run()
        }
    }

    fun addAppUseOpenInfo(appUseOpenInfoModel: AppUseOpenInfoModel) {
        if (appUseOpenInfoModel.userId == LoginMgr.instance.getSelectBindUserId()) {
        }
    }

    /**
     * Prepends a live use-log record for the selected child to the selected-day list and refilters
     * it. If the record falls on today, it also goes into the today list, which is refiltered and
     * sorted newest first. Both writes use setValue, so this must run on the main thread. Records
     * for other children are ignored.
     */
    fun addDeviceUseInfo(deviceUseTable: DeviceUseTable) {
        if (deviceUseTable.userId == LoginMgr.instance.getSelectBindUserId()) {
            val result = useLogListLiveData.value?.toMutableList() ?: mutableListOf()
            result.add(0, deviceUseTable)
            useLogListLiveData.value = handlerUseLogDataList(result)
            if (isTodayUseLog(deviceUseTable)) {
                val todayList = todayUseLogListLiveData.value?.toMutableList() ?: mutableListOf()
                // Removing a today entry with the same date, useType and value first means a
                // repeated event is kept only once.
                todayList.removeAll {
                    it.date == deviceUseTable.date && it.useType == deviceUseTable.useType &&
                            it.value == deviceUseTable.value
                }
                todayList.add(0, deviceUseTable)
                todayUseLogListLiveData.value =
                    handlerUseLogDataList(todayList).sortedByDescending { it.timeStamp }
            }
        }
    }

    /**
     * Uses timeDay when present. Otherwise it uses timeStamp, or the parsed ISO date when
     * timeStamp is zero or less; a result of zero or less is never today. Both sides compare
     * Shanghai yyyyMMdd days.
     */
    private fun isTodayUseLog(useLog: DeviceUseTable): Boolean {
        return if (useLog.timeDay.isNotEmpty()) {
            useLog.timeDay == todayLogTimeString()
        } else {
            val timeStamp = if (useLog.timeStamp > 0) {
                useLog.timeStamp
            } else {
                parseIsoToMillis(useLog.date)
            }
            timeStamp > 0 && formatShanghai(timeStamp, "yyyyMMdd") == todayLogTimeString()
        }
    }

    // 使用日志列表数据
    var useLogListLiveData = MutableLiveData<List<DeviceUseTable>?>(null)

    // 今日概览：使用日志列表（调用入口 refreshTodayOverviewData）
    var todayUseLogListLiveData = MutableLiveData<List<DeviceUseTable>?>(null)

    // 使用日志错误数据
    var useLogErrorLiveData = MutableLiveData<Any?>(null)

    /**
     * Drops screen on/off records and unlock records when the matching settings are on, including
     * their _Filter variants. Other useTypes always pass. With both settings off, the input list
     * is returned as is.
     */
    fun handlerUseLogDataList(tempLogList: List<DeviceUseTable>): List<DeviceUseTable> {
        var result = tempLogList
        if (DashboradSettingActivity.filterScreenLogKey) {//是否开启过滤 亮灭屏记录
            val newList = mutableListOf<DeviceUseTable>()
            for (table in result) {
                // Exact, case-sensitive matches only.
                if (table.useType == "ScreenOn" || table.useType == "ScreenOff" || table.useType == "ScreenOn_Filter" || table.useType == "ScreenOff_Filter") {
                    continue
                }
                newList.add(table)
            }
            result = newList
        }
        if (DashboradSettingActivity.filterLockLogKey) {//是否开启过滤 解锁记录
            val newList = mutableListOf<DeviceUseTable>()
            for (table in result) {
                if (table.useType == "UserPresent" || table.useType == "UserPresentByCurrentApp" ||
                    table.useType == "UserPresent_Filter" || table.useType == "UserPresentByCurrentApp_Filter"
                ) {
                    continue
                }
                newList.add(table)
            }
            result = newList
        }
        return result
    }

    /**
     * The selected day's paydata object of the child device, merged with newer local records
     * (DownPaymentReceivableRecordTask).
     */
    fun downPaymentReceivableRecordData(
        activity: Activity,
        source: RefreshSource = RefreshSource.MANUAL
    ) {
        MainScope().launch(Dispatchers.IO) {
            DownPaymentReceivableRecordTask(activity, this@DashboardMgr, source).run()
        }
    }

    /**
     * Builds the payment sections: an expense header, one total row for each listed pay type, a
     * records header, then every record. A non-empty text filters first; functionRe() is matched
     * case-sensitively, while payee and payeeAccount are matched ignoring case. The totals
     * therefore cover only matching records.
     */
    fun handlerPayDataList(
        text: String = "",
        payDataList: List<PayDataModel>
    ): List<PayDataModelSection> {

        // 1. 根据 text 过滤列表
        // 如果 text 为空，则使用完整列表；如果有内容，则进行匹配过滤
        val filteredList = if (text.isEmpty()) {
            // Empty text keeps every record.
            payDataList
        } else {
            payDataList.filter {
                it.functionRe().contains(text) ||
                        it.payee.contains(text, ignoreCase = true) ||
                        it.payeeAccount.contains(text, ignoreCase = true)
            }
        }

        // 2. 准备列表，后续步骤都在 filteredList 上进行
        val result = mutableListOf<PayDataModelSection>()

        // --- 第一步：计算并分组头部总额 ---
        val groupPayTypeTransactionTypeList =
            listOf("WeiXin-Payment", "Alipay-Payment")
                .map { v ->
                    val list = v.split("-")
                    // Each entry is split on the dash into payType and transactionType. Example:
                    // WeiXin-Payment gives (WeiXin, Payment).
                    val amount =
                        calculateTotalAmount(list[0], list[1], filteredList) // 使用过滤后的列表计算
                    PayTotalDataModel(list[0], list[1], amount)
                }
        // 添加支出总览标题
        result.add(
            PayDataModelSection(
                PayDataHeaderModel(
                    ResourceUtils.getString(R.string.data_pay_expense),
                    ResourceUtils.getString(R.string.word_today), false, false, 1
                ), true, -1
            )
        )
        // 添加分组总额
        groupPayTypeTransactionTypeList.forEach {
            // Total rows use view type 0, record rows type 1, and headers (true, -1).
            result.add(PayDataModelSection(it, false, 0))
        }

        // --- 第二步：添加详细记录标题和列表 ---
        result.add(
            PayDataModelSection(
                PayDataHeaderModel(
                    ResourceUtils.getString(R.string.data_pay_records),
                    ResourceUtils.getString(R.string.word_expenses), false, false, 1
                ), true, -1
            )
        )
        // Records keep the order they were passed in. Nothing here sorts them.
        filteredList.forEach {
            result.add(PayDataModelSection(it, false, 1))
        }

        return result
    }

    //总金额 作用域 payType transactionType
    fun calculateTotalAmount(
        payType: String,
        transactionType: String,
        payDataList: List<PayDataModel>
    ): Float {
        // Sums amount over records with the given transactionType, and also the given payType
        // unless payType is Total. Example: with (WeiXin, Payment, 12.5), (Alipay, Payment, 3) and
        // (WeiXin, Refund, 4), WeiXin/Payment gives 12.5 and Total/Payment gives 15.5.
        var allAmount = 0f
        payDataList.forEach {
            if (payType == "Total") {
                if (it.transactionType == transactionType) {
                    allAmount += it.amount
                }
            } else if (it.payType == payType) {
                if (it.transactionType == transactionType) {
                    allAmount += it.amount
                }
            }
        }
        return allAmount
    }

    //缓存
    var paymentReceivableRecord: List<PayDataModel> = ArrayList()
    /**
     * Section list built from paymentReceivableRecord. addPaymentReceivableRecord rebuilds it with
     * no search text.
     */
    var paymentReceivableRecordLiveData =
        MutableLiveData<List<PayDataModelSection>?>(null)
    var paymentReceivableRecordErrorLiveData = MutableLiveData<Any?>(null)

    /**
     * Puts the new record ahead of the cached ones, replaces the cache with that new list and
     * republishes it unfiltered through setValue, so main thread only. Records for other children
     * are ignored.
     */
    fun addPaymentReceivableRecord(paymentReceivable: PayDataModel) {
        if (paymentReceivable.userId == LoginMgr.instance.getSelectBindUserId()) {
            val list = ArrayList<PayDataModel>()
            list.add(paymentReceivable)
            list.addAll(paymentReceivableRecord)
            paymentReceivableRecord = list
            paymentReceivableRecordLiveData.value = handlerPayDataList("", list)
        }
    }

    // 网页浏览历史数据
    var webBrowseHistoryLiveData = MutableLiveData<List<InterceptedUrl>?>(null)

    // 网页浏览历史数据错误数据
    var webBrowseHistoryErrorLiveData = MutableLiveData<Any?>(null)

    /**
     * A PAGE_VISIBLE call is skipped once any value has been posted. Otherwise the history goes
     * through the web-history states (no child, membership, no date, no data, success, error).
     */
    fun downWebBrowseHistoryData(activity: Activity, source: RefreshSource = RefreshSource.MANUAL) {
        // The skip check reads the LiveData on the IO thread before any loading state is shown.
        MainScope().launch(Dispatchers.IO) {
            if (source == RefreshSource.PAGE_VISIBLE &&
                webBrowseHistoryLiveData.value != null
            ) {
                return@launch
            }
            // The selected day's object browse-historys/<deviceId>/<yyyyMMdd>.json holds
            // comma-separated InterceptedUrl records; they are shown newest first. A missing
            // object (data version 0) is a day without data.
            withContext(Dispatchers.Main) { DownWebBrowseHistoryDataLoadingTask(source, this@DashboardMgr).run() }
            val deviceId = LoginMgr.instance.getSelectedBindUser()?.deviceId
                ?: return@launch withContext(Dispatchers.Main) { webHistoryNoChild() }
            if (LoginMgr.instance.checkVipValid(activity, false)) {
                return@launch withContext(Dispatchers.Main) { webHistoryExpired() }
            }
            val day = selectedDataModelLiveData.value?.logTimeString
                ?: return@launch withContext(Dispatchers.Main) { webHistoryNoDate() }
            val objectKey = "browse-historys/${deviceId}/${day}.json"
            try {
                // Version 0 skips the download. Otherwise NUL characters and one trailing comma
                // are removed before the text is wrapped in brackets. This JSON is not cached in
                // the database, so each run downloads it again.
                val jsonValue = if (getDataVersion(objectKey) == 0L) "" else
                    getObject(objectKey).replace("\u0000", "").removeSuffix(",")
                val list = if (jsonValue.isBlank()) emptyList() else
                    JsonUtils.fromJsonList(InterceptedUrl::class.java, "[${jsonValue}]")
                        .sortedByDescending { it.timestamp }
                // Both outcomes switch to the main thread before the state is applied.
                withContext(Dispatchers.Main) { if (list.isEmpty()) webHistoryNoData() else webHistorySuccess(list) }
            } catch (e: Throwable) {
                logE(TAG, "downWebBrowseHistoryData Throwable = ${e.stackTraceToString()}")
                // Errors from the version check, download or parsing go to the error task with an
                // empty list. The child, membership and date checks return before this try.
                withContext(Dispatchers.Main) { DownWebBrowseHistoryDataErrorTask(this@DashboardMgr, emptyList(), e).run() }
            }
        }
    }

    fun addWebBrowseHistory(webBrowseHistory: InterceptedUrl) {}


    /* 日期 */
    // 日期
    private fun getDateModel(dateTimeMillis: Long): FootPrintDateModel {
        // logTimeString, dataString and week all use the Shanghai calendar, matching the cloud
        // file keys, so a day is labelled by the day whose data it asks for.
        val dateModel = FootPrintDateModel()
        // timeMillis keeps the exact instant passed in, not the start of the day. getStartStamp
        // finds the day start when chart slots are built.
        dateModel.timeMillis = dateTimeMillis
        dateModel.dataString = formatShanghai(dateTimeMillis, "MM-dd")
        dateModel.logTimeString = formatShanghai(dateTimeMillis, "yyyyMMdd")
        dateModel.week = getWeekOfDate(dateTimeMillis)
        return dateModel
    }

    /**
     * Counts back from server time in fixed 24-hour steps. Example: n = 1 gives server time minus
     * 86,400,000 ms.
     */
    private fun getDateString(dayBeforeCount: Int): FootPrintDateModel =
        getDateModel(LoginMgr.instance.getApiUnixTime() - dayBeforeCount * DAY_IN_MILLIS)

    /**
     * Sets the selected day with setValue, so main thread only, then starts a full refresh for it.
     * null clears the selection, and the date-based loaders then report that no date is set.
     */
    fun selectDateAndRefresh(
        newDate: FootPrintDateModel?,
        source: RefreshSource = RefreshSource.MANUAL
    ) {
        selectedDataModelLiveData.value = newDate
        checkDataVersion(source)
    }

    /**
     * Selects the search day whose dataString ("MM-dd") is [dataString] and refreshes. Safe to call
     * from any thread: the LiveData is set on the main thread. An unknown day is ignored.
     */
    fun selectDate(dataString: String) {
        // lastOrNull picks the latest of the 32 days whose MM-dd matches.
        val model = getSearchDays().lastOrNull { it.dataString == dataString } ?: return
        MainScope().launch(Dispatchers.Main) {
            selectDateAndRefresh(model)
        }
    }

    /**
     * Defaults the selection to today, the last entry of getSearchDays. An existing selection is
     * kept. Main thread only.
     */
    fun ensureSelectedDateToday() {
        if (selectedDataModelLiveData.value == null) {
            selectedDataModelLiveData.value = getSearchDays().last()
        }
    }

    fun resetSelectedDateToTodayAndRefresh(source: RefreshSource = RefreshSource.MANUAL) {
        selectDateAndRefresh(getSearchDays().last(), source)
    }

    /**
     * Refreshes the today overview apart from the selected day: today's app use and use logs load
     * in two separate coroutines. It uses the same two-second skip as checkDataVersion, keyed by
     * child only.
     */
    fun refreshTodayOverviewData(source: RefreshSource = RefreshSource.MANUAL) {
        if (source == RefreshSource.PAGE_VISIBLE && isDuplicateRecentTodayOverviewRefresh()) {
            return
        }
        updateRecentTodayOverviewRefresh()

        val activity = getCurrentActivity() ?: return
        downTodayAppUseOverviewData(activity, source)
        downTodayUseLogOverviewData(activity, source)
    }

    /**
     * Failures only leave the record list empty. A result is always posted, so with no child or an
     * error the overview still gets the header and an empty chart.
     */
    private fun downTodayAppUseOverviewData(
        activity: Activity,
        source: RefreshSource = RefreshSource.MANUAL
    ) {
        // The day loaded is todayLogTimeString, from the device clock. The chart slots come from
        // getTodayDateModel, from server time.
        MainScope().launch(Dispatchers.IO) {
            var tempList: List<AppUseHistoryTable> = emptyList()
            try {
                val deviceId = LoginMgr.instance.getSelectedBindUser()?.deviceId
                if (deviceId != null) {
                    tempList = loadAppUseDataForDay(deviceId, todayLogTimeString())
                }
            } catch (e: Throwable) {
                logE(TAG, "downTodayAppUseOverviewData Throwable = ${e.stackTraceToString()}")
            }
            // handlerForDate runs on the IO thread, and the items are posted with postValue.
            todayAppUseItemListLiveData.postValue(handlerForDate(tempList, getTodayDateModel()))
        }
    }

    private fun downTodayUseLogOverviewData(
        activity: Activity,
        source: RefreshSource = RefreshSource.MANUAL
    ) {
        MainScope().launch(Dispatchers.IO) {
            var tempList: List<DeviceUseTable> = emptyList()
            try {
                // Use-log objects are keyed by modelAppendSN() of the selected child rather than
                // by its deviceId.
                val deviceId = LoginMgr.instance.getSelectedBindUser()?.modelAppendSN()
                if (deviceId != null) {
                    tempList = loadUseLogDataForDay(
                        LoginMgr.instance.getSelectBindUserId(),
                        deviceId,
                        todayLogTimeString()
                    )
                }
            } catch (e: Throwable) {
                logE(TAG, "downTodayUseLogOverviewData Throwable = ${e.stackTraceToString()}")
            }
            // Posted as loaded. loadUseLogDataForDay has already merged the records and applied
            // the filter settings.
            todayUseLogListLiveData.postValue(tempList)
        }
    }

    /**
     * Clears both overview lists with setValue. Main thread only.
     */
    fun resetTodayOverviewData() {
        todayAppUseItemListLiveData.value = emptyList()
        todayUseLogListLiveData.value = emptyList()
    }

    /**
     * 32 days, oldest first: n = -31 gives 31 days ago and n = 0 gives today, so last() is always
     * today.
     */
    fun getSearchDays(): ArrayList<FootPrintDateModel> {
        val list = ArrayList<FootPrintDateModel>()
        // 从 31 天前到今天
        for (n in -31 until 1) {
            list.add(getDateString(-n))
        }
        return list
    }

    /**
     * Loads one day's use logs with the same version-checked, cached download as app usage, then
     * merges in local records. Cloud records take timeStamp from their ISO date and are sorted
     * newest first. Local records at or before the newest cloud time are deleted from the
     * database; the rest go ahead of the cloud records. Example: newest cloud record at 10:00 and
     * local records at 09:30 and 10:15 delete 09:30 and put 10:15 first. The merged list passes
     * through handlerUseLogDataList.
     */
    suspend fun loadUseLogDataForDay(
        userId: String,
        deviceId: String,
        dateString: String,
    ): List<DeviceUseTable> {
        val objectKey = "usedata-logs/${deviceId}/${dateString}.json"
        val ossData = AppDb.instance.migrationDao().findByKey(objectKey) ?: OssDataModel(objectKey)
        var jsonValue: String
        try {
            val dataVersion = getDataVersion(objectKey)
            // On a download or version failure, the catch below falls back to the cached JSON.
            if (dataVersion != ossData.dataVersion) {
                jsonValue = getObject(objectKey).replace("\u0000", "")
                ossData.dataValue = jsonValue
                ossData.dataVersion = dataVersion
                AppDb.instance.migrationDao().update(ossData)
            } else {
                jsonValue = ossData.dataValue
            }
        } catch (e: Throwable) {
            val msg = "loadUseLogDataForDay objectKey=${objectKey} Throwable = ${e.stackTraceToString()}"
            logE(TAG, msg)
            jsonValue = ossData.dataValue
        }
        val result: MutableList<DeviceUseTable> = if (jsonValue.isEmpty()) {
            ArrayList()
        } else {
            val temp = jsonValue.removeSuffix(",")
            JsonUtils.fromJsonList(DeviceUseTable::class.java, "[${temp}]").toMutableList()
        }
        // Every cloud timestamp is recomputed from the date string, replacing any stored value.
        for (table in result) {
            table.timeStamp = parseIsoToMillis(table.date)
        }
        if (result.size > 1) {
            result.sortByDescending { it.timeStamp }
        }
        // With no cloud records maxTimeStamp is 0, so only local records with a timestamp of 0 or
        // less are deleted.
        val maxTimeStamp = result.firstOrNull()?.timeStamp ?: 0L
        val localList = AppDb.instance.settingsDao()
            .queryDeviceUse(userId, dateString).toMutableList()
        if (localList.isNotEmpty()) {
            // 删除已被云端数据覆盖的本地记录
            for (table in localList) {
                // Each deletion matches on userId, date and value of the local record.
                if (table.timeStamp <= maxTimeStamp) {
                    AppDb.instance.settingsDao()
                        .deleteDeviceUse(userId, table.date, table.value)
                }
            }
            // The local table is read again after deleting, so only surviving rows are merged.
            val merged = AppDb.instance.settingsDao()
                .queryDeviceUse(userId, dateString).toMutableList()
            if (merged.size > 1) {
                merged.sortByDescending { it.timeStamp }
            }
            // Local rows are placed before all cloud rows, each group sorted newest first.
            result.addAll(0, merged)
        }
        return handlerUseLogDataList(result)
    }

    //选中的日期及之前 6 天的日期实体
    internal fun getSearchDayModels(): List<FootPrintDateModel> {
        // Seven days ending on the selected day, or on server time when none is selected, oldest
        // first: index 0 is six days earlier.
        val timeMillis = selectedDataModelLiveData.value?.timeMillis ?: LoginMgr.instance.getApiUnixTime()
        return (6 downTo 0).map { getDateModel(timeMillis - it * DAY_IN_MILLIS) }
    }

    internal fun getTodayDateModel(): FootPrintDateModel {
        return getDateModel(LoginMgr.instance.getApiUnixTime())
    }

    private fun getWeekOfDate(dt: Long): String {
        // The weekday is taken in Asia/Shanghai so it agrees with the Shanghai day strings.
        // DAY_OF_WEEK 1 (Sunday) to 7 maps to index 0 to 6.
        val cal = Calendar.getInstance(java.util.TimeZone.getTimeZone("Asia/Shanghai"))
        cal.time = Date(dt)

        var w = cal[Calendar.DAY_OF_WEEK] - 1
        if (w < 0) w = 0
        return weekDays[w]
    }

    internal fun todayLogTimeString(): String {
        // Uses the device clock, whereas getTodayDateModel uses server time. Both yield a Shanghai
        // yyyyMMdd string.
        return formatShanghai(System.currentTimeMillis(), "yyyyMMdd")
    }

    /**
     * 24 consecutive one-hour slots from the day start given by getStartStamp. A null date means
     * today by server time.
     */
    fun getSearchTimes(date: FootPrintDateModel?): ArrayList<AppUseHourModel> {
        val dateMillis = date?.timeMillis ?: LoginMgr.instance.getApiUnixTime()
        val resultT = ArrayList<AppUseHourModel>()
        val tiemStemp: Long = getStartStamp(dateMillis)
        for (hour in 0 until 24) {
            resultT.add(getTimeString(tiemStemp, hour))
        }
        return resultT
    }

    //获取每天的时间片
    fun getSearchDayTimes(): ArrayList<AppUseHourModel> {
        // Each slot covers one day: from getStartStamp to 24 hours later, labelled MM/dd by
        // formatTime. Index 0 is the oldest day.
        val days = getSearchDayModels()
        val resultT = days.mapIndexed { index, it ->
            val dateMillis = it.timeMillis ?: LoginMgr.instance.getApiUnixTime()
            val dayModel = AppUseHourModel(index)
            dayModel.hourString = formatTime("MM/dd", dateMillis)
            dayModel.startTimeMillis = getStartStamp(dateMillis)
            dayModel.endTimeMillis = dayModel.startTimeMillis + DAY_IN_MILLIS
            dayModel
        }
        return ArrayList(resultT)
    }

    //一天中某小时的开始结束时间   tiemStemp:Long 这天开始时间戳   hour:Int  精确到小时
    private fun getTimeString(tiemStemp: Long, hour: Int): AppUseHourModel {
        // Example: hour 13 gives the range from dayStart + 46,800,000 to dayStart + 50,400,000,
        // labelled HH by formatTime.
        val everyStampMin = hour * TIME_IN_HOUR //每小时对应的时间戳
        val startStamp = tiemStemp + everyStampMin //本小时时间戳
        val endStamp = startStamp + TIME_IN_HOUR //下一个时间戳
        val hourModel = AppUseHourModel(hour)
        hourModel.hourString = formatTime("HH", startStamp)
        hourModel.startTimeMillis = startStamp
        hourModel.endTimeMillis = endStamp
        return hourModel
    }

    /**
     * Returns midnight of the timestamp's day in the device's default time zone, which
     * Calendar.getInstance() uses.
     */
    private fun getStartStamp(dateStr: Long): Long {
        val todayCalendar = Calendar.getInstance()
        todayCalendar.timeInMillis = dateStr

        todayCalendar[Calendar.HOUR_OF_DAY] = 0
        todayCalendar[Calendar.MINUTE] = 0
        todayCalendar[Calendar.SECOND] = 0
        todayCalendar[Calendar.MILLISECOND] = 0

        return todayCalendar.timeInMillis
    }

    fun getSelectedDateTitleText(): String {
        // Gives the week name and MM-dd separated by a space, or an empty string with no
        // selection.
        val d = selectedDataModelLiveData.value ?: return ""
        return "${d.week} ${d.dataString}"
    }

    /**
     * With no selected day the title is returned unchanged. Otherwise the date text and a space
     * come before it.
     */
    fun buildSelectedDatePageTitle(title: String): String {
        val prefix = getSelectedDateTitleText()
        return if (prefix.isEmpty()) title else "${prefix} ${title}"
    }

}
