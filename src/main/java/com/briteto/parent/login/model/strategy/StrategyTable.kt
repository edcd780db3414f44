/*
 * Holds a strategy as a plain data tree that Gson reads from and writes to JSON. Each
 * @SerializedName gives the JSON key, and fields without one, such as Level, Applications,
 * ModeTimePoints, UseTimePoints and AppTimes, use their own field names as keys. The top level
 * keeps lists of nested item types, and most item types carry an IsMatch method that names the
 * field or fields identifying two entries as the same. UsableDuration adds day logic, where
 * currentDayChanged must run before isToday because isToday reads the todayInWeek value that it
 * stores.
 */
package com.briteto.parent.login.model.strategy

import com.google.gson.annotations.SerializedName

import androidx.annotation.Keep

import com.drabelia.mkbase.utils.DateUtils

import io.agora.base.internal.video.a_2

import java.util.Calendar
import java.util.TimeZone

@Keep
class StrategyTable {
    var Level = 0
    @SerializedName("Mode") var mode = ""
    /**
     * Most lists are nullable and start empty. A missing key keeps the empty list, but an explicit
     * JSON null stores null, so readers must handle both null and empty.
     */
    @SerializedName("Switchs") var switchs: MutableList<SwitchItem>? = ArrayList()
    @SerializedName("TimeRanges") var timeRanges: MutableList<TimeRangeItem>? = ArrayList()
    @SerializedName("TimeRangeRules") var timeRangeRules: MutableList<TimeRangeRuleItem>? = ArrayList()
    @SerializedName("ModeRanges") var modeRanges: MutableList<ModeRangeItem>? = ArrayList()
    @SerializedName("SiteRules") var siteRules: MutableList<SiteRuleItem>? = ArrayList()
    @JvmField
    var Applications: MutableList<ApplicationItem> = ArrayList()
    @JvmField
    var ModeTimePoints = ""
    @JvmField
    var UseTimePoints = ""
    @SerializedName("Plugins") var plugins: MutableList<PluginsItem>? = ArrayList()
    @SerializedName("Widgets") var widgets: MutableList<WidgetsItem>? = ArrayList()
    /**
     * appRules reuses TimeRangeRuleItem, the same item type as timeRangeRules, so each item's
     * ruleType says whether it limits a tag or an app.
     */
    @SerializedName("AppRules") var appRules: MutableList<TimeRangeRuleItem>? = ArrayList()
    @JvmField
    var AppTimes: MutableList<AppTimesItem> = ArrayList()
    @SerializedName("ClassTimes") var classTimes: MutableList<ClassTimesItem>? = ArrayList()
    @SerializedName("Keeps") var keeps: MutableList<AppKeepsBean>? = ArrayList()

    // 开关
    class SwitchItem {

        @JvmField
        @SerializedName("Code") var code = "" // 代码
        @JvmField
        @SerializedName("Name") var name = "" // 名称
        @SerializedName("IsEnabled") var isEnabled = false // 是否启动

        // Switches match on code alone, so name and isEnabled are ignored; for example, code "A"
        // enabled matches code "A" disabled.
        fun IsMatch(target: SwitchItem): Boolean {
            return code == target.code
        }
    }

    class TimeRangeItem {

        @SerializedName("IsEnabled") var isEnabled = false // 是否启动
        @SerializedName("UsableTimes") var usableTimes: List<UsableTimes>? = null
        @SerializedName("UsableDuration") var usableDuration: List<UsableDuration>? = null
        fun IsMatch(item: TimeRangeItem?): Boolean {
            return false
        }
    }

    class ModeRangeItem {

        @SerializedName("IsEnabled") var isEnabled = false // 是否启动
        @SerializedName("UsableTimes") var usableTimes: List<UsableTimes>? = ArrayList()
        @SerializedName("Mode") var mode // 模式：Study 学习模式、Entertainment 娱乐模式
                = ""

        fun IsMatch(item: ModeRangeItem?): Boolean {
            return false
        }
    }

    class ApplicationItem {

