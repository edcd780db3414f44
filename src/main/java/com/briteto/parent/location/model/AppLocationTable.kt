/*
 * Holds one recorded location fix, read by Gson mostly from capitalized JSON keys, and computes
 * the great-circle distance between two fixes.
 */
package com.briteto.parent.location.model

import com.google.gson.annotations.SerializedName

import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

class AppLocationTable {

	@SerializedName("TimeMillis") var timeMillis: Long = 0

	var Altitude: Double = 0.0
	@SerializedName("Latitude") var latitude: Double = 0.0
	@SerializedName("Longitude") var longitude: Double = 0.0
	var Speed: Float = 0.0f
	@SerializedName("Accuracy") var accuracy: Float = 0.0f
	@SerializedName("Bearing") var bearing: Float = 0.0f
	@SerializedName("Heading") var heading: Float = 0.0f
	@SerializedName("PreDistance") var preDistance: Float = -1f
	@SerializedName("PreSpeed") var preSpeed: Float = 0.0f
	@SerializedName("PreTime") var preTime: Long = -1L
	var isScollTimes: Int = 0
	@SerializedName("DeviceId") var deviceId: String = ""
	@SerializedName("UserId") var userId: String = ""
	@SerializedName("CreateTime") var createTime: String = ""
	@SerializedName("Address") var address: String = ""
	@SerializedName("Province") var province: String = ""
	var City: String = ""
	var Area: String = ""
	@SerializedName("LocationTypeName") var locationTypeName: String = ""
	var BuildingId: String = ""
	@SerializedName("Floor") var floor: String = ""
	var AoiName: String = ""

	/**
	 * Applies the haversine formula on a sphere with a radius of 6,371,000 m. Two points 0.001° of
	 * latitude apart come out about 111 m apart, and identical coordinates give 0.
	 */
	fun distanceTo(other: AppLocationTable): Double {
		val dlat = Math.toRadians(other.latitude - latitude)
		val dlon = Math.toRadians(other.longitude - longitude)
		val a = sin(dlat / 2) * sin(dlat / 2) + cos(Math.toRadians(latitude)) * cos(Math.toRadians(other.latitude)) * sin(dlon / 2) * sin(dlon / 2)
		val c = 2 * atan2(sqrt(a), sqrt(1 - a))
		val earthRadiusInMeters = 6371000
		return earthRadiusInMeters * c				// 返回距离（单位：米）
	}
}
