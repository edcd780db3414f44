/*
 * Room entity for the packageicon table, also read by Gson, that maps a package name (the primary
 * key) to an icon string.
 */
package com.briteto.parent.login.model

import com.google.gson.annotations.SerializedName

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "packageicon")
class PackageIconModel {

    @PrimaryKey
    @ColumnInfo(name = "PackageName")
    @SerializedName("PackageName") var packageName = ""


    @ColumnInfo(name = "PackageIcon")
    @SerializedName("PackageIcon") var packageIcon = ""

}
