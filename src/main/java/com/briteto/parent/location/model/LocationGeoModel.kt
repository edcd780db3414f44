/*
 * Room entity for table locationgeo that stores an address and aoiName keyed by a unique
 * locationString, plus a numeric addTime.
 */
package com.briteto.parent.location.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "locationgeo")
class LocationGeoModel(@PrimaryKey @ColumnInfo(name = "locationString") var locationString: String) {
	@ColumnInfo(name = "addTime")
	var addTime: Long = 0

	@ColumnInfo(name = "address")
	var address: String = ""

	@ColumnInfo(name = "aoiName")
	var aoiName: String = ""
}
