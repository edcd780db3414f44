/*
 * Helpers that validate, merge, copy and display time-range rules. They turn daily time windows
 * into minute counts, copy rule items with cleaned package lists and default limits, and render
 * durations and weekday bit masks as localized text. Time text goes through isValidTime and
 * parseMinutes into minute pairs, and comes back out through formatMinutes and createUsableTimes.
 * The object holds no mutable state. weekDayBits is shared with formatWeekDays, which maps each
 * bit to a day index from 0 to 6 in the order of getWeekDayNames.
 */
package strategy

import android.content.Context
import com.briteto.parent.login.model.strategy.RuleUsableTimes
import com.briteto.parent.login.model.strategy.StrategyTable
import com.drabelia.mkbase.base.BaseActivity
import com.yiqicheng.parental.R
import java.util.Locale
import kotlin.math.max

/**
 * 规则工具类
 * 提供规则处理相关的通用方法
 */
object StrategyUtils {

    /**
     * 工作日标识数组
     * 用于表示一周中每一天的位掩码值
     * 1=周一, 2=周二, 4=周三, 8=周四, 16=周五, 32=周六, 64=周日
     */
    val weekDayBits = intArrayOf(1, 2, 4, 8, 16, 32, 64)

    /**
     * 检查字符串是否为有效时间格式 (HH:MM)
     * @param time 时间字符串
     * @return true 格式有效，false 格式无效
     */
    fun isValidTime(time: String): Boolean {
        // Only zero-padded 24-hour text passes: "08:05" and "23:59" match, while "8:05", "24:00"
        // and "12:60" do not.
        return time.matches(Regex("^([01]\\d|2[0-3]):[0-5]\\d$"))
    }

    /**
     * 复制规则项（深拷贝）
     */
    fun copyRuleItem(source: StrategyTable.TimeRangeRuleItem): StrategyTable.TimeRangeRuleItem {
        // Builds a new item field by field; usableTimes get fresh RuleUsableTimes objects, and the
        // other fields are assigned from the source as they are.
        return StrategyTable.TimeRangeRuleItem().apply {
            isEnabled = source.isEnabled
            tagId = source.tagId
            tagName = source.tagName
            usableTimes = source.usableTimes.map { createUsableTimes(it.start, it.end) }
            // The package list is not kept verbatim: names are trimmed, blank ones are dropped and
            // repeats are removed keeping the first, so [" a", "a", ""] becomes ["a"].
            appPackageNames = source.appPackageNames.map { it.trim() }.filter { it.isNotEmpty() }.distinct().toMutableList()
            usableTimesModel = source.usableTimesModel
            canUseSecondMode = source.canUseSecondMode
            canUseSecond = source.canUseSecond
            ruleType = source.ruleType
            secondIncludeWhiteApp = source.secondIncludeWhiteApp
            secondIncludeLauncher = source.secondIncludeLauncher
            weekDay = source.weekDay
        }
    }

    /**
     * 应用默认限制策略
     */
    fun copyWithDefaultLimits(source: StrategyTable.TimeRangeRuleItem): StrategyTable.TimeRangeRuleItem {
        val result = copyRuleItem(source)

        // Keeps only the first 90 packages of the cleaned list; shorter lists pass unchanged.
        result.appPackageNames = result.appPackageNames.take(90).toMutableList()
        // ruleType 2 always gets -1, which formatDuration shows as unlimited. Otherwise a zero or
        // negative allowance becomes 5400 seconds (90 minutes), unless ruleType is 3, which keeps
        // its value; for example, canUseSecond 0 with ruleType 1 becomes 5400.
        if (result.ruleType == 2) {
            result.canUseSecond = -1
        } else if (result.canUseSecond <= 0 && result.ruleType != 3) {
            result.canUseSecond = 90 * 60
        }

        return result
    }

    /**
     * 创建可用时间段
     */
    @JvmStatic
    fun createUsableTimes(start: String, end: String): RuleUsableTimes {
        return RuleUsableTimes().apply {
            this.start = start
            this.end = end
        }
    }

