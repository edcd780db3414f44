package com.briteto.parent.location

import app.location.LocationMgr
import com.google.android.gms.maps.model.LatLng

/** Address lookups of the Google geofence editor. */
object GooglePlacesHelper {
    /** The address at [latLng] from the geocoder, or null when none is known. */
    @JvmStatic
    suspend fun searchAddress(latLng: LatLng): String? = try {
        LocationMgr.instance.fetchGoogleGeocode(latLng.latitude, latLng.longitude).address
            .takeIf { it.isNotEmpty() }
    } catch (e: Exception) {
        AppLogger.e("GoogleGeofenceSetActivity", "searchAddress: ${e.message}")
        null
    }
}
