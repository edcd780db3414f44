package com.briteto.parent.location.model

/**
 * A location point of the footprint day together with its role on the track: "起点" (first point),
 * "终点" (last point), "停留点" (part of a stay cluster) or "轨迹点" (any other point). A data class, so
 * two wrappers of the same point instance with the same role are equal.
 */
data class FootPrintPoint(val point: AppLocationTable, val status: String) {
    val latitude: Double get() = point.latitude
    val longitude: Double get() = point.longitude
    val address: String get() = point.address
}