    /**
     * 合并时间段（只处理有效时间段）
     */
    @JvmStatic
    fun mergeTimeRanges(ranges: List<RuleUsableTimes>): ArrayList<RuleUsableTimes> {
        // Ranges with malformed times, or whose start is not before their end, are dropped, so
        // 10:00-10:00 and an overnight 22:00-02:00 both disappear; the rest become minute pairs
        // sorted by start.
        val validRanges = ranges
            .mapNotNull { range ->
                if (isValidTime(range.start) && isValidTime(range.end)) {
                    val start = parseMinutes(range.start)
                    val end = parseMinutes(range.end)
                    if (start < end) start to end else null
                } else null
            }
            .sortedBy { it.first }

        val mergedRanges = mutableListOf<Pair<Int, Int>>()
        for (current in validRanges) {
            val last = mergedRanges.lastOrNull()
            // A range opens a new block only when it begins after the previous block ends, so
            // touching ranges such as 08:00-10:00 and 10:00-11:00 merge into 08:00-11:00.
            if (last == null || last.second < current.first) {
                mergedRanges.add(current)
            } else {
                // Extends the last block with the larger end, so a range nested inside it cannot
                // shorten it. Example: 09:00-12:00, 08:00-10:00 and 13:00-14:00 yield 08:00-12:00
                // and 13:00-14:00.
                mergedRanges[mergedRanges.lastIndex] = last.first to max(last.second, current.second)
            }
        }

        return mergedRanges.map { (start, end) ->
            createUsableTimes(formatMinutes(start), formatMinutes(end))
        } as java.util.ArrayList<RuleUsableTimes>
    }

    /**
     * 解析时间为分钟
     */
    fun parseMinutes(time: String): Int {
        // Missing or non-numeric parts count as zero, so "08:30" gives 510, "7" gives 420 and
        // "abc" gives 0; mergeTimeRanges checks isValidTime before calling this.
        val parts = time.split(":")
        return (parts.getOrNull(0)?.toIntOrNull() ?: 0) * 60 + (parts.getOrNull(1)?.toIntOrNull() ?: 0)
    }

    /**
     * 格式化分钟为时间
     */
    @JvmStatic
    fun formatMinutes(minutes: Int): String {
        // Values outside one day are clamped, so 1440 prints as 23:59 and -5 as 00:00; Locale.US
        // keeps the digits ASCII.
        val safeMinutes = minutes.coerceIn(0, 1439)
        return String.format(Locale.US, "%02d:%02d", safeMinutes / 60, safeMinutes % 60)
    }



    /**
     * 获取每一天的名称
     * @param context 上下文
     * @return 包含7天名称的列表 [周一, 周二, 周三, 周四, 周五, 周六, 周日]
     */
    fun getWeekDayNames(context: Context): List<String> {
        // The order matches weekDayBits, so index i names the day of bit value 1 shl i.
        return listOf(
            context.getString(R.string.strategy_week_monday),
            context.getString(R.string.strategy_week_tuesday),
            context.getString(R.string.strategy_week_wednesday),
            context.getString(R.string.strategy_week_thursday),
            context.getString(R.string.strategy_week_friday),
            context.getString(R.string.strategy_week_saturday),
            context.getString(R.string.strategy_week_sunday)
        )
    }

    /**
     * 格式化时间显示
     * @param context 上下文
     * @param seconds 时间长度（秒）
     * @return -1 表示无限制，0 表示禁用，其余为小时和分钟组成的文本
     */
    fun formatDuration(context: BaseActivity, seconds: Int): String {
        // 特殊值处理
        if (seconds == -1) {
            return context.getString(R.string.strategy_unlimited)
        }
        if (seconds == 0) {
            return context.getString(R.string.strategy_forbidden)
        }

        // 计算小时和分钟
        val hours = seconds / 3600
        // Leftover seconds under a minute are dropped, so 5430 gives 1 hour and 30 minutes, while
        // 45 gives neither part.
        val minutes = (seconds % 3600) / 60

        // 构建显示文本
        val parts = mutableListOf<String>()

        if (hours > 0) {
            parts.add(context.getString(R.string.strategy_hours_format, hours))
        }
        if (minutes > 0) {
            parts.add(context.getString(R.string.strategy_minutes_format, minutes))
        }

        val separator = context.getString(R.string.strategy_duration_separator)

        // With no parts, as for 1 to 59 seconds or any negative value other than -1, the
        // zero-minutes text is returned instead of an empty string.
        return parts.joinToString(separator).ifEmpty {
            context.getString(R.string.strategy_zero_minutes)
        }
    }

