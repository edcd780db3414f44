package com.briteto.parent.dashboard.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "notificationInfo")
class NotificationInfoTable {
    /**
     * Leave at zero on insert so Room assigns the id.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "Id")
    var Id: Int = 0

    @ColumnInfo(name = "TimeStamp")
    var TimeStamp: Long = 0

    @ColumnInfo(name = "VersionCode")
    var VersionCode: Long = 0//应用版本号

    @ColumnInfo(name = "Clearable")
    var Clearable: Boolean = false//应用通知是否可取消

    @ColumnInfo(name = "Cleared")
    var Cleared: Boolean = false//应用通知是否已取消

    var sameNoticeCount: Int = 1

    @ColumnInfo(name = "CreateTime")
    var CreateTime: String = ""

    @ColumnInfo(name = "TimeDay")
    var TimeDay: String = ""

    @ColumnInfo(name = "PackageName")
    var PackageName: String = ""//应用包名

    @ColumnInfo(name = "PackageIcon")
    var PackageIcon: String = ""//应用icon

    @ColumnInfo(name = "PackageLabel")
    var PackageLabel: String = ""//应用名称

    @ColumnInfo(name = "VersionName")
    var VersionName: String = ""//应用版本名称

    @ColumnInfo(name = "NoticeTitle")
    var NoticeTitle: String = ""

    @ColumnInfo(name = "NoticeMessage")
    var NoticeMessage: String = ""

    @ColumnInfo(name = "KeyStr")
    var KeyStr: String = ""

    @ColumnInfo(name = "ChannelId")
    var ChannelId: String = ""//通知渠道

    @ColumnInfo(name = "DeviceId")
    var DeviceId: String = ""

    @ColumnInfo(name = "UserId")
    var UserId: String = ""

    var lastTimeStamp: Long = 0//最后1次通知的时间戳
}
