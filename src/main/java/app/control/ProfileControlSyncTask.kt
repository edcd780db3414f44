/*
 * Builds a device restriction profile for one bound child user from a UserConfigModel and posts it
 * to the profileControls endpoint. doExecuteStrategy first refreshes LiveData and web-bridge
 * listeners. It then exits early for users that are not flagged isIOS or are not selected.
 * Otherwise it picks one restriction branch, walks the scene's time-range rules to decide which
 * apps get locked, schedules the next re-evaluation, and adds per-mode settings. It then sends the
 * payload plus the blacklist, blocked and whitelist sets. The other two functions log, and
 * doProfileControlSync starts two coroutines in the caller's scope.
 */
package app.control

import app.activity.actions.BackgroundJob
import app.bootstrap.AppUrls
import app.bootstrap.MkWebBridge
import app.control.AppDbProvider as StatusBarUtils
import app.control.StrategyManager as ScreenTimeManager
import app.coroutine.SettingPolicy
import app.coroutines.ParentTaskContinuation
import app.keyboard.GestureListener
import app.keyboard.TextFieldLaunchCoroutine
import app.login.HttpClient
import app.login.LogFormatter
import com.briteto.parent.dashboard.viewmodel.AppTimeDataManager
import com.briteto.parent.login.model.BindUserModel
import com.briteto.parent.login.model.DeviceStateModel
import com.briteto.parent.login.model.UserConfigModel
import com.briteto.parent.login.model.strategy.StrategyTable
import com.drabelia.mkbase.http.Response
import com.drabelia.mkbase.utils.DateUtils
import com.drabelia.mkbase.utils.JsonUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.Calendar
import java.util.TimeZone
import kotlin.math.min
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import androidx.compose.ui.input.pointer.PointerInputScope

/**
 * Observers and web-bridge listeners are updated before the isIOS and isSelected checks, so every
 * call refreshes them even when no profile is sent. The request goes out asynchronously, and
 * results are only logged.
 */
