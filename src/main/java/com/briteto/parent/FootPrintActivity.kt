/*
 * Shows recorded location footprints on a Huawei TextureMapView, with horizontal lists for dates,
 * time slots and track or stay points, and draws geofence circles from the user config. The
 * activity forwards onCreate through onDestroy, plus the low-memory and save-state calls, to the
 * map view. All list, observer and click wiring happens only in onMapReady, so the screen stays
 * inert until the map has loaded. Data flows one way: clicks and scrolls call FootPrintViewModel
 * methods, and the ViewModel's LiveData drive the adapters, the selected-point marker, the track
 * polyline and the FootPrintObserver instances, while LocationMgr LiveData set map gestures and
 * type and ask the ViewModel to redraw.
 */
package com.briteto.parent

import app.activity.actions.LogRecorder
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.bootstrap.FootPrintObserver
import app.control.UserDataManager
import com.coorchice.library.SuperTextView
import com.briteto.parent.location.adapter.FootPrintDateAdapter
import com.briteto.parent.location.adapter.FootPrintTLAdapter
import com.briteto.parent.location.adapter.FootPrintTimeAdapter
import com.briteto.parent.location.model.AppLocationTable
import com.briteto.parent.location.model.LocationWeilanModel
import com.briteto.parent.location.viewmodel.FootPrintViewModel
import com.huawei.hms.maps.CameraUpdateFactory
import com.huawei.hms.maps.HuaweiMap
import com.huawei.hms.maps.OnMapReadyCallback
import com.huawei.hms.maps.TextureMapView
import com.huawei.hms.maps.model.BitmapDescriptorFactory
import com.huawei.hms.maps.model.CircleOptions
import com.huawei.hms.maps.model.LatLng
import com.huawei.hms.maps.model.LatLngBounds
import com.huawei.hms.maps.model.Marker
import com.huawei.hms.maps.model.MarkerOptions
import com.huawei.hms.maps.model.Polyline
import com.huawei.hms.maps.model.PolylineOptions
import com.drabelia.mkbase.base.BaseActivity
import com.drabelia.mkbase.utils.JsonUtils
import com.yiqicheng.parental.R
import app.ui.common.DividerItemDecoration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ti.setStatusBarColor
import app.location.LocationMgr

/**
 * Implements OnMapReadyCallback so the map's async load calls onMapReady, where the rest of the
 * screen is set up.
 */
class FootPrintActivity : BaseActivity(R.layout.activity_foot_print), OnMapReadyCallback {

    /**
     * The three lists and the ViewModel are lateinit and assigned only in onMapReady, so touching
     * them before the map is ready throws UninitializedPropertyAccessException.
     */
    lateinit var dateRecyclerView: RecyclerView
    lateinit var timeRecyclerView: RecyclerView
    lateinit var tlPointRecyclerView: RecyclerView
    var timeTextView: TextView? = null
    lateinit var footPrintViewModel: FootPrintViewModel

    /**
     * mapView is set in onCreate and huaweiMap in onMapReady; trackPolyline holds the one current
     * track line so the next trackPoints update can remove it before drawing.
     */
    var mapView: TextureMapView? = null
    var huaweiMap: HuaweiMap? = null
    var trackPolyline: Polyline? = null
    var appLocationTable: AppLocationTable? = null
    var fpTypeTextView: SuperTextView? = null
    var selectedMarker: Marker? = null  //选中点
    val dateAdapter = FootPrintDateAdapter()
    val timeAdapter = FootPrintTimeAdapter()

    //轨迹和停留点都用这个适配器
    val tlPointAdapter = FootPrintTLAdapter()

    // 聚合点数据
    val clusterPoints = ArrayList<Any?>()
    val cachedItems = ArrayList<Marker>()  //停留点标记

