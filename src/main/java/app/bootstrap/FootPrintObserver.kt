/*
 * Is a single observer callback for many values of the footprint screen, and the branch number
 * given at construction decides how the incoming value is cast and applied. Branches set map
 * gestures and map type, fill the date, time and cluster lists, and draw the speed-coloured track
 * line. Others redraw the numbered stop markers, switch between track and stay-point modes, and
 * choose the selected time and point. State is shared on the activity: branches 6 and 9 clear and
 * rebuild cachedItems and trackPolyline depending on fpStopModel. Some branches write a view model
 * value back to itself so that its observers run again.
 */
package app.bootstrap

import android.graphics.Color
import android.util.Log
import android.view.View
import android.widget.TextView
import com.briteto.parent.FootPrintActivity
import com.briteto.parent.location.model.AppLocationTable
import com.briteto.parent.location.model.ClusterModel
import com.briteto.parent.location.model.FootPrintDateModel
import com.briteto.parent.location.model.FootPrintTimeModel
import com.briteto.parent.me.viewmodel.AppSettingMgr
import com.huawei.hms.maps.CameraUpdateFactory
import com.huawei.hms.maps.model.BitmapDescriptorFactory
import com.huawei.hms.maps.model.CameraPosition
import com.huawei.hms.maps.model.LatLng
import com.huawei.hms.maps.model.Marker
import com.huawei.hms.maps.model.MarkerOptions
import com.huawei.hms.maps.model.PolylineOptions
import com.yiqicheng.parental.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import app.location.LocationMgr
import resources.ResourceUtils

