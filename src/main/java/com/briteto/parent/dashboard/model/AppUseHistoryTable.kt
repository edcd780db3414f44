/*
 * Room entity for the appUseHistoryTable table that Gson also maps to and from JSON, with each
 * column name and serialized key spelled identically. There are no constructor parameters and
 * every field has a default, so Room and Gson can create an empty instance and then fill it
 * through setters. Callers set each field themselves, since nothing here derives one value from
 * another.
 */
package com.briteto.parent.dashboard.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

@Entity(tableName = "appUseHistoryTable")
class AppUseHistoryTable {
    @PrimaryKey
    @ColumnInfo(name = "TimePackageKey")
    @SerializedName("TimePackageKey") var timePackageKey: String = ""

    @ColumnInfo(name = "CreateTime")
    @SerializedName("CreateTime") var createTime: String = ""

    @ColumnInfo(name = "DeviceId")
    @SerializedName("DeviceId") var deviceId: String = ""

    @ColumnInfo(name = "PackageName")
    @SerializedName("PackageName") var packageName: String = ""//应用包名

    @ColumnInfo(name = "PackageIcon")
    @SerializedName("PackageIcon") var packageIcon: String = ""//应用icon

    @ColumnInfo(name = "ClassName")
    @SerializedName("ClassName") var className: String = ""//应用类名

    @ColumnInfo(name = "PackageLabel")
    @SerializedName("PackageLabel") var packageLabel: String = ""//应用名称

    @ColumnInfo(name = "VersionName")
    @SerializedName("VersionName") var versionName: String = ""//应用版本名称

    @ColumnInfo(name = "VersionCode")
    @SerializedName("VersionCode") var versionCode: Long = 0//应用版本号

    /**
     * start is a String and startTimeStamp a Long, kept in separate columns; nothing here keeps
     * the two in step, and the same holds for end and endTimeStamp.
     */
    @ColumnInfo(name = "Start")
    @SerializedName("Start") var start: String = ""

    @ColumnInfo(name = "StartTimeStamp")
    @SerializedName("StartTimeStamp") var startTimeStamp: Long = 0

    @ColumnInfo(name = "End")
    @SerializedName("End") var end: String = ""

    @ColumnInfo(name = "EndTimeStamp")
    @SerializedName("EndTimeStamp") var endTimeStamp: Long = 0

    @ColumnInfo(name = "UseType")
    @SerializedName("UseType") var useType: String = ""

    /**
     * duration is stored on its own and is not computed here from endTimeStamp minus
     * startTimeStamp.
     */
    @ColumnInfo(name = "Duration")
    @SerializedName("Duration") var duration: Long = 0

    @ColumnInfo(name = "UserId")
    @SerializedName("UserId") var userId: String = ""
}
