/*
 * Turns stored strategy tables into lock, control-mode and kept-app decisions, schedules the next
 * re-evaluation, and merges several layers of setting and strategy tables into one table per mode.
 * Each evaluator reloads the user config through AppDbProvider. The time-based evaluators also
 * resolve the user's time zone and post a delayed empty message through scheduleSwitchMessage:
 * type 1 for mode switches, 2 for limit checks, 3 for suspension end and 4 for kept apps. The only
 * state shared between calls is the handler stored in ControlModes.currentMode, which
 * getBackgroundHandler creates lazily. The rule builders group weekdays that have identical
 * settings and OR their weekDay values into one week mask per rule.
 */
package app.control

import app.log.FdLog

import android.os.HandlerThread
import android.text.TextUtils
import app.activity.actions.BackgroundJob
import com.briteto.parent.dashboard.viewmodel.AppTimeDataManager
import com.briteto.parent.login.model.BindUserModel
import com.briteto.parent.login.model.DeviceStateModel
import com.briteto.parent.login.model.strategy.RuleUsableTimes
import com.briteto.parent.login.model.strategy.SettingItem
import com.briteto.parent.login.model.strategy.SettingStrategyTable
import com.briteto.parent.login.model.strategy.StrategyTable
import com.briteto.parent.login.model.strategy.UsableTimes
import com.drabelia.mkbase.utils.DateUtils
import com.drabelia.mkbase.utils.JsonUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import java.util.Calendar
import java.util.TimeZone
import java.util.UUID

/**
 * Apart from the lazily created background handler, nothing is cached here. Every query re-reads
 * the user config, so a config written to the DAO takes effect on the next call without any
 * invalidation.
 */