        @SerializedName("Id") var id = ""
        @JvmField
        @SerializedName("PackageName") var packageName = ""
        var IsAllow = false // 是否允许使用
        var IsAllowDeleteData = false // 允许删除数据
        var IsAllowUninstall = false // 是否允许卸载
        var IsAutoUpdate = false // 是否自动更新
        var IsAutoInstall = false // 是否自动安装
        var IsIconShow = false // 是否显示图标
        var IsAllowUse = false // 是否允许使用
        var IsNetworkLimit = false // 是否限制网络
        var IsAutoAuthorized = false // 是否自动授权
        var IsSelfUpgrade = false // 是否允许自行升级
        var IsFrontShow = false // 是否在前端显示
        @SerializedName("IsCoverLock") var isCoverLock = false // 是否允许锁屏
        @SerializedName("SiteRules") var siteRules: MutableList<SiteRuleItem>? = ArrayList() // 站点规则
        var TemplateList: ArrayList<UrlTemplateTable>? = ArrayList() // 网址模板
        var appPoolTable = ApplicationTable()
        @JvmField
        @SerializedName("CanUseDuration") var canUseDuration = 0
    }

    class PluginsItem {

        @JvmField
        @SerializedName("Code") var code = "" // 代码
        @JvmField
        @SerializedName("Name") var name = "" // 名称

        /**
         * The only constructor takes code, while name, isEnabled and Package keep their declared
         * initial values.
         */
        constructor(code: String) {
            this.code = code
        }

        @SerializedName("IsEnabled") var isEnabled = false // 是否启动
        @JvmField
        var Package = "" // 包名

        /**
         * Identity is the pair of code and Package, so the same code under two packages gives two
         * distinct entries.
         */
        fun IsMatch(target: PluginsItem): Boolean {
            return code == target.code && Package == target.Package
        }
    }

    class WidgetsItem {

        @JvmField
        @SerializedName("Code") var code = "" // 代码
        @JvmField
        @SerializedName("Name") var name = "" // 名称
        @SerializedName("IsEnabled") var isEnabled = false // 是否启动
        var Package = "" // 包名
        @JvmField
        var ids = ""   // 桌面id-示例Id:1

        fun IsMatch(target: WidgetsItem): Boolean {
            return code == target.code && Package == target.Package
        }
    }

    class SiteRuleItem {

        @SerializedName("IsEnabled") var isEnabled = false // 是否启动
        @JvmField
        var Urls: List<String> = ArrayList()
        @SerializedName("Name") var name = ""

        /**
         * Site rules match on name alone, so two rules with the same name but different Urls count
         * as one entry.
         */
        fun IsMatch(target: SiteRuleItem): Boolean {
            return name == target.name
        }
    }

    class TimeRangeRuleItem {

        @SerializedName("UsableTimesModel") var usableTimesModel // 使用方式,0在指定时间使用,1禁用指定时间段,2可用指定时长
                = 0
        @SerializedName("TagName") var tagName = ""
        @SerializedName("TagId") var tagId = ""
        @SerializedName("IsEnabled") var isEnabled // 是否启动
                = false
        @SerializedName("CanUseSecondMode") var canUseSecondMode = 0
        @SerializedName("RuleType") var ruleType // 0表示标签限制,1表示应用限制
                = 0
        @SerializedName("SecondIncludeWhiteApp") var secondIncludeWhiteApp // 是否累计白名单应用的时长
                = 0
        @SerializedName("SecondIncludeLauncher") var secondIncludeLauncher // 是否累计桌面的时长
                = 0
        @SerializedName("WeekDay") var weekDay = 0
        @SerializedName("UsableTimes") var usableTimes: List<RuleUsableTimes> = ArrayList()

        /**
         * 应用包名
         */
        @SerializedName("AppPackageNames") var appPackageNames: List<String> = ArrayList()

        /**
         * 使用时长
         */
        @SerializedName("CanUseSecond") var canUseSecond = -1 //日可用时长
    }

    class AppEnabledItem {

        @SerializedName("IsEnabled") var isEnabled = false // 是否启动
        @SerializedName("PackageName") var packageName = "" // 包名

        fun IsMatch(target: AppEnabledItem): Boolean {
            return packageName == target.packageName
        }
    }

    /**
     * 应用特别授权时间段
     */
    class AppTimeRangeItem {

        @SerializedName("IsEnabled") var isEnabled // 是否启动
                = false
        @SerializedName("WeekDay") var weekDay = 0
        @SerializedName("Start") var start = "" // 开始时间
        @SerializedName("End") var end = "" // 完成时间
        @SerializedName("PackageName") var packageName = "" // 应用包名

        fun IsMatch(target: AppTimeRangeItem): Boolean {
            // All four of start, end, weekDay and packageName must be equal, and isEnabled is not
            // compared.
            return start == target.start && end == target.end && weekDay == target.weekDay && packageName == target.packageName
        }
    }

