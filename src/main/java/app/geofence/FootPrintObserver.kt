/*
 * Applies view-model updates to the footprint map screen, with kind choosing one of thirteen
 * behaviours for the single value each call receives. Low kinds toggle map gestures and map type.
 * Others refill the date, time and cluster lists, redraw the speed-coloured route or numbered
 * stay-point markers, and pick the selected time and point. State is shared through the activity:
 * its markers in items, polyline, marker and adapters, which several kinds clear and rebuild. Some
 * kinds write back into footPrintViewModel LiveData or call downPointAndLoadTime, so one update
 * can set off further observer calls.
 */
package app.geofence

import android.graphics.Color
import android.widget.TextView
import android.view.View
import androidx.core.view.isVisible
import app.activity.actions.BackgroundJob
import app.location.LocationMgr
import com.briteto.parent.location.GoogleFootPrintActivity
import com.briteto.parent.location.model.AppLocationTable
import com.briteto.parent.location.model.ClusterModel
import com.briteto.parent.location.model.FootPrintDateModel
import com.briteto.parent.location.model.FootPrintTimeModel
import com.briteto.parent.me.viewmodel.AppSettingMgr
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolylineOptions
import com.google.android.gms.maps.model.StrokeStyle
import com.google.android.gms.maps.model.StyleSpan
import com.yiqicheng.parental.R
import el.j0_2
import el.t0_2
import g8.ResourceUtils
import logging.LogFormatter

