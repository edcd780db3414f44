package com.briteto.parent.dashboard.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "appuseopeninfo")
class AppUseOpenInfoModel {
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "Id")
    var Id: Int = 0

    @ColumnInfo(name = "Timestamp")
    var Timestamp: Long = 0

    @ColumnInfo(name = "TimeDay")
    var TimeDay: String = ""

    @ColumnInfo(name = "UserId")
    var UserId: String = ""

    @ColumnInfo(name = "PackageName")
    var PackageName: String = ""

    @ColumnInfo(name = "PackageLabel")
    var PackageLabel: String = ""

    @ColumnInfo(name = "OpenType")
    var OpenType: String = ""
}