    /**
     * 格式化星期设置显示
     * @param context 上下文
     * @param weekDay 星期设置的位掩码，例如 1=周一, 2=周二, 4=周三, 8=周四, 16=周五, 32=周六, 64=周日
     * @return 格式化后的星期显示文本，例如：
     * - 31 (周一到周五) -> 工作日
     * - 96 (周六周日) -> 周末
     * - 127 (一周所有天) -> 每天
     * - 其余情况下连续的日期合并为 "起始-结束"，各段用分隔符连接
     */
    fun formatWeekDays(context: BaseActivity, weekDay: Int): String {
        // 检查特殊情况
        when (weekDay) {
            // Only these exact masks get shorthand labels; a mask with any extra bit, such as 31
            // plus 128, falls through to the day list.
            0 -> return context.getString(R.string.strategy_no_day_selected)  // 一天都不选
            31 -> return context.getString(R.string.strategy_workdays)  // 周一到周五
            96 -> return context.getString(R.string.strategy_weekend)  // 周六周日
            127 -> return context.getString(R.string.strategy_everyday)  // 每天
        }

        // 获取每一天的名称
        val dayNames = getWeekDayNames(context)

        // 将 weekDay 转换为每天的选择状态
        val selectedDays = mutableListOf<Int>()
        // Bits above 64 have no day and are ignored, so a mask holding only such bits ends in the
        // no-day text below.
        for ((index, dayBit) in weekDayBits.withIndex()) {
            if (weekDay and dayBit > 0) {
                selectedDays.add(index)
            }
        }

        // 如果没有选择任何一天
        if (selectedDays.isEmpty()) {
            return context.getString(R.string.strategy_no_day_selected)
        }

        // 将连续的日期合并为范围
        val prefix = context.getString(R.string.strategy_week_prefix)
        val ranges = mutableListOf<String>()
        var i = 0
        // Walks the ascending indices and extends each run while the next index is exactly one
        // more. Example: 87 (bits 1, 2, 4, 16, 64) gives indices 0, 1, 2, 4, 6 and three ranges:
        // Monday-Wednesday, Friday and Sunday. Sunday and Monday never join, because indices do
        // not wrap.
        while (i < selectedDays.size) {
            val start = i
            var end = i

            // 查找连续的日期
            while (end + 1 < selectedDays.size &&
                   selectedDays[end + 1] == selectedDays[end] + 1) {
                end++
            }

            // 如果是连续的多天
            if (end > start) {
                ranges.add("$prefix${dayNames[selectedDays[start]]}-$prefix${dayNames[selectedDays[end]]}")
            } else {
                // 单个日期
                ranges.add("$prefix${dayNames[selectedDays[start]]}")
            }

            // Skips past the run just consumed, so each selected index lands in exactly one range.
            i = end + 1
        }

        // 用分隔符连接各个范围
        val separator = context.getString(R.string.strategy_list_separator)
        return ranges.joinToString(separator)
    }

    /**
     * 生成唯一 ID
     * 包含时间戳和随机数以确保唯一性
     * @return 唯一 ID 字符串
     */
    fun generateUniqueId(): String {
        // The result is the current millisecond count, an underscore, and a number from 1000 to
        // 9999.
        val random = (1000..9999).random()
        return "${System.currentTimeMillis()}_$random"
    }

    /**
     * 复制规则项并清空应用列表，且不包含白名单应用
     */
    fun copyWithoutWhiteApps(source: StrategyTable.TimeRangeRuleItem): StrategyTable.TimeRangeRuleItem {
        // Starts from copyRuleItem, then empties the package list and sets secondIncludeWhiteApp
        // to 0, leaving time ranges and limits as copied.
        return copyRuleItem(source).apply {
            appPackageNames = mutableListOf()
            secondIncludeWhiteApp = 0
        }
    }

    /** Deep copy of time ranges, so edits to the copy do not reach the source. */
    fun copyUsableTimes(ranges: List<RuleUsableTimes>): List<RuleUsableTimes> =
        ranges.map { createUsableTimes(it.start, it.end) }

    /** Names of the days set in [weekDay], as shown by [formatWeekDays]. */
    fun weekDayNames(context: BaseActivity, weekDay: Int): String = formatWeekDays(context, weekDay)

    /**
     * One usable range as text: "08:00 - 10:00" when [detailed] (the device-wide rule rows),
     * "08:00-10:00" in the compact per-app summary.
     */
    fun formatUsableTime(times: RuleUsableTimes, detailed: Boolean): String =
        if (detailed) "${times.start} - ${times.end}" else "${times.start}-${times.end}"
}