object StrategyManager {
    /**
     * 将 [StrategyTable.AppTimesItem] 应用时长与 [StrategyTable.ClassTimesItem] 类目时长
     * 转换为统一的时间范围限制规则列表。
     *
     * 单应用时长与类目时长分别生成规则：即使类目里包含同一 App，也保留独立的单应用限制。
     */
    fun mergeAppAndClassTimes(
        AppTimes: List<StrategyTable.AppTimesItem>,
        ClassTimes: List<StrategyTable.ClassTimesItem>
    ): List<StrategyTable.TimeRangeRuleItem>? {
        // When both inputs are empty, the method returns at once. On every path it returns a
        // non-null list, even though the declared type is nullable.
        if (AppTimes.isEmpty() && ClassTimes.isEmpty()) return emptyList()

        // —— 1) 单应用时长 ——
        // 每个单应用时长单独生成规则，之后只与其他单应用规则按维度归并
        val items = ArrayList<StrategyTable.TimeRangeRuleItem>()
        // Builds the rules for one source entry and appends them to target. The rule type for each
        // day is chosen in this order: an allowance of exactly 0 gives type 3, a day with no slots
        // gives type 1, any other non-positive allowance gives type 2, and everything else gives
        // type 0.
        fun addAppTimeRules(
            target: ArrayList<StrategyTable.TimeRangeRuleItem>,
            enabled: Boolean,
            packageNames: List<String>,
            tagId: String,
            tagName: String,
            canUseSecond: Int,
            usableTimes: List<UsableTimes>
        ) {
            if (!enabled) return
            // Blank package names are dropped and duplicates are removed. An entry left with no
            // packages, or one that is disabled, adds nothing to target.
            val appPkgs = packageNames.filter { it.isNotEmpty() }.distinct()
            if (appPkgs.isEmpty()) return

            // The zero check comes before the slot check, so an allowance of 0 yields type 3 even
            // when slots are configured.
            val isNoUseTime = canUseSecond == 0
            // 未配置时段时视为整周（7 位周掩码全开）
            val weekDays =
                if (usableTimes.isEmpty()) setOf(0b1111111) else usableTimes.map { it.weekDay }.toSet()
            // When usableTimes is empty, weekDays holds only the full-week value 127 and this map
            // stays empty. That single candidate therefore gets type 1, or type 3 if the allowance
            // is 0.
            val dayToTimes = usableTimes.filter { it.weekDay in weekDays }.groupBy({ it.weekDay }) { t ->
                RuleUsableTimes().also {
                    it.start = t.start
                    it.end = t.end
                }
            }

            // Holds the settings for one day before days are merged. It mirrors
            // RuleCandidateSnapshot, which convertTimeRangesToRules uses.
            data class RuleCandidate(
                val weekDay: Int,
                val canUseSecond: Int,
                val ruleType: Int,
                val usableTimes: List<RuleUsableTimes>
            )

            val candidates = weekDays.map { weekDay ->
                val timesForDay = dayToTimes[weekDay] ?: emptyList()
                /**
                 * Example: an allowance of 3600 with slots gives type 0. An allowance of -1 with
                 * slots gives type 2. An allowance of 3600 with no slots for that day gives type
                 * 1.
                 */
                val ruleType = when {
                    isNoUseTime -> 3
                    timesForDay.isEmpty() -> 1
                    canUseSecond <= 0 -> 2
                    else -> 0
                }
                RuleCandidate(
                    weekDay = weekDay,
                    canUseSecond = canUseSecond,
                    ruleType = ruleType,
                    usableTimes = timesForDay
                )
            }

            // Days are grouped by allowance, rule type and sorted slot text, and the weekDay
            // values in each group are OR'd together. Example: weekDay 1 and weekDay 4, each with
            // slot 8:00-9:00 and an allowance of 3600, share the key "3600#0#8:00-9:00" and become
            // one rule with weekDay 5.
            val mergedDays = candidates
                .groupBy { candidate ->
                    val times =
                        candidate.usableTimes.map { "${it.start}-${it.end}" }
                            .sorted().joinToString("|")
                    "${candidate.canUseSecond}#${candidate.ruleType}#$times"
                }
                .values
                .map { group ->
                    val first = group.first()
                    var weekFlag = 0
                    group.forEach { weekFlag = weekFlag or it.weekDay }
                    // Each rule gets its own RuleUsableTimes copies, so a later mutation of one
                    // rule's slots cannot reach another rule or the source entry.
                    val usableTimesCopy = first.usableTimes.map { t ->
                        RuleUsableTimes().also {
                            it.start = t.start
                            it.end = t.end
                        }
                    }
                    StrategyTable.TimeRangeRuleItem().also { item ->
                        item.isEnabled = true
                        // Single-app calls pass an empty tagId, so they get a random id here. Step
                        // 3 then replaces it with a new UUID anyway.
                        item.tagId = tagId.ifEmpty { UUID.randomUUID().toString() }
                        item.tagName = tagName
                        item.usableTimes = usableTimesCopy
                        // All rules built from one call share this same appPkgs list instance.
                        item.appPackageNames = appPkgs
                        item.usableTimesModel = 0
                        item.canUseSecondMode = 0
                        item.canUseSecond = first.canUseSecond
                        item.ruleType = first.ruleType
                        item.secondIncludeWhiteApp = 0
                        item.secondIncludeLauncher = 0
                        item.weekDay = weekFlag
                    }
                }
            target.addAll(mergedDays)
        }

        // Each AppTimesItem is processed on its own with a one-element package list. A null
        // usableTimes is treated as empty, which means the whole week.
        AppTimes.forEach {
            addAppTimeRules(
                target = items,
                enabled = it.isEnabled,
                packageNames = listOf(it.packageName),
                tagId = "",
                tagName = "",
                canUseSecond = it.canUseSecond,
                usableTimes = it.usableTimes ?: arrayListOf()
            )
        }

        // —— 2) 类目时长：单独生成规则，不参与下面的归并 ——
        val classRuleItems = ArrayList<StrategyTable.TimeRangeRuleItem>()
        // Category rules keep the tagId and tagName of their ClassTimesItem. They go into a
        // separate list so that step 3 never folds them into the single-app rules.
        ClassTimes.forEach {
            addAppTimeRules(
                target = classRuleItems,
                enabled = it.isEnabled,
                packageNames = it.packageNames ?: emptyList(),
                tagId = it.tagId,
                tagName = it.tagName,
                canUseSecond = it.canUseSecond,
                usableTimes = it.usableTimes ?: emptyList()
            )
        }

        // —— 3) 把单应用规则中维度相同的多条记录合并为一条 TimeRangeRuleItem ——
        // 维度：(ruleType, canUseSecond, usableTimesModel, 周掩码 + usableTimes 文本)。App 列表不参与分组，
        // 合并时取并集；包名去掉空白项并去重，时段取组内第一条规则的时段。
        if (items.isNotEmpty()) {
            // Type 3 rules ignore their slots and allowance in the key, so every all-day block
            // with the same usableTimesModel and week mask collapses into one rule.
            val grouped = items.groupBy { rule ->
                val times = if (rule.ruleType == 3) {
                    "ALL_DAY_DISABLE"
                } else {
                    // Slot text is sorted before joining, so rules that list the same slots in a
                    // different order still produce the same key.
                    rule.usableTimes.orEmpty()
                        .map { "${it.start}-${it.end}" }
                        .sorted()
                        .joinToString("|")
                }
                // Zeroing the allowance in the key only affects type 3 rules. That means type 3
                // rules group on their usableTimesModel and week mask alone.
                val secondKey =
                    if (rule.ruleType == 3) 0 else rule.canUseSecond
                // Example: two single-app type 0 rules, both with weekDay 62, an allowance of 1800
                // and slot 9:00-10:00, produce equal MergeKeys. Data class equality makes them one
                // group with one allowance per app.
                MergeKey(rule.ruleType, secondKey, rule.usableTimesModel, "${rule.weekDay}#$times")
            }
            val mergedItems = ArrayList<StrategyTable.TimeRangeRuleItem>()
            grouped.values.forEach { group ->
                val anchor = group.first()
                // The week mask is part of the key, so every rule in a group already has the same
                // weekDay. The OR just reproduces that mask.
                var weekFlag = 0
                group.forEach { weekFlag = weekFlag or it.weekDay }
                val allAppNames = ArrayList<String>()
                group.forEach {
                    allAppNames.addAll(it.appPackageNames.orEmpty())
                }
                // The union of all packages in the group keeps first-seen order. Blank names are
                // removed again because appPackageNames is read through orEmpty and is not
                // re-filtered anywhere else.
                val uniqueAppNames = allAppNames
                    .filterNot { it.isBlank() }
                    .distinct()
                // The merged rule takes the anchor's slots. In a type 3 group the other members'
                // slots can differ, and those slots are not carried over.
                val usableTimesCopy = anchor.usableTimes.orEmpty().map { t ->
                    RuleUsableTimes().also {
                        it.start = t.start
                        it.end = t.end
                    }
                }
                mergedItems.add(
                    StrategyTable.TimeRangeRuleItem().also { item ->
                        item.isEnabled = true
                        // Every merged rule gets a fresh UUID, so the tag ids of single-app rules
                        // change on every call.
                        item.tagId = UUID.randomUUID().toString()
                        item.tagName = anchor.tagName
                        item.usableTimes = usableTimesCopy
                        item.appPackageNames = uniqueAppNames
                        item.usableTimesModel = anchor.usableTimesModel
                        // Each app keeps its own allowance (mode 1) instead of sharing one.
                        item.canUseSecondMode = 1
                        // Type 3 rules always leave the merge with an allowance of 0, which
                        // matches the key used for grouping.
                        item.canUseSecond =
                            if (anchor.ruleType == 3) 0 else anchor.canUseSecond
                        item.ruleType = anchor.ruleType
                        item.secondIncludeWhiteApp = anchor.secondIncludeWhiteApp
                        item.secondIncludeLauncher = anchor.secondIncludeLauncher
                        item.weekDay = weekFlag
                    }
                )
            }
            // The merged rules replace the per-app rules in place. The later steps read only items
            // and classRuleItems.
            items.clear()
            items.addAll(mergedItems)
        }

        (items + classRuleItems).forEachIndexed { index, item ->
            if (item.tagName.isBlank()) {
                // The concatenated list holds the same rule objects that are returned, so renaming
                // them here changes the result. Example: two merged app rules, followed by a
                // category rule whose tagName is blank, give that category rule the name 限制3.
                item.tagName = "限制${index + 1}"
            }
        }

        // App rules always come before category rules in the result.
        return items + classRuleItems
    }

    /**
     * 获取用户时区，失败时回落到系统时区。
     */
    @JvmStatic
    fun getUserTimeZone(bindUserModel: BindUserModel?): TimeZone {
        // When no model is given, or it has no deviceUserId, the currently selected bound user is
        // used instead.
        val userId = bindUserModel?.deviceUserId
            ?: LoginMgr.getInstance().selectBindUserId
        // An empty user id skips the database lookup and uses the default system zone.
        if (userId.isEmpty()) return TimeZone.getDefault()
        // The zone comes from the device state JSON stored for that user. If parsing gives null,
        // or no zone is produced, the default system zone is used.
        val timezoneId = JsonUtils.fromJson(
            DeviceStateModel::class.java,
            AppDbProvider.getDao().getDeviceStateJson(userId)
        )?.childTimeZoneOrCurrent()
        return timezoneId ?: TimeZone.getDefault()
    }