    override fun initView() {
        setStatusBarColor(true, ContextCompat.getColor(this, R.color.main_green))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<View>(R.id.mGoogleMapView).visibility = View.GONE //隐藏google地图
        mapView = findViewById<TextureMapView>(R.id.mMapView)
        // Restores map state under the same key that onSaveInstanceState writes; the bundle is
        // null on a first launch.
        val mapViewBundle: Bundle? = savedInstanceState?.getBundle("MapViewBundleKey")
        mapView?.onCreate(mapViewBundle)
        // Logging is fire-and-forget in a fresh IO-dispatcher scope, the same pattern used in the
        // other lifecycle methods.
        CoroutineScope(Dispatchers.IO).launch {
            LogRecorder.record("INFO", "HuaweiFootPrintActivity", "onCreate success")
        }
        // Requested after mapView.onCreate, so the map view exists before onMapReady can run.
        mapView?.getMapAsync(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Map teardown is wrapped so a throwable from mapView.onDestroy is logged to Logcat and to
        // LogRecorder instead of escaping onDestroy.
        try {
            mapView?.let {
                it.onDestroy()
            }
            CoroutineScope(Dispatchers.IO).launch {
                LogRecorder.record("INFO", "HuaweiFootPrintActivity", "onDestroy success")
            }
        } catch (throwable: Throwable) {
            val errMsg = "onDestroy Throwable = $throwable"
            Log.e("HuaweiFootPrintActivity", errMsg)
            CoroutineScope(Dispatchers.IO).launch {
                LogRecorder.record("ERROR", "HuaweiFootPrintActivity", errMsg)
            }
        }
    }

    override fun onLowMemory() {
        super.onLowMemory()
        mapView?.onLowMemory()
    }

    override fun onMapReady(map: HuaweiMap) {
        huaweiMap = map
        dateRecyclerView = findViewById<RecyclerView>(R.id.date_recyclerView)
        timeRecyclerView = findViewById<RecyclerView>(R.id.time_recyclerView)
        tlPointRecyclerView = findViewById<RecyclerView>(R.id.tlpoint_recyclerView)
        fpTypeTextView = findViewById<SuperTextView>(R.id.tv_fp_type)

        // 返回按钮
        findViewById<View>(R.id.iv_back).setOnClickListener { finish() }

        // 设置按钮
        findViewById<View>(R.id.cl_setting).setOnClickListener {
            startActivity(Intent(this@FootPrintActivity, FootPrintSettingActivity::class.java))
        }
        // ViewModelProvider scopes the ViewModel to this activity, so it survives configuration
        // changes and the observers below attach to the same data.
        footPrintViewModel = ViewModelProvider(this)[FootPrintViewModel::class.java]

        findViewById<TextView?>(R.id.tvApprovalNumber)?.setText("华为软件技术有限公司 GS（2024）1955号")

        // 禁用定位按钮和缩放控件
        huaweiMap?.uiSettings?.isMyLocationButtonEnabled = false
        huaweiMap?.uiSettings?.isZoomControlsEnabled = false

        // LocationMgr.instance is shared; its rotation and tilt flags are negated because they say
        // disable while the map settings say enabled.
        val locationMgr = LocationMgr.instance
        locationMgr.disableRotationGestureData
            .observe(this@FootPrintActivity) { isDisable ->
                huaweiMap?.uiSettings?.isRotateGesturesEnabled = !isDisable
            }

        locationMgr.disableTiltGestureData
            .observe(this@FootPrintActivity) { isDisable ->
                huaweiMap?.uiSettings?.isTiltGesturesEnabled = !isDisable
            }
        // 地图类型
        locationMgr.footpointMapTypeData.observe(this@FootPrintActivity) { mapType ->
            huaweiMap?.mapType = mapType
        }

        // Date list scrolls horizontally with a transparent 14dp gap between items.
        dateRecyclerView.layoutManager =
            LinearLayoutManager(this@FootPrintActivity, RecyclerView.HORIZONTAL, false)

        val dateSeparator = DividerItemDecoration(this@FootPrintActivity).apply {
            dividerSize = resources.getDimensionPixelSize(R.dimen.dp_14)
            dividerDrawable = ColorDrawable(Color.TRANSPARENT)
        }
        dateRecyclerView.addItemDecoration(dateSeparator)
        dateRecyclerView.adapter = dateAdapter
        // Kept in a local because the scroll listener and the firstSelectedFPTimeModel observer
        // below both read or set positions through it.
        val timeLayoutManager =
            LinearLayoutManager(this@FootPrintActivity, RecyclerView.HORIZONTAL, false)
        timeRecyclerView.layoutManager = timeLayoutManager
        timeRecyclerView.adapter = timeAdapter
        timeTextView = findViewById<TextView>(R.id.tv_time)

        // Track/stay-point list also scrolls horizontally, with a 5dp transparent gap.
        tlPointRecyclerView.layoutManager =
            LinearLayoutManager(this@FootPrintActivity, RecyclerView.HORIZONTAL, false)

        val tlPointSeparator = DividerItemDecoration(this@FootPrintActivity).apply {
            dividerSize = resources.getDimensionPixelSize(R.dimen.dp_5)
            dividerDrawable = ColorDrawable(Color.TRANSPARENT)
        }
        tlPointRecyclerView.addItemDecoration(tlPointSeparator)

        //最底部横向列表的适配器
        tlPointRecyclerView.adapter = tlPointAdapter

        // 数据分发
        footPrintViewModel.dateList
            .observe(this@FootPrintActivity) { dateModels ->
                dateAdapter.setNewData(dateModels)
            }

        // A date tap only informs the ViewModel; the highlight comes back through
        // selectedFPDataModel rather than being set here.
        dateAdapter.setOnItemClickListener { _, _, position ->
            footPrintViewModel.selectDate(position)
        }

        // 观察 ViewModel 的选中日期状态
        footPrintViewModel.selectedFPDataModel
            .observe(this@FootPrintActivity) { selectedDate ->
                dateAdapter.selectedDate = selectedDate
            }

        // 观察 ViewModel 的时段列表数据
        footPrintViewModel.timeList
            .observe(this@FootPrintActivity) { timeModels ->
                timeAdapter.setNewData(timeModels)
            }

        // The bottom list's contents come from clustersPointList.
        footPrintViewModel.clustersPointList
            .observe(this@FootPrintActivity) { tlPointModels ->
                tlPointAdapter.setNewData(tlPointModels)
            }

        // 时段列表停止滚动时同步选中时段
        timeRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Only the idle state is reported, so one fling sends one position rather than one
                // per frame; stopping with item 3 leftmost sends onTimeListScrolled(3), and an
                // empty list yields RecyclerView.NO_POSITION, which is -1.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    footPrintViewModel.onTimeListScrolled(timeLayoutManager.findFirstVisibleItemPosition())
                }
            }
        })

        // 1. 观察选中时段高亮
        footPrintViewModel.selectedFPTimeModel
            .observe(this@FootPrintActivity) { selectedTime ->
                timeTextView?.text = selectedTime?.timeString
            }
        // 2. 观察选中点，相同的点不重复绘制
        var lastSelectedPoint: Any? = null
        // lastSelectedPoint is a local shared with the trackPoints observer; an emission equal by
        // == to the last one is ignored, a new one replaces the old marker, and a null one only
        // removes it.
        footPrintViewModel.selectedTrackPoint
            .observe(this@FootPrintActivity) { firstNewSelectedPoint ->
                if (firstNewSelectedPoint == lastSelectedPoint) {
                    return@observe
                }
                lastSelectedPoint = firstNewSelectedPoint
                selectedMarker?.remove()
                selectedMarker = null
                if (firstNewSelectedPoint == null) {
                    return@observe
                }
                // A missing, zero or NaN coordinate leaves no marker: latitude 0.0 with longitude
                // 116.4 is dropped even though the previous marker was already removed.
                val latitude = firstNewSelectedPoint.latitude ?: return@observe
                val longitude = firstNewSelectedPoint.longitude ?: return@observe
                if (latitude == 0.0 || longitude == 0.0 || latitude.isNaN() || longitude.isNaN()) {
                    return@observe
                }
                val address = firstNewSelectedPoint.address
                val status = firstNewSelectedPoint.status
                // Both address and status must be non-null to draw; status only picks the icon,
                // and any unmatched value falls back to the same drawable as stay points.
                if ((address != null) && status != null) {
                    val iconResId = when (status) {
                        "停留点" -> R.drawable.icon_marker_green_address // 停留点
                        "起点" -> R.drawable.icon_marker_start1 // 起点
                        "终点" -> R.drawable.icon_marker_stop1 // 终点
                        "轨迹点" -> R.drawable.icon_marker_green_address
                        else -> R.drawable.icon_marker_green_address
                    }
                    // The icon bitmap is decoded from resources on each selection; with no map,
                    // addMarker is not called and selectedMarker stays null.
                    val markerData = huaweiMap?.addMarker(MarkerOptions().apply {
                        position(LatLng(latitude, longitude))
                        title(address)
                        anchor(0.5f, 1f) // 设置锚点，确保图标底部中心对准坐标点
                        icon(
                            BitmapDescriptorFactory.fromBitmap(
                                BitmapFactory.decodeResource(
                                    resources,
                                    iconResId
                                )
                            )
                        )
                    })

                    // 存储标记引用以便后续清除
                    selectedMarker = markerData

                    // 将新标记的 Tag 设置为点对象
                    markerData?.setTag(firstNewSelectedPoint)

                    // 移动并缩放到新选中的点
                    val cameraUpdate = CameraUpdateFactory.newLatLngZoom(LatLng(latitude, longitude), 16f)
                    // Zooms to level 16 on the single point, unlike the track observer, which fits
                    // all points.
                    huaweiMap?.animateCamera(cameraUpdate)
                }
            }
        // 3. 观察停留点更新，重新绘制轨迹线
        footPrintViewModel.trackPoints
            .observe(this@FootPrintActivity) { selectedPoints ->
                trackPolyline?.remove()
                // Every track update clears the polyline, the selected marker and
                // lastSelectedPoint first, so selecting the same point afterwards draws its marker
                // again instead of being skipped as a repeat.
                trackPolyline = null
                selectedMarker?.remove()
                selectedMarker = null
                lastSelectedPoint = null

                val pathPoints = ArrayList<LatLng>()
                for (point in selectedPoints) {
                    val lat = point?.latitude
                    val lng = point?.longitude
                    // Null and zero coordinates are dropped here, NaN is not checked; 5 points
                    // with 4 at latitude 0.0 leave one valid point.
                    if (lat != null && lng != null && lat != 0.0 && lng != 0.0) {
                        pathPoints.add(LatLng(lat, lng))
                    }
                }

                // 只有足够多的有效点才绘制轨迹
                if (pathPoints.size >= 2) {
                    // With fewer than two valid points, no line is drawn and the camera does not
                    // move, and the previous track stays cleared.
                    val polylineOptions = PolylineOptions()
                        .addAll(pathPoints)
                        .color(ContextCompat.getColor(this@FootPrintActivity, R.color.blue)) // 轨迹颜色
                        .width(8f) // 线宽
                        .geodesic(true)
                        .zIndex(1f)

                    // Geodesic segments follow the Earth's curvature, and zIndex 1 keeps the line
                    // above overlays at the default level.
                    trackPolyline = huaweiMap?.addPolyline(polylineOptions)

                    // 调整地图视野以包含所有点
                    val boundsBuilder = LatLngBounds.Builder()
                    for (latLng in pathPoints) {
                        boundsBuilder.include(latLng)
                    }
                    // The bounds cover every valid point; the camera animates over 500 ms with 50
                    // pixels of padding and no completion callback.
                    val bounds = boundsBuilder.build()
                    huaweiMap?.animateCamera(
                        CameraUpdateFactory.newLatLngBounds(bounds, 50),
                        500,
                        null
                    )
                }
            }
        // 聚合点数据
        footPrintViewModel.clustersPointList
            .observe(this@FootPrintActivity) { points ->
                clusterPoints.clear()
                // clusterPoints mirrors the latest clustersPointList emission and is left empty
                // when it is null.
                if (points != null) {
                    clusterPoints.addAll(points)
                }
            }
        // The mode button's label and list, the stay-point markers in stay-point mode, and the track (clearing them) in track mode.
        footPrintViewModel.pointList.observe(this@FootPrintActivity, Observer(FootPrintObserver(this@FootPrintActivity, 6)))
        footPrintViewModel.fpStopModel.observe(this@FootPrintActivity, Observer(FootPrintObserver(this@FootPrintActivity, 8)))
        footPrintViewModel.clustersPointList.observe(this@FootPrintActivity, Observer(FootPrintObserver(this@FootPrintActivity, 9)))

        // 4. 委托 ViewModel 处理点击逻辑
        tlPointAdapter.setOnItemClickListener { _, _, position ->
            footPrintViewModel.clickFootPrintTrajectoryItemByIndex(position)
        }

        // 绑定 cl_fp_type 点击事件
        findViewById<View?>(R.id.cl_fp_type)?.setOnClickListener {
            // The tap only calls switchFPType; what changes on screen arrives through the
            // ViewModel's LiveData.
            footPrintViewModel.switchFPType()
        }
        // Changes to scale type, base-station filtering or stop time each trigger requestShowFP
        // with the value ignored; a LiveData that already holds a value also fires once when first
        // observed.
        locationMgr.footpointScaleTypeData.observe(this@FootPrintActivity) { _ ->
            footPrintViewModel.requestShowFP()
        }
        locationMgr.filterLargeShiftingBaseStationLiveData.observe(this@FootPrintActivity) { _ ->
            footPrintViewModel.requestShowFP()
        }
        locationMgr.footpointScaleStopTimeData.observe(this@FootPrintActivity) { _ ->
            footPrintViewModel.requestShowFP()
        }

        // 观察首个时段选中，数据更新时滚动到首位
        footPrintViewModel.firstSelectedFPTimeModel.observe(this@FootPrintActivity) { isSuc ->
            if (isSuc != null) {
                // Any non-null emission scrolls the time list back to defaultIndex; a null one is
                // ignored.
                timeLayoutManager.scrollToPosition(defaultIndex)
            }
        }

        // 绘制电子围栏
        val publicConfig = UserDataManager.loadUserConfig()
        // Uses the first settings entry whose mode equals controlModel, then its first setting
        // coded LocationLimit, whose value is parsed as a JSON list of circle models.
        if (publicConfig != null) {
            val list = publicConfig.settings
            // This return, like the one for an empty list, leaves onMapReady; fence drawing is its
            // final step, so nothing else is skipped.
            val findLast = list.firstOrNull { it.mode == publicConfig.controlModel } ?: return
            val oneTtem = findLast.setting?.firstOrNull { it.code == "LocationLimit" }
            val jsonData = oneTtem?.value
            if (!jsonData.isNullOrEmpty()) {
                val jsonData2: List<LocationWeilanModel> = JsonUtils.fromJsonList(LocationWeilanModel::class.java, jsonData)
                if (jsonData2.isEmpty()) {
                    return
                }
                jsonData2.forEachIndexed { _, weilan ->
                    val latLng = LatLng(weilan.lat, weilan.lng)
                    huaweiMap?.let {
                        val circleOptions = CircleOptions()
                            .center(latLng)
                            .radius(weilan.radius)
                            .fillColor(Color.parseColor("#220000FF"))
                            .strokeColor(Color.parseColor("#AA0000FF"))
                            .strokeWidth(2.0f)
                        it.addCircle(circleOptions)
                    }
                }
            }
        }
    }

    /**
     * Map pause is forwarded after the activity's own pause and logged.
     */
    override fun onPause() {
        super.onPause()
        mapView?.onPause()
        CoroutineScope(Dispatchers.IO).launch {
            LogRecorder.record("INFO", "HuaweiFootPrintActivity", "onPause success")
        }
    }

    /**
     * Map resume is forwarded after the activity's own resume and logged.
     */
    override fun onResume() {
        super.onResume()
        mapView?.onResume()
        CoroutineScope(Dispatchers.IO).launch {
            LogRecorder.record("INFO", "HuaweiFootPrintActivity", "onResume success")
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Reuses a bundle already stored under the key or creates and stores one, so the map
        // writes into the bundle that onCreate reads back.
        val mapViewBundle = outState.getBundle("MapViewBundleKey") ?: Bundle().also {
            outState.putBundle("MapViewBundleKey", it)
        }
        mapView?.onSaveInstanceState(mapViewBundle)
    }

    /**
     * Forwarded so the map view follows the activity's visible lifecycle, as onStop does below.
     */
    override fun onStart() {
        super.onStart()
        mapView?.onStart()
    }

    override fun onStop() {
        super.onStop()
        mapView?.onStop()
    }

    companion object {
        /**
         * Position of the time slot that the firstSelectedFPTimeModel observer scrolls to.
         */
        const val defaultIndex = 0
    }
}
