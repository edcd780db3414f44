package com.briteto.parent.login.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "packageicon")
class PackageIconModel {

    /**
     * PackageName is the primary key, so each package has at most one row.
     */
    @PrimaryKey
    @ColumnInfo(name = "PackageName")
    var PackageName = ""


    @ColumnInfo(name = "PackageIcon")
    var PackageIcon = ""

}
