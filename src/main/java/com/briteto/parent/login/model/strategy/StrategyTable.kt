package com.briteto.parent.login.model.strategy

import androidx.annotation.Keep

import com.drabelia.mkbase.utils.DateUtils

import io.agora.base.internal.video.a_2

import java.util.Calendar
import java.util.TimeZone

@Keep
class StrategyTable {
    var Level = 0
    var Mode = ""
    /**
     * The nullable lists start empty but may be set to null, so read them with a null check.
     */
    var Switchs: MutableList<SwitchItem>? = ArrayList()
    var TimeRanges: MutableList<TimeRangeItem>? = ArrayList()
    var TimeRangeRules: MutableList<TimeRangeRuleItem>? = ArrayList()
    var ModeRanges: MutableList<ModeRangeItem>? = ArrayList()
    var SiteRules: MutableList<SiteRuleItem>? = ArrayList()
    @JvmField
    var Applications: MutableList<ApplicationItem> = ArrayList()
    @JvmField
    var ModeTimePoints = ""
    @JvmField
    var UseTimePoints = ""
    var Plugins: MutableList<PluginsItem>? = ArrayList()
    var Widgets: MutableList<WidgetsItem>? = ArrayList()
    var AppRules: MutableList<TimeRangeRuleItem>? = ArrayList()
    @JvmField
    var AppTimes: MutableList<AppTimesItem> = ArrayList()
    var ClassTimes: MutableList<ClassTimesItem>? = ArrayList()
    var Keeps: MutableList<AppKeepsBean>? = ArrayList()

    // 开关
    class SwitchItem {

        @JvmField
        var Code = "" // 代码
        @JvmField
        var Name = "" // 名称
        var IsEnabled = false // 是否启动

        // Matches on Code alone; Name and IsEnabled are ignored.
        fun IsMatch(target: SwitchItem): Boolean {
            return Code == target.Code
        }
    }

    class TimeRangeItem {

        var IsEnabled = false // 是否启动
        var UsableTimes: List<UsableTimes>? = null
        var UsableDuration: List<UsableDuration>? = null
        fun IsMatch(item: TimeRangeItem?): Boolean {
            return false
        }
    }

    class ModeRangeItem {

        var IsEnabled = false // 是否启动
        var UsableTimes: List<UsableTimes>? = ArrayList()
        var Mode // 模式：Study 学习模式、Entertainment 娱乐模式
                = ""

        fun IsMatch(item: ModeRangeItem?): Boolean {
            return false
        }
    }

    class ApplicationItem {

        var Id = ""
        @JvmField
        var PackageName = ""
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
        var IsCoverLock = false // 是否允许锁屏
        var SiteRules: MutableList<SiteRuleItem>? = ArrayList() // 站点规则
        var TemplateList: ArrayList<UrlTemplateTable>? = ArrayList() // 网址模板
        var appPoolTable = ApplicationTable()
        @JvmField
        var CanUseDuration = 0
    }

    class PluginsItem {

        @JvmField
        var Code = "" // 代码
        @JvmField
        var Name = "" // 名称

        /**
         * This is the only constructor, so a plugin can't be created without a code.
         */
        constructor(Code: String) {
            this.Code = Code
        }

        var IsEnabled = false // 是否启动
        @JvmField
        var Package = "" // 包名

        /**
         * Both Code and Package must be equal, so the same code under another package is a
         * different plugin.
         */
        fun IsMatch(target: PluginsItem): Boolean {
            return Code == target.Code && Package == target.Package
        }
    }

    class WidgetsItem {

        @JvmField
        var Code = "" // 代码
        @JvmField
        var Name = "" // 名称
        var IsEnabled = false // 是否启动
        var Package = "" // 包名
        @JvmField
        var ids = ""   // 桌面id-示例Id:1

        fun IsMatch(target: WidgetsItem): Boolean {
            return Code == target.Code && Package == target.Package
        }
    }

    class SiteRuleItem {

        var IsEnabled = false // 是否启动
        @JvmField
        var Urls: List<String> = ArrayList()
        var Name = ""

        /**
         * Matches on Name alone, so two rules with one Name but different Urls count as the same.
         */
        fun IsMatch(target: SiteRuleItem): Boolean {
            return Name == target.Name
        }
    }

    class TimeRangeRuleItem {

