/*
 * Handles taps on two footprint lists, with kind choosing the behaviour. With 0, the tapped
 * FootPrintDateModel is pushed into the view model's selectedFPDataModel. With any other value,
 * the tapped ClusterModel is paired with the map marker whose title is its 1-based position. Both
 * are then passed with the adapter and position to ClusterAddressTask through j0_2.y, and the map
 * camera is centred on the cluster.
 */
package app.geofence

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.briteto.parent.command.mainhub.MainHubSuspendTask
import com.briteto.parent.location.GoogleFootPrintActivity
import com.briteto.parent.location.model.ClusterModel
import com.briteto.parent.location.model.FootPrintDateModel
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import el.j0_2
import el.t0_2

class FootPrintItemClickListener(private val activity: GoogleFootPrintActivity, private val kind: Int) :
    BaseQuickAdapter.OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        when (kind) {
            0 -> {
                val t = adapter.data.get(position) as FootPrintDateModel
                activity.footPrintViewModel.selectedFPDataModel.value = t
            }

            else -> {
                // Cluster markers are titled from 1 when they are drawn, so row 0 matches title
                // "1". If no marker has that title or the row is not a ClusterModel, nothing
                // happens.
                activity.items.find {
                    it.title == (position + 1).toString()
                }?.let { markerOptions ->
                    (adapter.data[position] as? ClusterModel)?.let { clusterModel ->
                        val cameraPosition = activity.googleMap!!.cameraPosition
                        val target = LatLng(
                            clusterModel.location.latitude,
                            clusterModel.location.longitude
                        )
                        j0_2.y(
                            j0_2.c(),
                            t0_2.b,
                            ClusterAddressTask(adapter, position, clusterModel, markerOptions, null, 1),
                            2
                        )
                        // Zoom is fixed at 16 while the current tilt and bearing are kept, so only
                        // position and zoom change.
                        activity.googleMap?.moveCamera(
                            CameraUpdateFactory.newCameraPosition(
                                CameraPosition(
                                    target,
                                    16f,
                                    cameraPosition.tilt,
                                    cameraPosition.bearing
                                )
                            )
                        )
                    }
                }
            }
        }
    }
}
