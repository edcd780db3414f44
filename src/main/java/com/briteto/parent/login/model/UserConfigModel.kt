/*
 * Room entity for the userconfig table, with one row per userId, that holds control flags and
 * several strategy lists kept as JSON strings. Each list property has no backing field, so Room
 * stores only its string column. Every read parses the current string again through
 * JsonUtils.fromJsonList and returns a new list. To change a list, write a new JSON string to the
 * matching column, because edits to a returned list are not saved.
 */
package com.briteto.parent.login.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.briteto.parent.login.model.strategy.ApplicationTable
import com.briteto.parent.login.model.strategy.ApplyApplicationTable
import com.briteto.parent.login.model.strategy.SettingStrategyTable
import com.briteto.parent.login.model.strategy.StrategyTable
import com.briteto.parent.login.model.strategy.UserAppTable
import com.drabelia.mkbase.utils.JsonUtils

/**
 * description ：用户配置数据bean
 */

@Entity(tableName = "userconfig")
class UserConfigModel {

    /**
     *用户账号
     */
    @PrimaryKey
    @ColumnInfo(name = "userId")
    var userId = ""

    /**
     * Mdm  device state
     */
    @ColumnInfo(name = "deviceStateString")
    var deviceStateString: String = ""



    /**
     * Ios mdm state
     */
    @ColumnInfo(name = "iosMDMDeviceStateString")
    var iosMDMDeviceStateString: String = ""


    /**
     * location info
     */
    @ColumnInfo(name = "locationInfoString")
    var locationInfoString: String = ""




    /**
     * 是否挂起时间
     */
    @ColumnInfo(name = "isSuspendTime")
    var isSuspendTime = false


    /**
     * control model 管控模式
     */
    @ColumnInfo(name = "controlModel")
    var controlModel: String = ""


    /**
     * 是否展示引导安装管控端弹窗
     */
    @ColumnInfo(name = "isShowControlManagerInstall")
    var isShowControlManagerInstall: Boolean = false

    @ColumnInfo(name = "keepAppName")
    var keepAppName: String = ""

    /**
     * Whether control is suspended
     */
    @ColumnInfo(name = "isSuspensionOfControl")
    var isSuspensionOfControl = false

    /**
     * The three lock flags are independent columns, and nothing in this class keeps them
     * consistent with one another.
     */
    @ColumnInfo(name = "isScreenLock")
    var isScreenLock = false

    @ColumnInfo(name = "isTimeScreenLock")
    var isTimeScreenLock = false

    @ColumnInfo(name = "isDurationScreenLock")
    var isDurationScreenLock = false

    @ColumnInfo(name = "applicationTablesString")
    var applicationTablesString: String = ""

    /**
     * Each access parses applicationTablesString again, so the result always follows the string
     * stored at that moment.
     */
    val applicationTables: List<ApplicationTable>
        get() {
            return JsonUtils.fromJsonList(
                    ApplicationTable::class.java, applicationTablesString)
        }

    /**
     * Source string for applyApplicationTables below.
     */
    @ColumnInfo(name = "mApplyApplicationTablesString")
    var mApplyApplicationTablesString = ""



    val applyApplicationTables: List<ApplyApplicationTable>
        get() {
            return JsonUtils.fromJsonList(
                    ApplyApplicationTable::class.java, mApplyApplicationTablesString)
        }


    /**
     * Kept as a raw string, and no typed accessor in this class parses it.
     */
    @ColumnInfo(name = "mApplyWebsiteString")
    var mApplyWebsiteString: String =""

    @ColumnInfo(name = "userAppTablesString")
    var userAppTablesString: String = ""

    val userAppTables: List<UserAppTable>
        get() {
            return JsonUtils.fromJsonList(UserAppTable::class.java, userAppTablesString)
        }

    @ColumnInfo(name = "settingsString")
    var settingsString: String = ""

    /**
     * Parsed from settingsString on each read, like the other list accessors.
     */
    val settings: List<SettingStrategyTable>
        get() {
            return JsonUtils.fromJsonList(SettingStrategyTable::class.java, settingsString)
        }

    @ColumnInfo(name = "strategiesString")
    var strategiesString: String = ""

    /**
     * Parsed from strategiesString on each access, so repeated calls do the JSON work each time.
     */
    val strategies: List<StrategyTable>
        get() {
            return JsonUtils.fromJsonList(StrategyTable::class.java, strategiesString)
        }

  /**
   * Plain Boolean column with a false default for new rows.
   */
  @ColumnInfo(name = "isHubOnLine")
  var isHubOnLine = false


}
