package app.jobs

import com.briteto.parent.location.GooglePlacesHelper
import com.briteto.parent.location.GoogleGeofenceSetActivity
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Background part of a tap on the Google geofence map: looks up the address of [latLng] and shows
 * it under the name (the raw coordinates when none is found). A tap superseded by a later one
 * leaves the label alone.
 */
class MapClickJob(
    private val latLng: LatLng,
    private val activity: GoogleGeofenceSetActivity
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? {
        val address = withContext(Dispatchers.IO) { GooglePlacesHelper.searchAddress(latLng) }
        withContext(Dispatchers.Main) {
            if (activity.centerLatLng == latLng) {
                activity.binding.tvAddress.text = address ?: latLng.toString()
            }
        }
        return Unit
    }
}