class FootPrintObserver(val activity: FootPrintActivity, val branch: Int) :
    (Any?) -> Unit {
    /**
     * The suppression covers the casts to generic List types in branches 3, 5, 6 and 9.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?) {
        when (branch) {
            0 -> {
                // A true value turns rotate gestures off. A null or non-Boolean value throws.
                activity.huaweiMap?.uiSettings?.isRotateGesturesEnabled = !(p1 as Boolean)
            }

            1 -> {
                activity.huaweiMap?.uiSettings?.isTiltGesturesEnabled = !(p1 as Boolean)
            }

            2 -> {
                // Maps a setting index to a map type. Index 0 follows night mode (3 at night,
                // otherwise 1), index 1 gives 1, and indexes 2 to 4 give 3. Any other value, or
                // null, leaves the map type unchanged.
                when (p1 as Int?) {
                    0 ->
                        activity.huaweiMap?.mapType =
                            if (AppSettingMgr.getInstance().isNighModel) 3
                            else 1

                    1 ->
                        activity.huaweiMap?.mapType = 1

                    2 ->
                        activity.huaweiMap?.mapType = 3

                    3 ->
                        activity.huaweiMap?.mapType = 3

                    4 ->
                        activity.huaweiMap?.mapType = 3
                }
            }

            3 -> {
                val oldData = p1 as List<FootPrintDateModel>?
                val isFirstSet = activity.dateAdapter.data.isEmpty()
                activity.dateAdapter.setNewData(oldData)
                if (isFirstSet) activity.dateRecyclerView.scrollToPosition(activity.dateAdapter.itemCount - 1)
            }

            4 -> {
                // Every row is redrawn so the highlight moves to the new date, then that date's
                // points and times are loaded.
                activity.dateAdapter.selectedDate= p1 as FootPrintDateModel
                activity.dateAdapter.notifyDataSetChanged()
                activity.footPrintViewModel.downPointAndLoadTime()
            }

            5 -> {
                val timeList = p1 as List<FootPrintTimeModel>?
                activity.timeAdapter.setNewData(timeList)
            }

            6 -> {
                val items = p1 as List<AppLocationTable>?
                if (items != null) {
                    // The track is drawn only when not in stop mode, because in stop mode branch 9
                    // draws markers instead. A null list is ignored.
                    if (activity.footPrintViewModel.fpStopModel.value != true) {
                        for (marker in activity.cachedItems) {
                            marker.remove()
                        }
                        // Stop markers and the selected point table are dropped first so they do
                        // not stay on top of the new track.
                        activity.cachedItems.clear()
                        activity.appLocationTable = null
                        val msg = "addPolylinesWithGradientColors points.size = ${items.size}"
                        MainScope().launch(Dispatchers.IO) {
                            Log.i("HuaweiFootPrintActivity", msg)
                        }
                        // The old line is removed so only one track is ever on the map.
                        activity.trackPolyline?.remove()
                        val colorList: MutableList<Int> = ArrayList()
                        val footPrintOptions = PolylineOptions()
                        footPrintOptions.width(10F)
                        // Adds one colour per point, in point order, so colorValues lines up with
                        // the vertices. preSpeed of 0 or less gives blue, up to 1 gives red, up to
                        // 2 gives yellow, and anything higher gives green. For example, 1.5 gives
                        // yellow.
                        for (item in items) {
                            footPrintOptions.add(
                                LatLng(
                                    item.latitude,
                                    item.longitude
                                )
                            )
                            // segment color by speed
                            if (item.preSpeed <= 0) {
                                colorList.add(Color.BLUE)
                            } else if (item.preSpeed <= 1) {
                                colorList.add(Color.RED)
                            } else if (item.preSpeed <= 2) {
                                colorList.add(Color.YELLOW)
                            } else {
                                colorList.add(Color.GREEN)
                            }
                        }
                        // The colour list is drawn as a gradient. Green is only the base colour.
                        footPrintOptions.color(Color.GREEN)
                        footPrintOptions.colorValues(colorList)
                        footPrintOptions.gradient(true)
                        activity.trackPolyline = activity.huaweiMap?.addPolyline(footPrintOptions)
                        // When footpointScaleStopTimeData is true the camera goes to the last
                        // point, otherwise to the first. An empty list moves nothing.
                        val first = if (LocationMgr.getInstance().footpointScaleStopTimeData.value == true) {
                            items.lastOrNull()
                        } else {
                            items.firstOrNull()
                        }
                        if (first != null) {
                            // `!!` throws on a null map even though moveCamera below uses `?.`.
                            val cameraPosition = activity.huaweiMap!!.cameraPosition
                            activity.huaweiMap?.moveCamera(
                                CameraUpdateFactory.newCameraPosition(
                                    CameraPosition(
                                        LatLng(first.latitude, first.longitude),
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

            7 -> {
                val timeModel = p1 as FootPrintTimeModel
                activity.timeTextView?.text = timeModel.timeString
            }

            8 -> {
                val isTimeModel = p1 as Boolean
                // A true value means tracking mode: it shows the tracking label and the point list
                // and hides the time text. A false value does the reverse.
                activity.fpTypeTextView?.text = ResourceUtils.getString(
                    activity,
                    if (isTimeModel) {
                    R.string.location_tracking
                } else {
                    R.string.location_staypoints
                }
                )

                activity.tlPointRecyclerView.visibility = if (isTimeModel) View.VISIBLE else View.GONE
                activity.timeTextView?.visibility =
                    if (isTimeModel) View.GONE else View.VISIBLE
                // Values are reassigned unchanged so their observers redraw for the new mode:
                // clusters in tracking mode, the point list and selected point otherwise.
                if (isTimeModel) {
                    activity.footPrintViewModel.clustersPointList.value =
                        activity.footPrintViewModel.clustersPointList.value
                } else {
                    activity.footPrintViewModel.pointList.value =
                        activity.footPrintViewModel.pointList.value
                    activity.footPrintViewModel.selectedPoint.value =
                        activity.footPrintViewModel.selectedPoint.value
                }
            }

            9 -> {
                // The cluster list always refreshes, but markers are rebuilt only in stop mode.
                val list = activity.cachedItems
                val clustersPointList = p1 as List<ClusterModel>?
                activity.tlPointAdapter.setNewData(clustersPointList)
                if (activity.footPrintViewModel.fpStopModel.value == true) {
                    activity.trackPolyline?.remove()
                    activity.selectedMarker?.remove()
                    // The point text is cleared because the selected marker was just removed.
                    activity.findViewById<TextView>(R.id.tv_point).text = ""
                    // `!!` throws if a null list arrives while in stop mode.
                    val locationList = clustersPointList!!.map { it.location }.toMutableList()
                    for (marker in list) {
                        marker.remove()
                    }
                    list.clear()
                    // Titles start at 1 to match FootPrintItemClickListener's lookup by position +
                    // 1. index grows even when addMarker returns null, so the third cluster is
                    // always titled "3".
                    var index = 1
                    for (location in locationList) {
                        val options = MarkerOptions().apply {
                            icon(
                                BitmapDescriptorFactory.fromResource(
                                    R.drawable.icon_jiechengshuhu_niu
                                )
                            )
                            position(
                                LatLng(
                                    location.latitude,
                                    location.longitude
                                )
                            )
                            rotation(location.heading)
                            title(index.toString())
                            snippet(location.address)
                            draggable(true)
                        }
                        val marker: Marker? = activity.huaweiMap?.addMarker(options)
                        if (marker != null) {
                            list.add(marker)
                        }
                        index++
                    }
                }
            }

            10 -> {
                // Times are rebuilt and reloaded only once points exist.
                if (activity.footPrintViewModel.pointList.value != null) {
                    activity.footPrintViewModel.timeList.value =
                        activity.footPrintViewModel.getSearchTimes()
                    activity.footPrintViewModel.downPointAndLoadTime()
                }
            }

            11 -> {
                // Shows the filter tip when true, then reloads points if any are loaded.
                activity.findViewById<View>(R.id.tv_point_filter_tip).visibility =
                    if (p1 as Boolean) View.VISIBLE else View.GONE
                if (activity.footPrintViewModel.pointList.value != null) {
                    activity.footPrintViewModel.downPointAndLoadTime()
                }
            }

            else -> {
                // In scale-stop-time mode, picks the last time entry strictly before now (times
                // 08:00, 09:00 and 10:00 at 09:30 give 09:00) and the last point at or before it.
                // Otherwise it picks the time with index 0 and the first point at or after it. If
                // no time matches, the old selectedFPTimeModel stays, and `!!` throws if that is
                // null while points exist.
                if (LocationMgr.getInstance().getFootpointScaleStopTime()) {
                    val selectedTime = System.currentTimeMillis()
                    val timeModel =
                        activity.footPrintViewModel.timeList.value?.findLast { (selectedTime - it.timeMillis) > 0 }
                    if (timeModel != null) {
                        activity.footPrintViewModel.selectedFPTimeModel.value = timeModel
                        activity.footPrintViewModel.firstSelectedFPTimeModel.value = timeModel
                    }

                    activity.footPrintViewModel.selectedPoint.value =
                        activity.footPrintViewModel.pointList.value?.findLast {
                            it.timeMillis - activity.footPrintViewModel.selectedFPTimeModel.value!!.timeMillis <= 0
                        }
                } else {
                    val timeModel =
                        activity.footPrintViewModel.timeList.value?.find { it.index == 0 }
                    if (timeModel != null) {
                        activity.footPrintViewModel.selectedFPTimeModel.value = timeModel
                        activity.footPrintViewModel.firstSelectedFPTimeModel.value = timeModel
                    }

                    activity.footPrintViewModel.selectedPoint.value =
                        activity.footPrintViewModel.pointList.value?.find {
                            it.timeMillis - activity.footPrintViewModel.selectedFPTimeModel.value!!.timeMillis >= 0
                        }
                }

            }
        }
    }
}