    /**
     * 应用单独使用时间
     */
    class AppTimesItem {
        @SerializedName("IsEnabled") var isEnabled = false
        @JvmField
        @SerializedName("PackageName") var packageName = ""
        @JvmField
        @SerializedName("CanUseSecond") var canUseSecond = -1 //使用时长
        @JvmField
        @SerializedName("UsableTimes") var usableTimes: List<UsableTimes> = ArrayList()
        /**
         * One entry per package, so isEnabled, canUseSecond and usableTimes play no part in
         * matching.
         */
        fun IsMatch(target: AppTimesItem) = packageName == target.packageName
    }
    class ClassTimesItem{
        @SerializedName("IsEnabled") var isEnabled = false
        @SerializedName("TagName") var tagName = ""
        @SerializedName("TagId") var tagId = ""
        @JvmField
        @SerializedName("CanUseSecond") var canUseSecond = -1 //使用时长
        @JvmField
        @SerializedName("UsableTimes") var usableTimes: List<UsableTimes> = ArrayList()
        /**
         * Class times match on tagId only, and tagName and packageNames are not compared.
         */
        fun IsMatch(target: ClassTimesItem) = tagId == target.tagId
        /**
         * Declared after IsMatch but still a serialized field under the key PackageNames.
         */
        @JvmField
        @SerializedName("PackageNames") var packageNames = mutableListOf<String>()
    }
    class AppKeepsBean(){
        @SerializedName("IsEnabled") var isEnabled = false
        @JvmField
        @SerializedName("PackageName") var packageName = ""
        @JvmField
        @SerializedName("UsableTimes") var usableTimes: List<KeepItem> = ArrayList()
        /**
         * Keeps entries match on packageName only, whatever their usableTimes hold.
         */
        fun IsMatch(target: AppKeepsBean) = packageName == target.packageName
    }

    class UsableDuration {
        /**
         * 使用时长
         */

        @SerializedName("CanUseSecond") var canUseSecond = -1
        /**
         * 生效的周
         */
        @SerializedName("WeekDay") var weekDay = 0
        /**
         * 今天是周几（Calendar.DAY_OF_WEEK）
         */
        var todayInWeek = 0

        /**
         * 更新今天是周几
         */
        fun currentDayChanged(timeZone: TimeZone = TimeZone.getDefault()) {
            try {
                // Passing 24 asks for 23:59:59 today, and only DAY_OF_WEEK is read back; for
                // example, a Monday in the given zone yields Calendar.MONDAY, which is 2.
                this.todayInWeek =
                    getCalendarByTime(
                        24, 0,
                        timeZone
                    ).get(Calendar.DAY_OF_WEEK)
            } catch (e: Exception) {
                // On failure todayInWeek keeps its previous value, which is 0 if it was never set.
                e.printStackTrace()
            }
        }

        /**
         * Returns today's date in timeZone at hour:minute:00.000. Hour 24 is mapped to
         * 23:59:59.000 of the same day, not the next midnight, so (8, 30) gives 08:30:00.000 and
         * (24, 0) gives 23:59:59.000.
         */
        fun getCalendarByTime(
            hour: Int,
            minute: Int,
            timeZone: TimeZone = TimeZone.getDefault()
        ): Calendar {
            val time = Calendar.getInstance(timeZone)
            if (hour != 24) {
                time[Calendar.HOUR_OF_DAY] = hour
                time[Calendar.MINUTE] = minute
                time[Calendar.SECOND] = 0
                time[Calendar.MILLISECOND] = 0
            } else {
                time[Calendar.HOUR_OF_DAY] = 23
                time[Calendar.MINUTE] = 59
                time[Calendar.SECOND] = 59
                time[Calendar.MILLISECOND] = 0
            }
            return time
        }

        fun isToday(): Boolean {
            // The result depends on todayInWeek having been set by currentDayChanged; the test
            // itself is DateUtils.hasFlag with todayInWeek and weekDay as its arguments.
            return DateUtils.hasFlag(todayInWeek, weekDay)
        }

        override fun toString(): String {
            // Builds the text by passing weekDay, canUseSecond and the two literal strings to
            // a_2.e.
            return a_2.e(
                weekDay,
                canUseSecond, "\n时间时长策略：周", " - "
            )
        }
    }
}
