package com.briteto.parent.location.model

import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * Not a data class, so sets and contains() compare instances by identity, not by field values.
 */
class AppLocationTable {

	var TimeMillis: Long = 0

	var Altitude: Double = 0.0
	var Latitude: Double = 0.0
	var Longitude: Double = 0.0
	var Speed: Float = 0.0f
	var Accuracy: Float = 0.0f
	var Bearing: Float = 0.0f
	var Heading: Float = 0.0f
	var PreDistance: Float = -1f
	var PreSpeed: Float = 0.0f
	var PreTime: Long = -1L
	var isScollTimes: Int = 0
	var DeviceId: String = ""
	var UserId: String = ""
	var CreateTime: String = ""
	var Address: String = ""
	var Province: String = ""
	var City: String = ""
	var Area: String = ""
	var LocationTypeName: String = ""
	var BuildingId: String = ""
	var Floor: String = ""
	var AoiName: String = ""

	/**
	 * Haversine great-circle distance in metres on a sphere of radius 6371 km. Altitude is
	 * ignored. Example: 0.001° of latitude is about 111 m.
	 */
	fun distanceTo(other: AppLocationTable): Double {
		val dlat = Math.toRadians(other.Latitude - Latitude)
		val dlon = Math.toRadians(other.Longitude - Longitude)
		val a = sin(dlat / 2) * sin(dlat / 2) + cos(Math.toRadians(Latitude)) * cos(Math.toRadians(other.Latitude)) * sin(dlon / 2) * sin(dlon / 2)
		val c = 2 * atan2(sqrt(a), sqrt(1 - a))
		val earthRadiusInMeters = 6371000
		return earthRadiusInMeters * c				// 返回距离（单位：米）
	}
}
