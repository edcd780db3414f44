/*
 * Room entity for the appuseopeninfo table that Gson also maps to JSON, with each column name and
 * serialized key spelled the same. All fields are mutable and have defaults, so an instance can be
 * created without arguments and filled in afterwards.
 */
package com.briteto.parent.dashboard.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

@Entity(tableName = "appuseopeninfo")
class AppUseOpenInfoModel {
    /**
     * If id is left at 0, Room assigns the next key on insert; a nonzero value is stored as given.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "Id")
    @SerializedName("Id") var id: Int = 0

    /**
     * timestamp and timeDay are separate columns, and nothing here keeps the day string consistent
     * with the timestamp.
     */
    @ColumnInfo(name = "Timestamp")
    @SerializedName("Timestamp") var timestamp: Long = 0

    @ColumnInfo(name = "TimeDay")
    @SerializedName("TimeDay") var timeDay: String = ""

    @ColumnInfo(name = "UserId")
    @SerializedName("UserId") var userId: String = ""

    @ColumnInfo(name = "PackageName")
    @SerializedName("PackageName") var packageName: String = ""

    @ColumnInfo(name = "PackageLabel")
    @SerializedName("PackageLabel") var packageLabel: String = ""

    @ColumnInfo(name = "OpenType")
    @SerializedName("OpenType") var openType: String = ""
}