    /**
     * 将 [StrategyTable.TimeRangeItem] 时段配置转换为时间范围限制规则列表，
     * 可用时长、规则类型与时段都相同的星期合并为一条规则。
     */
    fun convertTimeRangesToRules(timeRanges: List<StrategyTable.TimeRangeItem>): List<StrategyTable.TimeRangeRuleItem> {
        if (timeRanges.isEmpty()) return emptyList()
        val rules = ArrayList<StrategyTable.TimeRangeRuleItem>()
        for (range in timeRanges) {
            val usableTimes = range.usableTimes
            val usableDuration = range.usableDuration
            // A range is skipped if it is disabled, has no slots, or has no per-day durations, so
            // it never produces a rule.
            if (!range.isEnabled) continue
            if (usableTimes.isNullOrEmpty()) continue
            if (usableDuration.isNullOrEmpty()) continue

            // Insertion order keeps the order in which days first appear. If a weekDay is
            // repeated, the later canUseSecond value overwrites the earlier one in daySeconds.
            val weekDays = LinkedHashSet<Int>()
            val daySeconds = LinkedHashMap<Int, Int>()
            for (duration in usableDuration) {
                // Any positive allowance includes the day, whatever its slots are.
                if (duration.canUseSecond > 0) {
                    weekDays.add(duration.weekDay)
                    daySeconds[duration.weekDay] = duration.canUseSecond
                    continue
                }
                // Days with -1 are included unless their only slot runs from 0:00 or 00:00 to
                // 23:59. Days with 0, or with any other negative value, are dropped entirely.
                if (duration.canUseSecond == -1) {
                    val weekDay = duration.weekDay
                    val timesForDay = usableTimes.filter { it.weekDay == weekDay }
                    if (timesForDay.size == 1) {
                        val only = timesForDay[0]
                        // 当天唯一的时段覆盖全天时不生成规则
                        if ((only.start == "0:00" || only.start == "00:00") && only.end == "23:59") {
                            continue
                        }
                    }
                    weekDays.add(duration.weekDay)
                    daySeconds[duration.weekDay] = duration.canUseSecond
                }
            }

            val dayToTimes = usableTimes.filter { it.weekDay in weekDays }.groupBy({ it.weekDay }) { t ->
                RuleUsableTimes().also {
                    it.start = t.start
                    it.end = t.end
                }
            }

            // Every day in weekDays has an entry in daySeconds, so the -1 fallback only guards the
            // lookup. Example: an allowance of -1 with slots gives type 2. Unlike
            // mergeAppAndClassTimes, this mapping never produces type 3.
            val candidates = weekDays.map { weekDay ->
                val timesForDay = dayToTimes[weekDay] ?: emptyList()
                val canUseSecond = daySeconds[weekDay] ?: -1
                val ruleType = when {
                    timesForDay.isEmpty() -> 1
                    canUseSecond <= 0 -> 2
                    else -> 0
                }
                RuleCandidateSnapshot(
                    weekDay = weekDay,
                    canUseSecond = canUseSecond,
                    ruleType = ruleType,
                    usableTimes = timesForDay
                )
            }

            // Days are merged with the same key format as the single-app path, and their weekDay
            // values are OR'd into one mask.
            candidates
                .groupBy { candidate ->
                    val times =
                        candidate.usableTimes.map { "${it.start}-${it.end}" }
                            .sorted().joinToString("|")
                    "${candidate.canUseSecond}#${candidate.ruleType}#$times"
                }
                .values
                .forEach { group ->
                    val first = group.first()
                    var weekFlag = 0
                    group.forEach { weekFlag = weekFlag or it.weekDay }
                    val usableTimesCopy = first.usableTimes.map { t ->
                        RuleUsableTimes().also {
                            it.start = t.start
                            it.end = t.end
                        }
                    }
                    rules.add(
                        StrategyTable.TimeRangeRuleItem().also { item ->
                            item.isEnabled = true
                            // These rules get no package list and an empty tagName, and nothing in
                            // this method fills in a display name.
                            item.tagId = UUID.randomUUID().toString()
                            item.tagName = ""
                            item.usableTimes = usableTimesCopy
                            item.appPackageNames = emptyList()
                            item.usableTimesModel = 0
                            item.canUseSecond = first.canUseSecond
                            item.ruleType = first.ruleType
                            item.secondIncludeWhiteApp = 0
                            item.secondIncludeLauncher = 0
                            item.weekDay = weekFlag
                        }
                    )
                }
        }
        return rules
    }

    /**
     * 从当前时间到本地当天 23:59:59.999 的延迟毫秒数（再加 1 秒）。
     * 用作没有任何命中时段时的保底定时。
     */
    fun millisUntilDayEnd(zone: TimeZone): Long {
        // The calendar starts at the current instant in the given zone and is then moved to the
        // last millisecond of that local day.
        val cal = Calendar.getInstance(zone)
        cal.set(Calendar.HOUR_OF_DAY, 23)
        cal.set(Calendar.MINUTE, 59)
        cal.set(Calendar.SECOND, 59)
        cal.set(Calendar.MILLISECOND, 999)
        // Example: at 23:00:00.000 local time, the gap to 23:59:59.999 is 3,599,999 ms, and adding
        // 1000 gives 3,600,999 ms. The extra second makes the re-check fire just after midnight.
        val delay = cal.timeInMillis - System.currentTimeMillis() + 1000L
        // A non-positive delay is clamped to one second, so callers always schedule a future
        // message.
        return if (delay <= 0L) 1000L else delay
    }

    fun cancelAllSwitchMessages() {
        // Failures are swallowed, so cancelling can never throw to the caller.
        try {
            // 取消消息 1~6 的所有待处理调度
            getBackgroundHandler()?.apply {
                removeMessages(1)
                removeMessages(2)
                removeMessages(3)
                removeMessages(4)
                removeMessages(5)
                removeMessages(6)
            }
        } catch (_: Throwable) {}
    }

    /**
     * The first call starts a HandlerThread named "background" and stores the handler in
     * ControlModes.currentMode. Later calls return that stored handler, so every message type
     * shares one looper.
     */
    fun getBackgroundHandler(): ImageLoadHandler? {
        if (ControlModes.currentMode == null) {
            val handlerThread = HandlerThread("background")
            handlerThread.start()
            ControlModes.currentMode = ImageLoadHandler(handlerThread.looper, 0)
        }
        return ControlModes.currentMode
    }

