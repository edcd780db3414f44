package app.geofence

import android.util.Log
import app.location.LocationMgr
import com.briteto.parent.location.model.ClusterModel
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.gms.maps.model.Marker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Started when a stay-point row is tapped on the overseas footprint screen: fills in the address of
 * the cluster's seed point when it has none (geocoding it), then shows it in the row at [position]
 * and in the info window of the cluster's [marker].
 */
class ClusterAddressTask(
    private val adapter: BaseQuickAdapter<*, *>,
    private val position: Int,
    private val cluster: ClusterModel,
    private val marker: Marker,
    @Suppress("UNUSED_PARAMETER") continuation: Any?,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        val location = cluster.location
        try {
            if (location.address.isEmpty()) {
                val address = LocationMgr.instance.geocodeWithGoogle(location.latitude, location.longitude, null).address
                location.address = address
            }
        } catch (t: Throwable) {
            // Without an address the marker keeps its snippet and the row stays as it was.
            Log.e("FootPrintActivity", "cluster address Throwable = $t")
            return Unit
        }
        withContext(Dispatchers.Main) {
            if (location.address.isNotEmpty()) marker.snippet = location.address
            marker.showInfoWindow()
            if (position in 0 until adapter.itemCount) adapter.notifyItemChanged(position)
        }
        return Unit
    }
}
