/*
 * Room entity for the notificationInfo table that Gson also maps to JSON, with column names and
 * serialized keys spelled the same. The class holds the notification's text, its channel and app
 * details, and two flags. Two fields, sameNoticeCount and lastTimeStamp, have no explicit
 * annotations. They still become columns and JSON keys named after the fields themselves.
 */
package com.briteto.parent.dashboard.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

@Entity(tableName = "notificationInfo")
class NotificationInfoTable {
    /**
     * If id is left at 0, Room generates the key on insert; setting it to a nonzero value stores
     * that value instead.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "Id")
    @SerializedName("Id") var id: Int = 0

    @ColumnInfo(name = "TimeStamp")
    @SerializedName("TimeStamp") var timeStamp: Long = 0

    @ColumnInfo(name = "VersionCode")
    @SerializedName("VersionCode") var versionCode: Long = 0//应用版本号

    /**
     * clearable and cleared are independent columns; nothing here stops cleared from being true
     * while clearable is false.
     */
    @ColumnInfo(name = "Clearable")
    @SerializedName("Clearable") var clearable: Boolean = false//应用通知是否可取消

    @ColumnInfo(name = "Cleared")
    @SerializedName("Cleared") var cleared: Boolean = false//应用通知是否已取消

    /**
     * This field has no ColumnInfo, SerializedName or Ignore annotation, so Room stores it in a
     * column named sameNoticeCount and Gson uses that name as the key. It starts at 1, not 0.
     */
    var sameNoticeCount: Int = 1

    @ColumnInfo(name = "CreateTime")
    @SerializedName("CreateTime") var createTime: String = ""

    @ColumnInfo(name = "TimeDay")
    @SerializedName("TimeDay") var timeDay: String = ""

    @ColumnInfo(name = "PackageName")
    @SerializedName("PackageName") var packageName: String = ""//应用包名

    @ColumnInfo(name = "PackageIcon")
    @SerializedName("PackageIcon") var packageIcon: String = ""//应用icon

    @ColumnInfo(name = "PackageLabel")
    @SerializedName("PackageLabel") var packageLabel: String = ""//应用名称

    @ColumnInfo(name = "VersionName")
    @SerializedName("VersionName") var versionName: String = ""//应用版本名称

    @ColumnInfo(name = "NoticeTitle")
    @SerializedName("NoticeTitle") var noticeTitle: String = ""

    @ColumnInfo(name = "NoticeMessage")
    @SerializedName("NoticeMessage") var noticeMessage: String = ""

    @ColumnInfo(name = "KeyStr")
    @SerializedName("KeyStr") var keyStr: String = ""

    @ColumnInfo(name = "ChannelId")
    @SerializedName("ChannelId") var channelId: String = ""//通知渠道

    @ColumnInfo(name = "DeviceId")
    @SerializedName("DeviceId") var deviceId: String = ""

    @ColumnInfo(name = "UserId")
    @SerializedName("UserId") var userId: String = ""

    /**
     * Like sameNoticeCount, this field is still persisted and serialized under its own field name,
     * and it is not updated anywhere in this class.
     */
    var lastTimeStamp: Long = 0//最后1次通知的时间戳
}