    /**
     * 从缓存的用户配置判断当前受控模式。
     * 没有 FREE 设置或 FREE 策略时，GENERAL 渠道为 FREE，其余为 CONTROL。
     */
    @JvmStatic
    fun getCurrentControlMode(bindUserModel: BindUserModel): String {
        // The config is re-read from the DAO on every call.
        val setting = AppDbProvider.getDao()
            .getUserConfig(bindUserModel.deviceUserId)

        val freeSetting = setting?.settings
            ?.find { it.mode == "FREE" }
        // Example: a user on the GENERAL channel with no stored config gets FREE. The same user on
        // any other channel gets CONTROL.
        if (setting == null || freeSetting == null) {
            return if (bindUserModel.channel == "GENERAL") "FREE" else "CONTROL"
        }
        val item = freeSetting.setting?.find {
            it.code == "ForceControl"
        }
        // An enabled ForceControl setting overrides all time slots: a value of 1 forces CONTROL
        // and 2 forces FREE. Any other value, or text that does not parse as a number, falls
        // through to the slot logic.
        if (item != null && item.isEnabled) {
            val num = item.value.toIntOrNull()
            if (num == 1) {
                return "CONTROL"
            } else if (num == 2) {
                return "FREE"
            }
        }

        val strategyTable = setting.strategies
            .find { it.mode == "FREE" }
        if (strategyTable == null) {
            // 无 FREE 策略：GENERAL 渠道默认 FREE
            return if (bindUserModel.channel == "GENERAL") "FREE" else "CONTROL"
        }
        // Only the first mode range of the FREE strategy is ever considered.
        val modeRangeItem = strategyTable.modeRanges?.firstOrNull()
        if (modeRangeItem == null || !modeRangeItem.isEnabled) {
            return if (bindUserModel.channel == "GENERAL") "FREE" else "CONTROL"
        }

        val timezone = getUserTimeZone(bindUserModel)
        val usableTimes = modeRangeItem.usableTimes

        // 时段内使用 modeRange 指定的模式（默认 CONTROL），时段外使用另一个模式
        val modeMode = modeRangeItem.mode
        val targetModeWithin = if (modeMode.isNotEmpty()) modeMode else "CONTROL"
        // Example: a modeRange mode of FREE makes FREE apply inside the slots and CONTROL outside
        // them. An empty mode makes CONTROL apply inside and FREE outside.
        val targetModeOutside = if (targetModeWithin == "CONTROL") "FREE" else "CONTROL"

        if (!usableTimes.isNullOrEmpty()) {
            // currentDayChanged is called with the user's zone on every slot before any isToday or
            // duration query reads it.
            usableTimes.forEach { it.currentDayChanged(timezone) }
            // Slots are checked in list order. An active today-slot decides the mode; an upcoming
            // one decides it only when no today-slot is active.
            for (usableTimeItem in usableTimes) {
                if (usableTimeItem.isToday()) {
                    // 处于时段内：到时段结束时重新评估；否则在下一时段开始时重新评估
                    if (usableTimeItem.isInDurationNoEnd()) {
                        // The message is timed to the remaining slot time plus one second, so the
                        // re-check lands after the slot has ended.
                        val endTime =
                            usableTimeItem.canUseDuration()
                        scheduleSwitchMessage(
                            1,
                            endTime + 1000
                        )
                        return targetModeWithin
                    } else if (usableTimeItem.nextCanUseDuration() > 0 &&
                        usableTimes.none { it.isToday() && it.isInDurationNoEnd() }
                    ) {
                        val delayTime =
                            (usableTimeItem.nextCanUseDuration() + 1000)
                        scheduleSwitchMessage(
                            1,
                            delayTime
                        )
                        return targetModeOutside
                    }
                }
            }
            // No slot gave a decision, for example because all of today's slots are over. The next
            // check then runs just after local midnight.
            scheduleSwitchMessage(1, millisUntilDayEnd(timezone))
        }

        // When usableTimes is empty, this path returns the outside mode without scheduling message
        // 1.
        return targetModeOutside
    }

    /**
     * 屏幕时长是否已超限（用于判断是否需要锁屏）。
     */
    fun isScreenTimeExceeded(bindUserModel: BindUserModel, type: String): Boolean {
        // This method only evaluates; unlike checkAndScheduleLimit, it never schedules a message.
        val timezone = getUserTimeZone(bindUserModel)

        val setting = AppDbProvider.getDao()
            .getUserConfig(bindUserModel.deviceUserId)

        if (setting != null) {
            // If the user config has no settings table for this mode, the result is false before
            // any rule is looked at.
            val strategyTable = setting.settings.find { it.mode == type }
            if (strategyTable == null) return false
            val item = strategyTable?.setting?.find {
                it.code == "ScreenLock"
            }

            // Either enabled ScreenLock value, 1 or 2, returns false before the usage comparison
            // runs.
            if (item != null && item.isEnabled) {
                val num = item.value.toIntOrNull()
                if (num == 1) {
                    return false
                } else if (num == 2) {
                    return false
                }
            }

            val table = setting.strategies.find { it.mode == type }
            if (table == null) return false
            val ruleTimes = table?.timeRangeRules ?: emptyList()
            val timeRanges = table?.timeRanges ?: emptyList()
            // Rules are derived from timeRanges only when no timeRangeRules are stored. Stored
            // rules always take precedence.
            val rules = if (ruleTimes.isEmpty() && timeRanges.isNotEmpty()) {
                convertTimeRangesToRules(timeRanges)
            } else {
                ruleTimes
            }
            // A rule is kept only if it is enabled, applies today by its week mask, has type 0 or
            // 1, and has a positive allowance. Types 2 and 3 are handled only by
            // checkAndScheduleLimit.
            val matchedRules = rules.filter { rule ->
                if (!rule.isEnabled) return@filter false
                val dayMask = rule.weekDay
                if (dayMask <= 0) return@filter false
                // Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday) in the user's zone.
                // DateUtils.hasFlag checks that value against the rule's mask.
                val todayDow = Calendar.getInstance(timezone).get(Calendar.DAY_OF_WEEK)
                DateUtils.hasFlag(todayDow, dayMask) &&
                    (rule.ruleType == 0 || rule.ruleType == 1) &&
                    rule.canUseSecond > 0
            }
            if (matchedRules.isEmpty()) return false

            // The device's screen time for today, in milliseconds, is read once and compared with
            // every matched rule.
            val deviceUseTimeMs =
                AppTimeDataManager.getInstance().getScreenTimeline(
                    bindUserModel.deviceUserId,
                    timezone
                )
            for (rule in matchedRules) {
                // The allowance is converted to milliseconds before the comparison. Example: an
                // allowance of 3600 s is 3,600,000 ms; with 3,700,000 ms used, the remainder is
                // -100,000, so the limit is exceeded.
                val deviceLockSecond = (rule.canUseSecond * 1000.0) - deviceUseTimeMs
                if (deviceLockSecond <= 0) {
                    val msg = "设备时长策略 ruleTag=${rule.tagId},可用时长=${rule.canUseSecond}," +
                        "今天已用=${deviceUseTimeMs},剩余=${deviceLockSecond},已超限"
                    // The log is written on an IO coroutine, so the method returns without waiting
                    // for it. The first exceeded rule decides the result.
                    MainScope().launch(Dispatchers.IO) {
                        FdLog.write("INFO", "StrategyManager", msg)
                    }
                    return true
                }
            }
            return false
        }
        return false
    }

