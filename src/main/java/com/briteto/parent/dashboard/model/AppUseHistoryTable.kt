package com.briteto.parent.dashboard.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Room builds the schema from these table and column names, so renaming one changes the stored
 * schema.
 */
@Entity(tableName = "appUseHistoryTable")
class AppUseHistoryTable {
    @PrimaryKey
    @ColumnInfo(name = "TimePackageKey")
    var TimePackageKey: String = ""

    @ColumnInfo(name = "CreateTime")
    var CreateTime: String = ""

    @ColumnInfo(name = "DeviceId")
    var DeviceId: String = ""

    @ColumnInfo(name = "PackageName")
    var PackageName: String = ""//应用包名

    @ColumnInfo(name = "PackageIcon")
    var PackageIcon: String = ""//应用icon

    @ColumnInfo(name = "ClassName")
    var ClassName: String = ""//应用类名

    @ColumnInfo(name = "PackageLabel")
    var PackageLabel: String = ""//应用名称

    @ColumnInfo(name = "VersionName")
    var VersionName: String = ""//应用版本名称

    @ColumnInfo(name = "VersionCode")
    var VersionCode: Long = 0//应用版本号

    @ColumnInfo(name = "Start")
    var Start: String = ""

    @ColumnInfo(name = "StartTimeStamp")
    var StartTimeStamp: Long = 0

    @ColumnInfo(name = "End")
    var End: String = ""

    @ColumnInfo(name = "EndTimeStamp")
    var EndTimeStamp: Long = 0

    @ColumnInfo(name = "UseType")
    var UseType: String = ""

    @ColumnInfo(name = "Duration")
    var Duration: Long = 0

    @ColumnInfo(name = "UserId")
    var UserId: String = ""
}