fun doExecuteStrategy(owner: UserDataManager, bindUserModel: BindUserModel, from: String, config: UserConfigModel) {
    owner.userIdLiveData.value = bindUserModel.deviceUserId
    val mkWebMgr = MkWebBridge.getInstance()
    val deviceUserId = bindUserModel.deviceUserId
    val refreshMsg = "onRefreshStrategyInfo ToMKBrowser userId = $deviceUserId"
    log("DEBUG", "MKWebMgr", refreshMsg)
    for (listener in mkWebMgr.listeners) {
        listener.onRefreshStrategyInfo(JsonUtils.toJson(mapOf("userId" to deviceUserId)))
    }
    owner.userState.value = Pair(bindUserModel.deviceUserId, true)
    // Both early returns skip everything below, including the network request.
    if (!bindUserModel.isIOS) {
        logUserStrategy("doExecuteStrategy notios  user = ", bindUserModel, from)
        return
    }
    if (!bindUserModel.isSelected) {
        logUserStrategy("doExecuteStrategy notselected  user = ", bindUserModel, from)
        return
    }
    logUserStrategy("doExecuteStrategy begin  user = ", bindUserModel, from)
    // The time zone comes from the DeviceStateModel JSON stored under the user id. The device
    // default is used when nothing parses or the model returns null.
    val userId = bindUserModel.deviceUserId ?: LoginMgr.getInstance().selectBindUserId2()
    val tz = if (userId.isEmpty()) {
        TimeZone.getDefault()
    } else {
        (JsonUtils.fromJson(DeviceStateModel::class.java, StatusBarUtils.getStore().getString(userId))?.childTimeZoneOrCurrent()
            ?: TimeZone.getDefault())
    }

    val systemAppIgnore = arrayListOf(
        "com.apple.AppStore",
        "com.apple.mobilesafari",
        "com.apple.MobileStore",
        "com.apple.news",
        "com.apple.Music",
        "com.apple.iBooks",
        "com.apple.podcasts",
        "com.apple.stocks",
        "com.apple.tv",
        "com.apple.camera"
    )
    // These packages are re-allowed in every restrictive branch and are never counted in
    // userSystemAppSet.
    val systemAppSet = ArrayList<String>().apply {
        add("com.apple.Preferences")
        add("com.apple.mobilephone")
        add("com.apple.MobileSMS")
        add("com.apple.mobilemail")
        add("com.apple.mobilecal")
        add("com.apple.reminders")
        add("com.apple.mobilenotes")
        add("com.apple.Notes")
        add("com.briteto.p4bu")
        add("com.yqjc.child")
        add("com.apple.MobileAddressBook")
        add("com.apple.mobiletimer")
    }
    // Packages in this list are filtered out of the blacklisted and blocked lists just before
    // sending, but not out of the whitelist.
    val nonUnistallAppList = ArrayList<String>().apply {
        add("com.apple.Preferences")
        add("com.briteto.p4bu")
        add("com.yqjc.child")
        add("com.apple.mobilephone")
    }
    val selectedAppPackages = config.applicationTables
        .filter { at -> config.userAppTables.any { it.packageName == at.packageName } }
        .map { it.packageName }
    // This is null when no strategy has a mode matching controlModel; in CONTROL mode that adds no
    // scene apps to the whitelist.
    val sceneAppPackages = config.strategies.firstOrNull { it.mode == config.controlModel }
        ?.Applications?.map { it.packageName }
    // Despite the name, this holds package names of application tables whose id appears in
    // applyApplicationTables.
    val selectedAppIds = config.applicationTables
        .filter { at -> config.applyApplicationTables.any { it.applicationId == at.id } }
        .map { it.packageName }
    val userSystemAppSet = selectedAppIds
        .filter { !systemAppSet.contains(it) }

    // The linked sets drop duplicates and keep insertion order for the request.
    val payloadContent = ArrayList<Map<String, Any?>>()
    val blacklistedAppBundleIDs = LinkedHashSet<String>()
    val blockedAppBundleIDs = LinkedHashSet<String>()
    val whitelistedAppBundleIDs = LinkedHashSet<String>()

    // The checks are taken in priority order. Any suspension sends empty lists, with only settings
    // possibly added below; a kept app beats screen locks, and screen locks beat the time rules.
    if (config.isSuspendTime || config.isSuspensionOfControl) {
    } else if (config.keepAppName.isNotEmpty()) {
        payloadContent.add(mapOf("key" to "allowAppInstallation", "type" to "boolean", "value" to "false"))
        whitelistedAppBundleIDs.addAll(systemAppSet)
        whitelistedAppBundleIDs.add(config.keepAppName)
    } else if (config.isScreenLock || config.isTimeScreenLock || config.isDurationScreenLock) {
        payloadContent.add(mapOf("key" to "allowAppInstallation", "type" to "boolean", "value" to "false"))
        whitelistedAppBundleIDs.addAll(systemAppSet)
    } else {
        val payloadContent2 = ArrayList<String>()
        val sceneStrategy = config.strategies.firstOrNull { it.mode == config.controlModel }
        // Without explicit app rules, the rules are built from the app times and class times
        val timeRangeGroup: List<StrategyTable.TimeRangeRuleItem> = if (sceneStrategy != null &&
            (sceneStrategy.appRules ?: emptyList()).isEmpty() &&
            ((sceneStrategy.AppTimes ?: emptyList()).isNotEmpty() || (sceneStrategy.classTimes ?: emptyList()).isNotEmpty())
        ) {
            ScreenTimeManager.toTimeRangeRules(sceneStrategy.AppTimes ?: emptyList(), sceneStrategy.classTimes ?: emptyList())
        } else {
            sceneStrategy?.appRules ?: emptyList()
        }
        // Today's weekday is taken in the child's time zone, so a rule's day can differ from the
        // phone's local day.
        val nowDay = Calendar.getInstance(tz).get(java.util.Calendar.DAY_OF_WEEK)
        val weekAppWhite = LinkedHashMap<String, Boolean>()
        // Shortest delay in milliseconds until the rules have to be evaluated again
        var lockDuration = 9.64E7
        for (item in timeRangeGroup) {
            if (item.isEnabled && item.weekDay > 0 && DateUtils.hasFlag(nowDay, item.weekDay)) {
                val groupList = item.appPackageNames ?: emptyList()
                val targetAppPackageName = hk.t_2.V(groupList.filter { it.isNotEmpty() })
                if (targetAppPackageName.isNotEmpty()) {
                    // ruleType 3 marks its targets immediately. Later items skip any target
                    // already marked, so such an app can no longer unlock on a later item.
                    if (item.ruleType == 3) {
                        targetAppPackageName.forEach { targetApp -> weekAppWhite[targetApp] = true }
                    } else {
                        var canUseMinDuration = -1.0
                        var needLock = false
                        var rangeCanUseDuration = -1.0
                        var rangeMinDuration = -1.0
                        if (item.ruleType == 0 || item.ruleType == 2) {
                            if ((item.usableTimes ?: emptyList()).isNotEmpty()) {
                                // Every window is updated for the time zone before any remaining
                                // or next duration is read from it.
                                item.usableTimes?.forEach { ut -> ut.currentDayChanged(tz) }
                                val canUseDurationList = (item.usableTimes ?: emptyList())
                                    .mapNotNull { if (it.isInDurationNoEnd()) it.canUseDuration().takeIf { d -> d > 0.0 } else null }
                                val canUseDurationNextList = (item.usableTimes ?: emptyList())
                                    .map { it.nextCanUseDuration() }
                                    .filter { it > 0.0 }
                                // In mode 0 a positive current window means usable time, capped by
                                // its result, while no such window locks the app until a next
                                // window. The other mode reverses this: being inside a window
                                // locks the app, and being outside only schedules a recheck.
                                if (item.usableTimesModel == 0) {
                                    val canUseDurationMin = hk.t_2.h0(canUseDurationList)
                                    if (canUseDurationMin == null) {
                                        needLock = true
                                        rangeMinDuration = hk.t_2.h0(canUseDurationNextList) ?: -1.0
                                    } else {
                                        rangeCanUseDuration = canUseDurationMin
                                    }
                                } else {
                                    val canUseDurationMin = hk.t_2.h0(canUseDurationList)
                                    if (canUseDurationMin == null) {
                                        rangeMinDuration = hk.t_2.h0(canUseDurationNextList) ?: -1.0
                                    } else {
                                        rangeMinDuration = canUseDurationMin
                                        needLock = true
                                    }
                                }
                            }
                        }
                        // A daily allowance applies only to ruleType 0 or 1 with a positive
                        // canUseSecond.
                        val hasDateRuleType1 = if ((item.ruleType == 0 || item.ruleType == 1) && item.canUseSecond > 0) {
                            true
                        } else {
                            false
                        }
                        // Outside mode 1, usage is summed across all target packages once per
                        // item, so the whole group shares one allowance.
                        if (hasDateRuleType1 && item.canUseSecondMode != 1) {
                            val todayTimeUsed = AppTimeDataManager.getInstance().getAppCategroyTimeUsedToday(targetAppPackageName, bindUserModel.deviceUserId, tz)
                            canUseMinDuration = item.canUseSecond * 1000.0 - todayTimeUsed
                        }
                        for (targetApp in targetAppPackageName) {
                            val weekWhite: Boolean? = weekAppWhite[targetApp]
                            if (weekWhite != true) {
                                var canUseDuration = Double.MAX_VALUE
                                var isNeedLock = needLock
                                if (!isNeedLock) {
                                    if (rangeCanUseDuration > 0) {
                                        canUseDuration = min(Double.MAX_VALUE, rangeCanUseDuration)
                                    }
                                    if (rangeMinDuration > 0) {
                                        lockDuration = min(lockDuration, rangeMinDuration)
                                    }
                                    if (hasDateRuleType1) {
                                        // Worked example: with canUseSecond 3600 and 1,500,000 ms
                                        // used today, canDuration is 3,600,000 − 1,500,000 =
                                        // 2,100,000 ms, which caps canUseDuration. With 3,700,000
                                        // ms used, it is negative and the app locks.
                                        val canDuration: Double = if (item.canUseSecondMode == 1) {
                                            val todayTimeUsed = AppTimeDataManager.getInstance().getAppTimeUsedToday(targetApp, bindUserModel.deviceUserId, tz)
                                            item.canUseSecond * 1000.0 - todayTimeUsed
                                        } else {
                                            canUseMinDuration
                                        }
                                        if (canDuration <= 0) {
                                            isNeedLock = true
                                        } else {
                                            canUseDuration = min(canUseDuration, canDuration)
                                        }
                                    }
                                } else {
                                    // Even a locked app still records when its window changes, so
                                    // the lock is re-evaluated then.
                                    if (rangeMinDuration > 0) {
                                        lockDuration = min(lockDuration, rangeMinDuration)
                                    }
                                    isNeedLock = true
                                }
                                // Locked apps are marked. An unlocked app with a finite, positive
                                // allowance pulls lockDuration down so rules rerun when that
                                // allowance runs out.
                                if (isNeedLock) {
                                    weekAppWhite[targetApp] = true
                                } else if (canUseDuration != Double.MAX_VALUE && canUseDuration > 0) {
                                    lockDuration = min(lockDuration, canUseDuration)
                                }
                            }
                        }
                    }
                }
            }
        }
        // Entries are only ever stored as true, so this copies every marked package.
        val needTempWhiteAppPackage = LinkedHashMap<String, Boolean>().apply {
            weekAppWhite.forEach({ (packageName, isWhite) ->
                if (isWhite) {
                    put(packageName, isWhite)
                }
            })
        }
        payloadContent2.addAll(needTempWhiteAppPackage.keys)
        // A schedule happens only when some rule lowered lockDuration below its starting ceiling.
        // For example, 2,100,000.7 truncates to 2,100,000 and is scheduled at 2,101,000 ms.
        if (lockDuration < 9.64E7) {
            val expireTimeMillis = lockDuration.toLong()
            ScreenTimeManager.schedule(6, expireTimeMillis + 1000)
        }
        // CONTROL mode allows only the system set plus scene apps. Any of these that got locked,
        // or that appear in userSystemAppSet, are then removed from that allowance.
        if (config.controlModel == "CONTROL") {
            payloadContent.add(mapOf("key" to "allowAppInstallation", "type" to "boolean", "value" to "false"))
            whitelistedAppBundleIDs.addAll(systemAppSet)
            sceneAppPackages?.forEach { targetApp -> whitelistedAppBundleIDs.add(targetApp) }
            // userSystemAppSet never contains systemAppSet members, so that half of the filter can
            // only remove scene apps.
            val excludeAppPackage = whitelistedAppBundleIDs.filter {
                !payloadContent2.contains(it) && !userSystemAppSet.contains(it)
            }
            whitelistedAppBundleIDs.clear()
            whitelistedAppBundleIDs.addAll(excludeAppPackage.toSet())
        } else {
            // Other modes leave the whitelist empty and instead send locked apps and applied
            // non-system apps as both blacklisted and blocked.
            payloadContent2.forEach { blacklistedAppBundleIDs.add(it); blockedAppBundleIDs.add(it) }
            userSystemAppSet.forEach { blacklistedAppBundleIDs.add(it); blockedAppBundleIDs.add(it) }
        }
    }

    if (!config.isSuspensionOfControl) {
        // Only the settings entry whose mode matches controlModel is used; with no match, nothing
        // is added.
        val setting = config.settings.firstOrNull { it.mode == config.controlModel }?.setting
        if (setting?.isNotEmpty() == true) {
            for (item in setting) {
                if (item.isEnabled) {
                    // Keys are re-read on each pass, so an allowAppInstallation added earlier wins
                    // and repeated codes are added once. The type is chosen from the value:
                    // "true"/"false" become boolean, values for which bl.s_2.R0 returns non-null
                    // become integer, and everything else becomes string.
                    val codeList = payloadContent.map { it["key"] as String? }
                    if (!codeList.contains(item.code)) {
                        if (item.value == "true" || item.value == "false") {
                            payloadContent.add(mapOf("key" to item.code, "type" to "boolean", "value" to item.value))
                        } else if (bl.s_2.R0(item.value) != null) {
                            payloadContent.add(mapOf("key" to item.code, "type" to "integer", "value" to item.value))
                        } else {
                            payloadContent.add(mapOf("key" to item.code, "type" to "string", "value" to item.value))
                        }
                    }
                }
            }
        }
    }

    HttpClient.newRequest("${AppUrls.getApiUrl()}/device/profileControls").apply {
        addHeader("token", LoginMgr.getInstance().loginUserModel?.token ?: "")
        addParam(bindUserModel.deviceUserId, "deviceUserId")
        addParam(payloadContent, "payloadContent")
        addParam(blacklistedAppBundleIDs.filter { !nonUnistallAppList.contains(it) }, "blacklistedAppBundleIDs")
        addParam(blockedAppBundleIDs.filter { !nonUnistallAppList.contains(it) }, "blockedAppBundleIDs")
        addParam(whitelistedAppBundleIDs, "whitelistedAppBundleIDs")
        // Callbacks run on the Android main thread. Success and failure both log the user details,
        // then the response or error serialized as JSON.
        val api = toObservable(Response::class.java).observeOn(AndroidSchedulers.mainThread())
        api.subscribe({
            val json = JsonUtils.toJson(it)
            val msg = "doExecuteStrategy user = " + bindUserModel.name + ", " + bindUserModel.cardNo + ", isIOS = " + bindUserModel.isIOS + ", isSelected = " + bindUserModel.isSelected + ", from = " + from + "\n " + Thread.currentThread().name
            log("DEBUG", "UserDataMgr", msg)
            log("DEBUG", "UserDataMgr", json)
        }, {
            val json = JsonUtils.toJson(it)
            val msg = "doExecuteStrategy user = " + bindUserModel.name + ", " + bindUserModel.cardNo + ", isIOS = " + bindUserModel.isIOS + ", isSelected = " + bindUserModel.isSelected + ", from = " + from + "\n " + Thread.currentThread().name
            log("DEBUG", "UserDataMgr", msg)
            log("DEBUG", "UserDataMgr", json)
        }).isDisposed
    }
}

/**
 * The message is concatenated as prefix, name, cardNo, the two flags and the caller tag, then
 * logged at INFO.
 */
private fun logUserStrategy(type: String, bindUserModel: BindUserModel, from: String) {
    val msg = type +
            bindUserModel.name +
            ", " +
            bindUserModel.cardNo +
            ",isIOS = " +
            bindUserModel.isIOS +
            ",isSelected = " +
            bindUserModel.isSelected +
            ", from = " +
            from
    log("INFO", "UserDataMgr", msg)
}

// Hands the log entry to a coroutine on the default dispatcher
private fun log(level: String, tag: String, msg: String) {
    LogFormatter.log(tag, "tag", msg, "msg").launch(Dispatchers.Default, block = BackgroundJob(level, tag, msg, null, 8))
}

/**
 * Both coroutines are launched in the caller's scope, and this function returns without waiting
 * for either.
 */
fun doProfileControlSync(cs: CoroutineScope, owner: PointerInputScope, onComplete: GestureListener, listener: SettingPolicy) {
    cs.launch(block = TextFieldLaunchCoroutine(owner, onComplete, null, 0))
    cs.launch(block = ParentTaskContinuation(owner, listener, null, 6))
}