    /**
     * 判断指定模式下屏幕锁屏是否启用（ScreenLock 的值为 1）。
     */
    @JvmStatic
    fun isScreenLockEnabled(bindUserModel: BindUserModel, mode: String): Boolean {
        val setting = AppDbProvider.getDao()
            .getUserConfig(bindUserModel.deviceUserId)
        if (setting != null) {
            // A null settings list, a missing table for the mode, or a missing or disabled
            // ScreenLock item all give false.
            val settings = setting.settings ?: return false
            val strategyTable = settings.find { it.mode == mode }
            if (strategyTable == null) return false
            val item = strategyTable?.setting?.find { it.code == "ScreenLock" }
            if (item != null && item.isEnabled) {
                // Only a value that parses to exactly 1 enables the lock. A value such as "2", or
                // text that is not a number, gives false.
                return item.value.toIntOrNull() == 1
            }
        }
        return false
    }

    /**
     * 判断指定模式下是否展示控管安装提示（ShowControlManagerInstall）。
     */
    @JvmStatic
    fun isControlManagerInstallShown(bindUserModel: BindUserModel, mode: String): Boolean {
        val setting = AppDbProvider.getDao()
            .getUserConfig(bindUserModel.deviceUserId)
        if (setting != null) {
            val settings = setting.settings ?: return false
            val strategyTable = settings.find { it.mode == mode }
            if (strategyTable == null) return false
            val item = strategyTable?.setting?.find { it.code == "ShowControlManagerInstall" }
            if (item != null && item.isEnabled) {
                // toBooleanStrictOrNull accepts only the exact strings "true" and "false". Any
                // other value, for example "1" or "TRUE", falls through to false.
                val flag = item.value.toBooleanStrictOrNull()
                if (flag != null) {
                    return flag
                }
            }
        }
        return false
    }

    /** 暂停结束时间(ms)是否尚未到达。 */
    @JvmStatic
    fun isSuspendEndTimeActive(bindUserModel: BindUserModel, mode: String): Boolean {
        val setting = AppDbProvider.getDao()
            .getUserConfig(bindUserModel.deviceUserId)
        if (setting != null) {
            val settings = setting.settings ?: return false
            val strategyTable = settings.find { it.mode == mode }
            if (strategyTable == null) return false
            val item = strategyTable?.setting?.find { it.code == "SuspendEndTime" }
            if (item != null && item.isEnabled) {
                // The value is an end time in epoch milliseconds. A value that does not parse
                // becomes 0, which always counts as already past.
                val endMs = item.value.toLongOrNull() ?: 0L
                // Example: with the end time 60,000 ms ahead, message 3 is posted with a 61,000 ms
                // delay. Returning true is tied to having scheduled that re-check.
                if (System.currentTimeMillis() < endMs) {
                    // 到达结束时间后重新评估
                    scheduleSwitchMessage(
                        3,
                        (endMs - System.currentTimeMillis() + 1000)
                    )
                    return true
                }
            }
        }
        return false
    }

    /** 是否已开启暂停管控（SuspensionOfControl）。 */
    @JvmStatic
    fun isControlSuspensionOn(bindUserModel: BindUserModel, mode: String): Boolean {
        val setting = AppDbProvider.getDao()
            .getUserConfig(bindUserModel.deviceUserId)
        if (setting != null) {
            val settings = setting.settings ?: return false
            val strategyTable = settings.find { it.mode == mode }
            if (strategyTable == null) return false
            val item = strategyTable?.setting?.find { it.code == "SuspensionOfControl" }
            if (item != null && item.isEnabled) {
                // This uses the same strict parsing as ShowControlManagerInstall, so only the
                // exact string "true" turns suspension on.
                val flag = item.value.toBooleanStrictOrNull()
                if (flag != null) {
                    return flag
                }
            }
        }
        return false
    }

    /**
     * 检查当天命中的时间规则并调度下一次重新评估（消息 2），返回是否应锁屏。
     * 任一规则 ruleType 为 3 时直接锁屏；ruleType 为 0 或 2 的规则按时段判断。
     */
    fun checkAndScheduleLimit(bindUserModel: BindUserModel, mode: String): Boolean {
        // Every path that gets past the setting and strategy lookups posts message 2, so the limit
        // is always re-checked later.
        val zone = getUserTimeZone(bindUserModel)
        val setting = AppDbProvider.getDao()
            .getUserConfig(bindUserModel.deviceUserId)
        if (setting != null) {
            val strategyTable = setting.settings.find { it.mode == mode }
            if (strategyTable == null) return false
            val item = strategyTable?.setting?.find { it.code == "ScreenLock" }
            // An enabled ScreenLock value of 1 or 2 returns false without scheduling message 2.
            // The previously posted message 2 is left pending.
            if (item != null && item.isEnabled) {
                val num = item.value.toIntOrNull()
                if (num == 1) {
                    return false
                } else if (num == 2) {
                    return false
                }
            }

            val table = setting.strategies.find { it.mode == mode }
            if (table == null) return false
            val ruleTimes = table?.timeRangeRules ?: emptyList()
            val timeRanges = table?.timeRanges ?: emptyList()
            // Rules are derived from timeRanges only when no timeRangeRules are stored, the same
            // fallback used in isScreenTimeExceeded.
            val rules = if (ruleTimes.isEmpty() && timeRanges.isNotEmpty()) {
                convertTimeRangesToRules(timeRanges)
            } else {
                ruleTimes
            }
            // Unlike isScreenTimeExceeded, this filter keeps rules of every type and every
            // allowance for today. Type checks happen further down.
            val matchedRules = rules.filter { rule ->
                if (!rule.isEnabled) return@filter false
                val dayMask = rule.weekDay
                if (dayMask <= 0) return@filter false
                val todayDow = Calendar.getInstance(zone).get(Calendar.DAY_OF_WEEK)
                DateUtils.hasFlag(todayDow, dayMask)
            }
            when {
                matchedRules.isEmpty() -> {
                    // 无规则 -> 不锁
                    scheduleSwitchMessage(2, millisUntilDayEnd(zone))
                    return false
                }
                // One all-day block is enough to lock, whatever the other rules say. The check is
                // repeated just after midnight.
                matchedRules.isNotEmpty() && matchedRules.any { it.ruleType == 3 } -> {
                    // 任意规则 ruleType==3 -> 锁屏
                    scheduleSwitchMessage(2, millisUntilDayEnd(zone))
                    return true
                }
            }

            // Type 1 rules pass the day filter but drop out here. In this object, only
            // isScreenTimeExceeded reads type 1 rules.
            val limitableRules: List<StrategyTable.TimeRangeRuleItem> = matchedRules.filter { r ->
                r.ruleType == 0 || r.ruleType == 2
            }
            if (limitableRules.isEmpty()) {
                scheduleSwitchMessage(2, millisUntilDayEnd(zone))
                return false
            }

            val ruleStates: List<TimeRuleEvalResult> = limitableRules.map { rule ->
                val times = rule.usableTimes.orEmpty()
                // A rule without slots gives no intermediate time to wake up at, so it is
                // re-checked at day end.
                if (times.isEmpty()) {
                    // 无时段：usableTimesModel 为 1 时锁屏
                    TimeRuleEvalResult(
                        shouldLock = rule.usableTimesModel == 1,
                        nextDelayMs = millisUntilDayEnd(zone)
                    )
                } else {
                    times.forEach { it.currentDayChanged(zone) }
                    // 分别取当前所处时段的剩余时长与下一时段开始前的等待时长中的最小值
                    var durationDelay: Long? = null
                    var restDelay: Long? = null
                    // Slots that are active feed durationDelay with the smallest remaining time.
                    // Slots that are not active feed restDelay with the smallest wait until a slot
                    // starts. Zero or negative values are ignored.
                    for (t in times) {
                        if (t.isInDurationNoEnd()) {
                            val d = t.canUseDuration()
                            if (d > 0) durationDelay = durationDelay?.let { minOf(it, d) } ?: d
                        } else {
                            val r = t.nextCanUseDuration()
                            if (r > 0) restDelay = restDelay?.let { minOf(it, r) } ?: r
                        }
                    }
                    // With model 1, the slots are lock windows: the device is locked inside a slot
                    // and unlocked outside one.
                    if (rule.usableTimesModel == 1) {
                        when {
                            durationDelay != null -> TimeRuleEvalResult(true, durationDelay + 1000)
                            restDelay != null -> TimeRuleEvalResult(false, restDelay + 1000)
                            else -> TimeRuleEvalResult(false, millisUntilDayEnd(zone))
                        }
                    } else {
                        // With any other model, the slots are allowed windows. Example: with a
                        // slot from 8:00 to 9:00 and the time 7:30, restDelay is 30 minutes, so
                        // the result is to lock and re-check 30 min + 1 s later.
                        when {
                            durationDelay != null -> TimeRuleEvalResult(false, durationDelay + 1000)
                            restDelay != null -> TimeRuleEvalResult(true, restDelay + 1000)
                            else -> TimeRuleEvalResult(true, millisUntilDayEnd(zone))
                        }
                    }
                }
            }

            // The rules are combined with OR: one locking rule is enough. The next check fires at
            // the earliest wake-up time among all rules.
            val shouldLock = ruleStates.any { it.shouldLock }
            val nextDelayMs = ruleStates.minByOrNull { it.nextDelayMs }?.nextDelayMs
                ?: millisUntilDayEnd(zone)
            scheduleSwitchMessage(2, nextDelayMs)
            return shouldLock
        }
        return false
    }

