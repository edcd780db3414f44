/*
 * Handles row taps for two lists on the footprint screen, and the branch given at construction
 * picks the behaviour. Branch 0 publishes the tapped FootPrintDateModel as the view model's
 * selected date. Any other branch finds the map marker titled with the 1-based row number, as
 * FootPrintObserver's branch 9 titles them. It then opens that marker's info window and moves the
 * camera to the row's ClusterModel location at zoom 16, keeping the current tilt and bearing.
 */
package app.bootstrap

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.briteto.parent.FootPrintActivity
import com.briteto.parent.location.model.ClusterModel
import com.briteto.parent.location.model.FootPrintDateModel
import com.huawei.hms.maps.CameraUpdateFactory
import com.huawei.hms.maps.model.CameraPosition
import com.huawei.hms.maps.model.LatLng
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FootPrintItemClickListener(
    val activity: FootPrintActivity,
    val branch: Int
) : BaseQuickAdapter.OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        when(branch) {
            0 -> {
                // The `as` cast throws ClassCastException if the tapped row is not a
                // FootPrintDateModel.
                activity.footPrintViewModel.selectedFPDataModel.value = adapter.data[position] as FootPrintDateModel
            }
            else -> {
                val markers = activity.cachedItems
                // Marker titles start at "1", so row 0 matches title "1". If no marker matches,
                // the tap does nothing.
                val targetMarker = markers.find { it.title == (position + 1).toString() }
                if (targetMarker != null) {
                    val targetModel = adapter.data[position] as? ClusterModel
                    if (targetModel != null) {
                        // Tilt and bearing are read before the move so the new camera keeps them.
                        // `!!` throws if the map is not set.
                        val cameraPosition = activity.huaweiMap!!.cameraPosition
                        val latLng = LatLng(
                            targetModel.location.latitude,
                            targetModel.location.longitude
                        )
                        // The info window opens in a later main-thread dispatch. The identity
                        // check skips it if the row at this position was replaced by then.
                        MainScope().launch(Dispatchers.IO) {
                            withContext(Dispatchers.Main) {
                                if (adapter.data.getOrNull(position) === targetModel) {
                                    targetMarker.showInfoWindow()
                                }
                            }
                        }

                        // The camera moves right away, before the info window opens.
                        activity.huaweiMap?.moveCamera(
                            CameraUpdateFactory.newCameraPosition(
                                CameraPosition(
                                    latLng,
                                    16f,
                                    cameraPosition.tilt,
                                    cameraPosition.bearing,
                                )
                            )
                        )
                    }
                }
            }
        }
    }
}
