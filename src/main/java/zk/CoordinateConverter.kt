package zk

import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * Conversion between WGS-84 coordinates (GPS, the place search service) and the GCJ-02 offset
 * coordinates that maps inside mainland China use. Points outside China are not offset.
 */
object CoordinateConverter {
    /** Semi-major axis of the Krasovsky ellipsoid the offset is defined on, in metres. */
    private const val AXIS = 6378245.0

    /** Its eccentricity squared. */
    private const val EE = 0.006693421622965943

    /**
     * Converts a GCJ-02 point (a map point) back to WGS-84 by subtracting the offset computed at
     * that point. The result is (longitude, latitude), longitude first.
     */
    @JvmStatic
    fun s(latitude: Double, longitude: Double): Pair<Double, Double> {
        if (A(latitude, longitude)) return Pair(longitude, latitude)
        val dLat = D(longitude - 105.0, latitude - 35.0)
        val dLon = E(longitude - 105.0, latitude - 35.0)
        val radLat = latitude / 180.0 * PI
        var magic = sin(radLat)
        magic = 1 - EE * magic * magic
        val sqrtMagic = sqrt(magic)
        val offsetLat = dLat * 180.0 / (AXIS * (1 - EE) / (magic * sqrtMagic) * PI)
        val offsetLon = dLon * 180.0 / (AXIS / sqrtMagic * cos(radLat) * PI)
        return Pair(longitude - offsetLon, latitude - offsetLat)
    }

    /** True when the point lies outside China, where no offset applies. */
    @JvmStatic
    fun A(latitude: Double, longitude: Double): Boolean =
        longitude < 72.004 || longitude > 137.8347 || latitude < 0.8293 || latitude > 55.8271

    /** Latitude part of the offset, for x = longitude - 105 and y = latitude - 35. */
    @JvmStatic
    fun D(x: Double, y: Double): Double {
        var ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * sqrt(abs(x))
        ret += (20.0 * sin(6.0 * x * PI) + 20.0 * sin(2.0 * x * PI)) * 2.0 / 3.0
        ret += (20.0 * sin(y * PI) + 40.0 * sin(y / 3.0 * PI)) * 2.0 / 3.0
        ret += (160.0 * sin(y / 12.0 * PI) + 320.0 * sin(y * PI / 30.0)) * 2.0 / 3.0
        return ret
    }

    /** Longitude part of the offset, for x = longitude - 105 and y = latitude - 35. */
    @JvmStatic
    fun E(x: Double, y: Double): Double {
        var ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * sqrt(abs(x))
        ret += (20.0 * sin(6.0 * x * PI) + 20.0 * sin(2.0 * x * PI)) * 2.0 / 3.0
        ret += (20.0 * sin(x * PI) + 40.0 * sin(x / 3.0 * PI)) * 2.0 / 3.0
        ret += (150.0 * sin(x / 12.0 * PI) + 300.0 * sin(x / 30.0 * PI)) * 2.0 / 3.0
        return ret
    }
}
