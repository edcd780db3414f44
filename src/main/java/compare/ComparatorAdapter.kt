package compare

import app.geofence.TianDiTuSearchItem
import com.huawei.hms.maps.model.LatLng

/**
 * Orders search results by their straight-line distance from [center], nearest first (the POI
 * search, mode 6). Distances are great-circle metres on a spherical earth.
 */
class ComparatorAdapter(private val center: LatLng, private val mode: Int) :
    Comparator<TianDiTuSearchItem> {

    override fun compare(a: TianDiTuSearchItem, b: TianDiTuSearchItem): Int =
        distance(center.latitude, center.longitude, a.latitude, a.longitude)
            .compareTo(distance(center.latitude, center.longitude, b.latitude, b.longitude))

    companion object {
        private const val EARTH_RADIUS_M = 6371000.0

        /** Haversine distance in metres between two WGS-84/GCJ-02 points. */
        @JvmStatic
        fun distance(lat1: Double, lng1: Double, lat2: Double, lng2: Double): Double {
            val dLat = Math.toRadians(lat2 - lat1)
            val dLng = Math.toRadians(lng2 - lng1)
            val h = Math.sin(dLat / 2) * Math.sin(dLat / 2) +
                Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) *
                Math.sin(dLng / 2) * Math.sin(dLng / 2)
            return 2 * EARTH_RADIUS_M * Math.asin(Math.min(1.0, Math.sqrt(h)))
        }
    }
}