    /**
     * 返回当前处于保持时段内的应用包名，没有时返回空串。
     */
    fun getKeepAppPackage(bindUserModel: BindUserModel, type: String): String {
        // A kept-app package is returned only while one of its slots is active today. Message 4 is
        // used for the re-check.
        val zone = getUserTimeZone(bindUserModel)

        val setting = AppDbProvider.getDao().getUserConfig(bindUserModel.deviceUserId)
        if (setting != null) {
            val strategies = setting.strategies ?: return ""
            val strategyTable = strategies.find { it.mode == type }
            if (strategyTable == null) return ""
            val table = strategyTable?.keeps
            if (table == null) return ""
            // Only enabled keeps with at least one slot are considered.
            val table_Not_Empty = (table?.filter {
                it.isEnabled && (it.usableTimes?.isNotEmpty() == true)
            })?.toMutableList() ?: mutableListOf()
            if (table_Not_Empty.isEmpty()) return ""

            // 处于某条保持时段内时返回其包名并在时段结束时重新评估；否则在最近的下一时段开始时重新评估
            var minDuration = -1L
            // The keeps are scanned in reverse list order. When several keeps are active at the
            // same time, the last one listed wins.
            for (item in table_Not_Empty.toMutableList<StrategyTable.AppKeepsBean>().asReversed()) {
                val usableTimes = item.usableTimes ?: continue
                for (usableTime in usableTimes) {
                    usableTime.currentDayChanged(zone)
                    if (usableTime.isToday()) {
                        if (usableTime.isInDurationNoEnd()) {
                            val nextTime = usableTime.canUseDuration()
                            scheduleSwitchMessage(4, (nextTime + 1000))
                            return item.packageName
                        } else if (usableTime.nextCanUseDuration() > 0) {
                            // minDuration starts at -1 to mean that no slot has been found yet.
                            // After that, it tracks the shortest wait until any of today's slots
                            // starts.
                            minDuration = if (minDuration.toInt() < 0) usableTime.nextCanUseDuration() else minOf(minDuration, usableTime.nextCanUseDuration())
                        }
                    }
                }
            }
            // If there is no upcoming slot today, no message 4 is scheduled and the empty result
            // stands until something else triggers a re-check.
            if ((minDuration.toInt() > 0)) {
                scheduleSwitchMessage(4, (minDuration + 1000))
            }
        }
        return ""
    }

    /**
     * This is a non-null wrapper around mergeAppAndClassTimes.
     */
    fun toTimeRangeRules(
        appTimes: List<StrategyTable.AppTimesItem>,
        classTimes: List<StrategyTable.ClassTimesItem>
    ): List<StrategyTable.TimeRangeRuleItem> = mergeAppAndClassTimes(appTimes, classTimes).orEmpty()

    /**
     * This is an alias for scheduleSwitchMessage.
     */
    fun schedule(msgType: Int, delayTime: Long) = scheduleSwitchMessage(msgType, delayTime)

    /**
     * Posting a new delay replaces any pending message of the same type. A delay of zero or less
     * only cancels it. Exceptions are swallowed.
     */
    fun scheduleSwitchMessage(msgType: Int, delayTime: Long) {
        try {
            val content = "startSwitchConfig msgType = $msgType delayTime=$delayTime"
            MainScope().launch(Dispatchers.IO) {
                FdLog.write("DEBUG", "StrategyManager", content)
            }
            // Removing the old message first means each message type has at most one pending
            // message from this method.
            getBackgroundHandler()?.removeMessages(msgType)
            if (delayTime > 0) {
                getBackgroundHandler()?.sendEmptyMessageDelayed(msgType, delayTime)
            }
        } catch (_: Throwable) {}
    }