class FootPrintObserver(private val activity: GoogleFootPrintActivity, private val kind: Int) :
    Function1<Any?, Unit> {
    override fun invoke(input: Any?) {
        when (kind) {
            0 -> {
                // true disables rotate gestures, and kind 1 does the same for tilt; a null map
                // leaves the settings unchanged.
                val isActive = input as Boolean
                activity.googleMap?.uiSettings?.isRotateGesturesEnabled = !isActive
            }

            1 -> {
                val isActive = input as Boolean
                activity.googleMap?.uiSettings?.isTiltGesturesEnabled = !isActive
            }

            2 -> {
                // 0 follows the app night setting (night gives terrain, otherwise normal), 1 is
                // normal, 2 and 3 are both terrain and 4 is hybrid; null or any other value leaves
                // the map type as it is.
                val isActive = input as Int?
                if (isActive == 0) {
                    // 跟随府主题
                    activity.googleMap?.let { map ->
                        map.mapType =
                            if (AppSettingMgr.getInstance().isNighModel) GoogleMap.MAP_TYPE_TERRAIN else GoogleMap.MAP_TYPE_NORMAL
                    }

                } else if (isActive == 1) {
                    // 普通模式
                    activity.googleMap?.let { map ->
                        map.mapType = GoogleMap.MAP_TYPE_NORMAL
                    }
                } else if (isActive == 2) {
                    activity.googleMap?.let { map ->
                        map.mapType = GoogleMap.MAP_TYPE_TERRAIN
                    }
                } else if (isActive == 3) {
                    // 地形
                    activity.googleMap?.let { map ->
                        map.mapType = GoogleMap.MAP_TYPE_TERRAIN
                    }
                } else if (isActive == 4) {
                    // 混合坐标
                    activity.googleMap?.let { map ->
                        map.mapType = GoogleMap.MAP_TYPE_HYBRID
                    }
                }
            }

            3 -> {
                val list = input as List<FootPrintDateModel>?
                val old = activity.dateAdapter.data.isEmpty()
                activity.dateAdapter.setNewData(list)
                // Emptiness is read before setNewData, so the scroll to the last date happens only
                // on the first fill. For example, empty before and 7 dates after scrolls to index
                // 6, while later refreshes keep the scroll position.
                if (old) {
                    activity.dateRecyclerView.scrollToPosition(activity.dateAdapter.itemCount - 1)
                }
            }

            4 -> {
                // The value must be non-null. After it is marked selected, all rows are redrawn so
                // the highlight moves, then the view model reloads points and times for that date.
                val t = input as FootPrintDateModel?
                activity.dateAdapter.selectedDate = t!!
                activity.dateAdapter.notifyDataSetChanged()
                //打点 展示时间
                activity.footPrintViewModel.downPointAndLoadTime()
            }

            5 -> {
                val list = input as List<FootPrintTimeModel>?
                activity.timeAdapter.setNewData(list)
            }

            6 -> {
                // Nothing is redrawn for a null list or while fpStopModel is true, since in that
                // mode kind 9 draws stay-point markers instead.
                val appLocationList = input as List<AppLocationTable>?
                if (appLocationList == null || activity.footPrintViewModel.fpStopModel.value == true) {
                    return
                }
                //清空点
                for (marker in activity.items) {
                    marker.remove()
                }
                activity.items.clear()
                activity.appLocationTable = null
                val msg = "addPolylinesWithGradientColors points.size = " + appLocationList.size
                // The point count is logged through j0_2.y with a BackgroundJob before drawing.
                j0_2.y(
                    LogFormatter.checkedScope("FootPrintActivity", "tag", msg, "msg"),
                    t0_2.b,
                    BackgroundJob("INFO", "FootPrintActivity", msg, null, 8),
                    2
                )
                // The previous route is removed first so each update leaves at most one polyline.
                activity.polyline?.remove()
                // per-point speed colours, blended along each segment between its two points
                val colors = ArrayList<Int>()
                val options = PolylineOptions()
                options.width(10f)
                for (table in appLocationList) {
                    options.add(LatLng(table.latitude, table.longitude))
                    // Each point gets one colour from its preSpeed: 0 or less is blue, up to 1
                    // red, up to 2 yellow, above 2 green. The continue statements make the first
                    // matching threshold win, so 1.0 is red and 1.5 yellow.
                    if (table.preSpeed <= 0f) {
                        colors.add(Color.BLUE)
                        continue
                    }
                    if (table.preSpeed <= 1f) {
                        colors.add(Color.RED)
                        continue
                    }
                    if (table.preSpeed <= 2f) {
                        colors.add(Color.YELLOW)
                        continue
                    }
                    colors.add(Color.GREEN)
                }
                options.color(Color.GREEN)
                // n points give n-1 spans, one per segment, each a gradient from its start point's
                // colour to its end point's. For example, speeds 0, 1.5, 3 give blue to yellow,
                // then yellow to green.
                for (i in 1 until colors.size) options.addSpan(StyleSpan(StrokeStyle.gradientBuilder(colors[i - 1], colors[i]).build()))
                activity.polyline = activity.googleMap?.addPolyline(options)
                // The camera goes to the last point when footpointScaleStopTimeData is true and to
                // the first otherwise. An empty list returns here, after the polyline has already
                // been replaced.
                val locationTable = if (LocationMgr.getInstance().footpointScaleStopTimeData.value == true) {
                    appLocationList.getOrNull(appLocationList.size - 1)
                } else {
                    appLocationList.getOrNull(0)
                }
                if (locationTable == null) {
                    return
                }
                val cameraPosition = activity.googleMap!!.cameraPosition
                val target = LatLng(
                    locationTable.latitude,
                    locationTable.longitude
                )
                activity.googleMap?.moveCamera(
                    CameraUpdateFactory.newCameraPosition(
                        CameraPosition(target, 16f, cameraPosition.tilt, cameraPosition.bearing)
                    )
                )
            }

            7 -> {
                val ftm = input as FootPrintTimeModel
                activity.timeTextView?.text = ftm.timeString
            }

            8 -> {
                val active = input as Boolean
                // true is tracking mode: the cluster list is shown and the time label hidden.
                // false shows the stay-points text and the time label.
                val strId = if (active) {
                    R.string.location_tracking
                } else {
                    R.string.location_staypoints
                }
                activity.modeTextView?.text = ResourceUtils.getString(activity, strId)
                activity.tlPointRecyclerView.isVisible = active
                activity.timeTextView?.isVisible = !active
                if (active) {
                    // Assigning a LiveData its own value notifies its observers again, so the
                    // views for the chosen mode are redrawn from data already held.
                    activity.footPrintViewModel.clustersPointList.value = activity.footPrintViewModel.clustersPointList.value
                } else {
                    activity.footPrintViewModel.pointList.value = activity.footPrintViewModel.pointList.value
                    activity.footPrintViewModel.selectedPoint.value = activity.footPrintViewModel.selectedPoint.value
                }
            }

            9 -> {
                val list = input as List<ClusterModel>?
                activity.tlAdapter.setNewData(list)
                // In stop-point mode the route polyline, the single marker and the tv_point label
                // are cleared, and one marker per cluster is drawn in list order. The list must be
                // non-null in this mode.
                if (activity.footPrintViewModel.fpStopModel.value == true) {
                    activity.polyline?.remove()
                    activity.marker?.remove()
                    activity.findViewById<TextView>(R.id.tv_point).text = ""
                    val points = list!!.map {
                        it.location
                    }.toMutableList()
                    //点清除
                    for (marker in activity.items) {
                        marker.remove()
                    }
                    activity.items.clear()
                    // Titles are 1-based indices, which FootPrintItemClickListener uses to find
                    // the marker for a tapped row. Only markers the map actually returned are kept
                    // in items.
                    points.forEachIndexed { index, location ->
                        activity.googleMap?.addMarker(
                            MarkerOptions()
                                .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_jiechengshuhu_niu))
                                .position(LatLng(location.latitude, location.longitude))
                                .rotation(location.heading)
                                .title((index + 1).toString())
                                .snippet(location.address)
                                .draggable(true)
                        )?.let {
                            activity.items.add(it)
                        }
                    }
                }
            }

            10 -> {
                // The Int value itself is not read. Any emission rebuilds the time list from
                // getSearchTimes and reloads, but only once a point list exists.
                val isActive = input as Int?
                if (activity.footPrintViewModel.pointList.value != null) {
                    activity.footPrintViewModel.timeList.value = activity.footPrintViewModel.getSearchTimes()
                    activity.footPrintViewModel.downPointAndLoadTime()
                }
            }

            11 -> {
                val isActive = input as Boolean
                // true shows the point filter tip; points are reloaded when a point list already
                // exists.
                activity.findViewById<View>(R.id.tv_point_filter_tip).isVisible = isActive
                if (activity.footPrintViewModel.pointList.value != null) {
                    activity.footPrintViewModel.downPointAndLoadTime()
                }
            }

            else -> {
                val isActive = input as Boolean
                // With scale-stop-time on, this picks the last time entry before now and the last
                // point at or before it. Otherwise it picks the entry with index 0 and the first
                // point at or after it. The point searches read selectedFPTimeModel, which must be
                // set by then or the non-null assertion throws as soon as pointList has an
                // element.
                if (LocationMgr.getInstance().getFootpointScaleStopTime()) {
                    //筛选停留list中 当前时间之前的最后一个
                    val timeMillis = System.currentTimeMillis()
                    activity.footPrintViewModel.timeList.value?.findLast {
                        it.timeMillis < timeMillis
                    }?.let {
                        activity.footPrintViewModel.selectedFPTimeModel.value = it
                        activity.footPrintViewModel.firstSelectedFPTimeModel.value = it
                    }

                    activity.footPrintViewModel.selectedPoint.value =
                        activity.footPrintViewModel.pointList.value?.findLast {
                            it.timeMillis <= activity.footPrintViewModel.selectedFPTimeModel.value!!.timeMillis
                        }
                } else {
                    //筛选停留list中第一个停留点
                    activity.footPrintViewModel.timeList.value?.find {
                        it.index == 0
                    }?.let {
                        activity.footPrintViewModel.selectedFPTimeModel.value = it
                        activity.footPrintViewModel.firstSelectedFPTimeModel.value = it
                    }

                    activity.footPrintViewModel.selectedPoint.value =
                        activity.footPrintViewModel.pointList.value?.find {
                            it.timeMillis >= activity.footPrintViewModel.selectedFPTimeModel.value!!.timeMillis
                        }
                }
            }
        }
    }
}