        var UsableTimesModel // 使用方式,0在指定时间使用,1禁用指定时间段,2可用指定时长
                = 0
        var TagName = ""
        var TagId = ""
        var IsEnabled // 是否启动
                = false
        var CanUseSecondMode = 0
        var RuleType // 0表示标签限制,1表示应用限制
                = 0
        var SecondIncludeWhiteApp // 是否累计白名单应用的时长
                = 0
        var SecondIncludeLauncher // 是否累计桌面的时长
                = 0
        var WeekDay = 0
        var UsableTimes: List<RuleUsableTimes> = ArrayList()

        /**
         * 应用包名
         */
        var AppPackageNames: MutableList<String> = ArrayList()

        /**
         * 使用时长
         */
        var CanUseSecond = -1 //日可用时长
    }

    class AppEnabledItem {

        var IsEnabled = false // 是否启动
        var PackageName = "" // 包名

        fun IsMatch(target: AppEnabledItem): Boolean {
            return PackageName == target.PackageName
        }
    }

    /**
     * 应用特别授权时间段
     */
    class AppTimeRangeItem {

        var IsEnabled // 是否启动
                = false
        var WeekDay = 0
        var Start = "" // 开始时间
        var End = "" // 完成时间
        var PackageName = "" // 应用包名

        fun IsMatch(target: AppTimeRangeItem): Boolean {
            // All four fields must be equal; IsEnabled is ignored.
            return Start == target.Start && End == target.End && WeekDay == target.WeekDay && PackageName == target.PackageName
        }
    }

    /**
     * 应用单独使用时间
     */
    class AppTimesItem {
        var IsEnabled = false
        @JvmField
        var PackageName = ""
        @JvmField
        var CanUseSecond = -1 //使用时长
        @JvmField
        var UsableTimes: List<UsableTimes> = ArrayList()
        /**
         * Matches on PackageName alone; CanUseSecond and UsableTimes are ignored.
         */
        fun IsMatch(target: AppTimesItem) = PackageName == target.PackageName
    }
    class ClassTimesItem{
        var IsEnabled = false
        var TagName = ""
        var TagId = ""
        @JvmField
        var CanUseSecond = -1 //使用时长
        @JvmField
        var UsableTimes: List<UsableTimes> = ArrayList()
        /**
         * Matches on TagId, not TagName.
         */
        fun IsMatch(target: ClassTimesItem) = TagId == target.TagId
        @JvmField
        var PackageNames = mutableListOf<String>()
    }
    class AppKeepsBean(){
        var IsEnabled = false
        @JvmField
        var PackageName = ""
        @JvmField
        var UsableTimes: List<KeepItem> = ArrayList()
        fun IsMatch(target: AppKeepsBean) = PackageName == target.PackageName
    }

    class UsableDuration {
        /**
         * 使用时长
         */

        var CanUseSecond = -1
        /**
         * 生效的周
         */
        var WeekDay = 0
        /**
         * 今天是周几（Calendar.DAY_OF_WEEK）
         */
        var todayInWeek = 0

        /**
         * 更新今天是周几
         */
        fun currentDayChanged(timeZone: TimeZone = TimeZone.getDefault()) {
            // On failure the stack trace is printed and todayInWeek keeps its previous value.
            try {
                // Hour 24 gives 23:59:59 of the current day in timeZone, so DAY_OF_WEEK is
                // today's, from 1 for Sunday to 7 for Saturday.
                this.todayInWeek =
                    getCalendarByTime(
                        24, 0,
                        timeZone
                    ).get(Calendar.DAY_OF_WEEK)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        fun getCalendarByTime(
            hour: Int,
            minute: Int,
            timeZone: TimeZone = TimeZone.getDefault()
        ): Calendar {
            val time = Calendar.getInstance(timeZone)
            // Hour 24 becomes 23:59:59.000 because setting HOUR_OF_DAY to 24 on a lenient Calendar
            // rolls over to 00:00 of the next day.
            if (hour != 24) {
                // Any other hour sets that time today with seconds and milliseconds zeroed, e.g.
                // (9, 30) gives 09:30:00.000.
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

        /**
         * Reads todayInWeek, which stays 0 until currentDayChanged has run, so call that first.
         */
        fun isToday(): Boolean {
            return DateUtils.hasFlag(todayInWeek, WeekDay)
        }

        override fun toString(): String {
            return a_2.e(
                WeekDay,
                CanUseSecond, "\n时间时长策略：周", " - "
            )
        }
    }
}