    /**
     * The first table of the first path is the base. For each of the first two entries of
     * ControlModes.modes, the method deep-copies the base and overlays every remaining path's
     * table for that mode, in list order, so later paths win.
     */
    fun mergeSettingTables(desiredSortedPaths: MutableList<MutableList<SettingStrategyTable>>): MutableList<SettingStrategyTable> {
        val settings = mutableListOf<SettingStrategyTable>()
        if (desiredSortedPaths.size > 0) {
            val original_setting = desiredSortedPaths.get(0)
            // If the first path is empty, the result is an empty list and the caller's list is not
            // changed.
            if (original_setting.isNotEmpty()) {
                val OldSettingTable = original_setting.get(0)
                // This removes the base path from the caller's own list, so after the call the
                // list holds only the overlay paths.
                desiredSortedPaths.removeAt(0)

                for (mode in 0 until 2) {
                    val modeString = ControlModes.modes[mode]
                    // The JSON round trip gives each mode an independent copy of the base. If the
                    // copy comes back null, an empty table is used instead.
                    var NewSettingTable = JsonUtils.fromJson(SettingStrategyTable::class.java, JsonUtils.toJson(OldSettingTable)) ?: SettingStrategyTable()
                    NewSettingTable.mode = modeString

                    desiredSortedPaths.forEach { sortedPath ->
                        sortedPath.find { it.mode == modeString }?.let { table ->
                            val newSorts = table.setting
                            val oldSettings = NewSettingTable.setting
                                ?: mutableListOf<SettingItem>().also { NewSettingTable.setting = it }
                            if (newSorts != null) {
                                for (newItem in newSorts) {
                                    // A setting item that matches through IsMatch has only its
                                    // enabled flag and value overwritten. An unmatched item is
                                    // appended as a JSON copy.
                                    val oldItem = oldSettings.find { it.IsMatch(newItem) }
                                    if (oldItem != null) {
                                        oldItem.isEnabled = newItem.isEnabled
                                        oldItem.value = newItem.value
                                    } else {
                                        // create a copy of SettingItem by JSON to avoid reference sharing
                                        JsonUtils.fromJson(SettingItem::class.java, JsonUtils.toJson(newItem))?.let { copied ->
                                            oldSettings.add(copied)
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // The result always has exactly two tables, one for each mode, whenever the
                    // base exists.
                    settings.add(NewSettingTable)
                }
            }
        }
        return settings
    }

    /**
     * Existing rules are matched with IsMatch and updated in place. New rules are appended as JSON
     * copies. When the incoming list is null, nothing changes.
     */
    fun mergeSiteRules(Siterules: List<StrategyTable.SiteRuleItem>?, oldSiterules: MutableList<StrategyTable.SiteRuleItem>) {
        Siterules?.forEach { newRule ->
            val oldRule = oldSiterules.find { it.IsMatch(newRule) }
            if (oldRule != null) {
                // Urls is assigned by reference, so the old rule then shares the new rule's Urls
                // object.
                oldRule.Urls = newRule.Urls
                oldRule.isEnabled = newRule.isEnabled
            } else {
                // create a copy by JSON to avoid reference sharing
                JsonUtils.fromJson(StrategyTable.SiteRuleItem::class.java, JsonUtils.toJson(newRule))?.let { copied ->
                    oldSiterules.add(copied)
                }
            }
        }
    }

    /**
     * This follows the same base-plus-overlay scheme as mergeSettingTables and returns one table
     * for each of the first two modes. Each list field has its own merge policy, as the steps
     * below show.
     */
    fun mergeStrategyTables(desiredSortedPaths: MutableList<MutableList<StrategyTable>>): MutableList<StrategyTable> {
        val strategys = mutableListOf<StrategyTable>()
        if (desiredSortedPaths.size > 0) {
            val original_Strategy = desiredSortedPaths.get(0)
            if (original_Strategy.isNotEmpty()) {
                val originalTable = original_Strategy.get(0)
                // As in mergeSettingTables, the base path is removed from the caller's list.
                desiredSortedPaths.removeAt(0)                                                                                      // 移除已处理项

                for (mode in 0 until 2) {
                    val modeString = ControlModes.modes[mode]
                    var oldTable = JsonUtils.fromJson(StrategyTable::class.java, JsonUtils.toJson(originalTable)) ?: StrategyTable()
                    oldTable.mode = modeString
                    // Every list field is initialized here. That is why the non-null assertions
                    // inside the overlay loop cannot throw.
                    if (oldTable.switchs == null) oldTable.switchs = mutableListOf()
                    if (oldTable.modeRanges == null) oldTable.modeRanges = mutableListOf()
                    if (oldTable.timeRanges == null) oldTable.timeRanges = mutableListOf()
                    if (oldTable.timeRangeRules == null) oldTable.timeRangeRules = mutableListOf()
                    if (oldTable.appRules == null) oldTable.appRules = mutableListOf()
                    if (oldTable.siteRules == null) oldTable.siteRules = mutableListOf()
                    if (oldTable.Applications == null) oldTable.Applications = mutableListOf()
                    if (oldTable.plugins == null) oldTable.plugins = mutableListOf()
                    if (oldTable.widgets == null) oldTable.widgets = mutableListOf()
                    if (oldTable.AppTimes == null) oldTable.AppTimes = mutableListOf()
                    if (oldTable.keeps == null) oldTable.keeps = mutableListOf()
                    if (oldTable.classTimes == null) oldTable.classTimes = mutableListOf()

                    desiredSortedPaths.forEach { sortedPath ->
                        sortedPath.find { it.mode == modeString }?.let { table ->
                            val newSwitchs = table.switchs
                            val oldSwitchs = oldTable.switchs!!
                            if (newSwitchs != null) {
                                for (newItem in newSwitchs) {
                                    val oldItem = oldSwitchs.find { it.IsMatch(newItem) }
                                    if (oldItem != null) {
                                        oldItem.isEnabled = newItem.isEnabled
                                    } else {
                                        JsonUtils.fromJson(StrategyTable.SwitchItem::class.java, JsonUtils.toJson(newItem))?.let { copied ->
                                            oldSwitchs.add(copied)
                                        }
                                    }
                                }
                            }

                            val newModeRanges = table.modeRanges
                            val oldModeRanges = oldTable.modeRanges!!
                            // When the incoming modeRanges, timeRanges, timeRangeRules or appRules
                            // list is non-empty, it replaces the old list wholesale. An empty or
                            // null list leaves the old entries in place. The incoming elements are
                            // added by reference, not copied.
                            if (newModeRanges != null && newModeRanges.isNotEmpty()) {
                                oldModeRanges.clear()
                                oldModeRanges.addAll(newModeRanges)
                            }

                            val newTimeRanges = table.timeRanges
                            val oldTimeRanges = oldTable.timeRanges!!
                            if (newTimeRanges != null && newTimeRanges.isNotEmpty()) {
                                oldTimeRanges.clear()
                                oldTimeRanges.addAll(newTimeRanges)
                            }
                            val newRuleTimeRanges = table.timeRangeRules
                            val oldRuleTimeRanges = oldTable.timeRangeRules!!
                            if (newRuleTimeRanges != null && newRuleTimeRanges.isNotEmpty()) {
                                oldRuleTimeRanges.clear()
                                oldRuleTimeRanges.addAll(newRuleTimeRanges)
                            }
                            val newAppRules = table.appRules
                            val oldAppRules = oldTable.appRules!!
                            if (newAppRules != null && newAppRules.isNotEmpty()) {
                                oldAppRules.clear()
                                oldAppRules.addAll(newAppRules)
                            }

                            val newSiteRules = table.siteRules
                            val oldSiteRules = oldTable.siteRules!!
                            // Site rules are merged item by item rather than replaced.
                            mergeSiteRules(newSiteRules, oldSiteRules)

                            val newApplications = table.Applications
                            val oldApplications = oldTable.Applications!!
                            newApplications?.let { Apps ->
                                for(item in Apps) {
                                    // Applications are matched by packageName.
                                    val index = oldApplications.find { it.packageName == item.packageName }
                                    if (index != null) {
                                        // An existing application with isCoverLock set is never
                                        // replaced by later paths.
                                        if (!index.isCoverLock) {
                                            val IndexOf = oldApplications.indexOf(index)
                                            var appItem = JsonUtils.fromJson(StrategyTable.ApplicationItem::class.java, JsonUtils.toJson(item)) ?: StrategyTable.ApplicationItem()
                                            val nsSite = mutableListOf<StrategyTable.SiteRuleItem>()
                                            // The replacement application takes the new item's
                                            // fields, but its site rules are the old ones with the
                                            // new ones merged on top.
                                            index.siteRules?.let { IndexSiteRules -> nsSite.addAll(IndexSiteRules) }
                                            mergeSiteRules(item.siteRules, nsSite)
                                            appItem.siteRules = nsSite
                                            oldApplications[IndexOf] = appItem
                                        }
                                    } else {
                                        // An unknown package is appended as a JSON copy of the
                                        // incoming item.
                                        val centerCtrlTableColumns = JsonUtils.fromJson(StrategyTable.ApplicationItem::class.java, JsonUtils.toJson(item)) ?: StrategyTable.ApplicationItem()
                                        oldApplications.add(centerCtrlTableColumns)
                                    }
                                }
                            }

                            // Inside this lambda, modeString holds the incoming ModeTimePoints and
                            // shadows the mode name declared by the loop. Only non-empty strings
                            // overwrite the old value.
                            val modeString = table.ModeTimePoints
                            if (!TextUtils.isEmpty(modeString)) {
                                oldTable.ModeTimePoints = modeString
                            }
                            val useString = table.UseTimePoints
                            if (!TextUtils.isEmpty(useString)) {
                                oldTable.UseTimePoints = useString
                            }

                            // Plugins and switches update only their enabled flag, while widgets
                            // also take ids. Unmatched items are appended as copies.
                            val newPlugins = table.plugins
                            val oldPlugins = oldTable.plugins!!
                            if (newPlugins != null) {
                                for (newItem in newPlugins) {
                                    val oldItem = oldPlugins.find { it.IsMatch(newItem) }
                                    if (oldItem != null) {
                                        oldItem.isEnabled = newItem.isEnabled
                                    } else {
                                        JsonUtils.fromJson(StrategyTable.PluginsItem::class.java, JsonUtils.toJson(newItem))?.let { copied ->
                                            oldPlugins.add(copied)
                                        }
                                    }
                                }
                            }

                            val newWidgets = table.widgets
                            val oldWidgets = oldTable.widgets!!
                            if (newWidgets != null) {
                                for (newItem in newWidgets) {
                                    val oldItem = oldWidgets.find { it.IsMatch(newItem) }
                                    if (oldItem != null) {
                                        oldItem.isEnabled = newItem.isEnabled
                                        oldItem.ids = newItem.ids
                                    } else {
                                        JsonUtils.fromJson(StrategyTable.WidgetsItem::class.java, JsonUtils.toJson(newItem))?.let { copied ->
                                            oldWidgets.add(copied)
                                        }
                                    }
                                }
                            }

                            // A matched AppTimes entry takes the enabled flag, allowance and
                            // slots. usableTimes is assigned by reference.
                            val newAppTimes = table.AppTimes
                            val oldAppTimes = oldTable.AppTimes!!
                            if (newAppTimes != null) {
                                for (newItem in newAppTimes) {
                                    val oldItem = oldAppTimes.find { it.IsMatch(newItem) }
                                    if (oldItem != null) {
                                        oldItem.isEnabled = newItem.isEnabled
                                        oldItem.canUseSecond = newItem.canUseSecond
                                        oldItem.usableTimes = newItem.usableTimes
                                    } else {
                                        JsonUtils.fromJson(StrategyTable.AppTimesItem::class.java, JsonUtils.toJson(newItem))?.let { copied ->
                                            oldAppTimes.add(copied)
                                        }
                                    }
                                }
                            }

                            // A matched keep takes only its enabled flag and slots.
                            val newKeeps = table.keeps
                            val oldKeeps = oldTable.keeps!!
                            if (newKeeps != null) {
                                for (newItem in newKeeps) {
                                    val oldItem = oldKeeps.find { it.IsMatch(newItem) }
                                    if (oldItem != null) {
                                        oldItem.isEnabled = newItem.isEnabled
                                        oldItem.usableTimes = newItem.usableTimes
                                    } else {
                                        JsonUtils.fromJson(StrategyTable.AppKeepsBean::class.java, JsonUtils.toJson(newItem))?.let { copied ->
                                            oldKeeps.add(copied)
                                        }
                                    }
                                }
                            }

                            // A matched category entry takes every field used by
                            // mergeAppAndClassTimes, including tagId and tagName.
                            val newClassTimes = table.classTimes
                            val oldClassTimes = oldTable.classTimes!!
                            if (newClassTimes != null) {
                                for (newItem in newClassTimes) {
                                    val oldItem = oldClassTimes.find { it.IsMatch(newItem) }
                                    if (oldItem != null) {
                                        oldItem.isEnabled = newItem.isEnabled
                                        oldItem.canUseSecond = newItem.canUseSecond
                                        oldItem.usableTimes = newItem.usableTimes
                                        oldItem.packageNames = newItem.packageNames
                                        oldItem.tagName = newItem.tagName
                                        oldItem.tagId = newItem.tagId
                                    } else {
                                        JsonUtils.fromJson(StrategyTable.ClassTimesItem::class.java, JsonUtils.toJson(newItem))?.let { copied ->
                                            oldClassTimes.add(copied)
                                        }
                                    }
                                }
                            }
                        }
                    }
                    strategys.add(oldTable)
                }
            }
        }
        return strategys
    }

    /**
     * This is the result of evaluating one rule in checkAndScheduleLimit: whether the rule locks
     * now, and the delay until it should be checked again.
     */
    private data class TimeRuleEvalResult(
        val shouldLock: Boolean,
        val nextDelayMs: Long
    )

    /**
     * This is the grouping key for merging single-app rules. Data class equality compares all four
     * fields.
     */
    private data class MergeKey(
        val ruleType: Int,
        val canUseSecond: Int,
        val usableTimesModel: Int,
        val usableTimesText: String
    )

    /**
     * 单个星期的规则快照，用于 [convertTimeRangesToRules] 中按维度合并星期。
     */
    private data class RuleCandidateSnapshot(
        val weekDay: Int,
        val canUseSecond: Int,
        val ruleType: Int,
        val usableTimes: List<RuleUsableTimes>
    )
}
