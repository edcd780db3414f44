/*
 * Shows a footprint screen on a Google MapView. onCreate hides the layout's other map view,
 * creates the MapView and asks for the map asynchronously. onMapReady then attaches the date, time
 * and stop-point lists and the map to LiveData from FootPrintViewModel and LocationMgr. Each
 * source is observed through a ConsumerObserver wrapping a FootPrintObserver or DispatchLambda
 * that is given this activity and an index, so the handling code works through the public fields
 * here. The lifecycle overrides forward to the MapView and log each step, and onMapReady ends by
 * drawing restricted-area circles from the user config.
 */
package com.briteto.parent.location

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.coorchice.library.SuperTextView
import com.briteto.parent.location.adapter.FootPrintDateAdapter
import com.briteto.parent.location.adapter.FootPrintTLAdapter
import com.briteto.parent.location.adapter.FootPrintTimeAdapter
import com.briteto.parent.location.model.AppLocationTable
import com.briteto.parent.location.model.LocationWeilanModel
import com.briteto.parent.location.viewmodel.FootPrintViewModel
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.Polyline
import com.drabelia.mkbase.base.BaseActivity
import com.drabelia.mkbase.utils.JsonUtils
import com.yiqicheng.parental.R
import app.ui.common.DividerItemDecoration as SpacingDecoration
import app.lambda.DispatchLambda
import el.j0_2
import el.t0_2
import app.geofence.FootPrintClickListener
import app.geofence.FootPrintItemClickListener
import app.geofence.FootPrintObserver
import app.geofence.FootPrintScrollListener
import kotlin.jvm.internal.Ref
import app.location.LocationMgr
import logging.LogFormatter
import app.activity.actions.BackgroundJob as LogUploadTask
import app.melnelin.ConsumerObserver
import statusbar.StatusBarUtils
import app.control.UserDataManager

/**
 * The activity is also the OnMapReadyCallback, so the view setup that depends on the map runs only
 * once the map has loaded.
 */
class GoogleFootPrintActivity : BaseActivity(R.layout.activity_foot_print), OnMapReadyCallback {

    /**
     * These lateinit lists are assigned only in onMapReady, so reading them before the map has
     * loaded throws UninitializedPropertyAccessException.
     */
    lateinit var dateRecyclerView: RecyclerView
    lateinit var timeRecyclerView: RecyclerView
    /**
     * Stays null until onMapReady, which is why every map call here goes through a safe call.
     */
    var googleMap: GoogleMap? = null
    lateinit var tlPointRecyclerView: RecyclerView
    var timeTextView: TextView? = null
    var modeTextView: SuperTextView? = null
    var mapView: MapView? = null
    var polyline: Polyline? = null//轨迹线
    var marker: Marker? = null//足迹打点
    var appLocationTable: AppLocationTable? = null

    /**
     * The adapters are created with the activity so that they already exist when onMapReady
     * attaches them and registers their click listeners.
     */
    val dateAdapter = FootPrintDateAdapter()
    val timeAdapter = FootPrintTimeAdapter()
    val tlAdapter = FootPrintTLAdapter()
    val items = ArrayList<Marker>()


    /**
     * Assigned in onMapReady, before any LiveData observer is registered on it.
     */
    lateinit var footPrintViewModel: FootPrintViewModel

    /**
     * Sets a dark-content status bar on the main green colour.
     */
    override fun initView() {
        StatusBarUtils.setStatusBarColor(
            activity = this,
            darkContent = true,
            statusColor = ContextCompat.getColor(this, R.color.main_green)
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Hides the layout's other map view so that only the Google MapView is shown.
        findViewById<View>(R.id.mMapView).visibility = View.GONE


        // A Maps SDK MapView must receive onCreate with the saved state before the map is
        // requested, and the later lifecycle overrides keep forwarding to it.
        mapView = findViewById<View>(R.id.mGoogleMapView) as MapView?
        mapView?.onCreate(savedInstanceState)
        //后台上报日志
        j0_2.y(
            LogFormatter.createScope(TAG, "tag", "onCreate success", "msg"), t0_2.b,
            LogUploadTask("INFO", TAG, "onCreate success", null, 8), 2
        )
        // onMapReady runs later, and all list and observer setup waits for it, so the screen stays
        // unbound until the map has loaded.
        mapView?.getMapAsync(this@GoogleFootPrintActivity)
    }


    override fun onDestroy() {
        super.onDestroy()
        // super.onDestroy has already run, so a throw from MapView teardown is logged locally and
        // remotely instead of being rethrown.
        try {
            mapView?.onDestroy()
            j0_2.y(j0_2.c(), t0_2.b, LogUploadTask("INFO", TAG, "onDestroy success", null, 8), 2)
        } catch (t: Throwable) {
            //不要改动此处的日志上报
            val msg = LogFormatter.formatError("onDestroy Throwable = ", TAG, "tag", "msg", t)
            Log.e(TAG, msg)
            j0_2.y(
                LogFormatter.createScope(TAG, "tag", msg, "msg"), t0_2.b,
                LogUploadTask("ERROR", TAG, msg, null, 8), 2
            )
        }
    }

    override fun onMapReady(readyMap: GoogleMap) {
        this.googleMap = readyMap
        dateRecyclerView = findViewById<View>(R.id.date_recyclerView) as RecyclerView
        timeRecyclerView = findViewById<View>(R.id.time_recyclerView) as RecyclerView
        tlPointRecyclerView = findViewById<View>(R.id.tlpoint_recyclerView) as RecyclerView
        modeTextView = findViewById<View>(R.id.tv_fp_type) as SuperTextView?
        findViewById<View>(R.id.iv_back).setOnClickListener(FootPrintClickListener(this, 0))
        findViewById<View>(R.id.cl_setting).setOnClickListener(FootPrintClickListener(this, 1))

        // Scoped to this activity, so a recreated activity gets the same ViewModel and its
        // LiveData re-delivers the last values to the new observers.
        footPrintViewModel = ViewModelProvider(this).get(FootPrintViewModel::class.java)

        // Hides the built-in my-location button and zoom controls on the map.
        googleMap?.uiSettings?.isMyLocationButtonEnabled = false
        googleMap?.uiSettings?.isZoomControlsEnabled = false

        // Every observer is bound to this activity's lifecycle, so it stops on destroy. The
        // integer given to FootPrintObserver is different for each source.
        LocationMgr.getInstance().apply {
            disableRotationGestureData.observe(
                this@GoogleFootPrintActivity,
                ConsumerObserver(FootPrintObserver(this@GoogleFootPrintActivity, 0), 16)
            )
            disableTiltGestureData.observe(
                this@GoogleFootPrintActivity,
                ConsumerObserver(FootPrintObserver(this@GoogleFootPrintActivity, 1), 16)
            )
            footpointMapTypeData.observe(
                this@GoogleFootPrintActivity,
                ConsumerObserver(FootPrintObserver(this@GoogleFootPrintActivity, 2), 16)
            )
        }

        //日期
        dateRecyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        // The transparent drawable gives 14dp gaps between the date items with no visible divider.
        // The stop-point list uses the same pattern with 5dp, and the time list has no decoration.
        val dateDecoration = SpacingDecoration(this).apply {
            spacing = resources.getDimensionPixelSize(R.dimen.dp_14)
            drawable = ColorDrawable(Color.TRANSPARENT)
        }
        dateRecyclerView.addItemDecoration(dateDecoration)
        dateRecyclerView.adapter = dateAdapter

        //时间
        val timeLayoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        timeRecyclerView.layoutManager = timeLayoutManager
        timeRecyclerView.adapter = timeAdapter
        timeTextView = findViewById<View>(R.id.tv_time) as TextView?

        //停留点
        tlPointRecyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        val tlDecoration = SpacingDecoration(this).apply {
            spacing = resources.getDimensionPixelSize(R.dimen.dp_5)
            drawable = ColorDrawable(Color.TRANSPARENT)
        }
        tlPointRecyclerView.addItemDecoration(tlDecoration)
        tlPointRecyclerView.adapter = tlAdapter

        footPrintViewModel.dateList.observe(
            this@GoogleFootPrintActivity, ConsumerObserver(FootPrintObserver(this@GoogleFootPrintActivity, 3), 16)
        )
        dateAdapter.setOnItemClickListener(FootPrintItemClickListener(this@GoogleFootPrintActivity, 0))
        footPrintViewModel.selectedFPDataModel.observe(
            this@GoogleFootPrintActivity, ConsumerObserver(FootPrintObserver(this@GoogleFootPrintActivity, 4), 16)
        )
        footPrintViewModel.timeList.observe(
            this@GoogleFootPrintActivity, ConsumerObserver(FootPrintObserver(this@GoogleFootPrintActivity, 5), 16)
        )
        footPrintViewModel.pointList.observe(
            this@GoogleFootPrintActivity, ConsumerObserver(FootPrintObserver(this@GoogleFootPrintActivity, 6), 16)
        )
        timeRecyclerView.addOnScrollListener(
            FootPrintScrollListener(this@GoogleFootPrintActivity, timeLayoutManager, 0)
        )
        footPrintViewModel.selectedFPTimeModel.observe(
            this@GoogleFootPrintActivity, ConsumerObserver(FootPrintObserver(this@GoogleFootPrintActivity, 7), 16)
        )
        // One holder is created per onMapReady call and captured by the DispatchLambda, so each
        // selectedPoint emission sees the value left by the previous one. This local shadows the
        // marker field.
        val marker = Ref.ObjectRef<Any>()
        // Unlike the other ViewModel sources, selectedPoint is handled by a DispatchLambda rather
        // than a FootPrintObserver.
        footPrintViewModel.selectedPoint
            .observe(
                this, ConsumerObserver(DispatchLambda(16, this@GoogleFootPrintActivity, marker), 16)
            )
        footPrintViewModel.fpStopModel
            .observe(
                this, ConsumerObserver(FootPrintObserver(this@GoogleFootPrintActivity, 8), 16)
            )
        footPrintViewModel.clustersPointList
            .observe(
                this@GoogleFootPrintActivity, ConsumerObserver(FootPrintObserver(this@GoogleFootPrintActivity, 9), 16)
            )
        // The click listener index separates the stop-point list from the date list, which uses
        // index 0.
        tlAdapter.setOnItemClickListener(FootPrintItemClickListener(this@GoogleFootPrintActivity, 1))
        //地址类型
        findViewById<View>(R.id.cl_fp_type)?.setOnClickListener(FootPrintClickListener(this@GoogleFootPrintActivity, 2))
        LocationMgr.getInstance().footpointScaleTypeData.observe(this@GoogleFootPrintActivity, ConsumerObserver(
            FootPrintObserver(this@GoogleFootPrintActivity, 10), 16
        ))
        LocationMgr.getInstance().filterLargeShiftingBaseStationLiveData.observe(this@GoogleFootPrintActivity, ConsumerObserver(
            FootPrintObserver(this@GoogleFootPrintActivity, 11), 16
        ))
        LocationMgr.getInstance().footpointScaleStopTimeData.observe(this@GoogleFootPrintActivity, ConsumerObserver(
            FootPrintObserver(this@GoogleFootPrintActivity, 12), 16
        ))
        footPrintViewModel.firstSelectedFPTimeModel.observe(
            this@GoogleFootPrintActivity,
            ConsumerObserver(DispatchLambda(15, this@GoogleFootPrintActivity, timeLayoutManager), 16)
        )

        //设置禁区
        UserDataManager.getInstance().loadUserConfig()?.run {
            // Takes the first settings group whose mode equals the config's controlModel, then the
            // value of its first entry with code LocationLimit, which is a JSON list of areas.
            val controlName = settings.firstOrNull { it.mode == this.controlModel }?.setting
                ?.firstOrNull { it.code == "LocationLimit" }?.value
            // run is inline, so this return leaves onMapReady. It is the last block, so no other
            // setup is skipped.
            if (controlName.isNullOrEmpty()) {
                return
            }
            // An empty parsed list returns as well, leaving the map with no circles.
            val dataList = JsonUtils.fromJsonList(LocationWeilanModel::class.java, controlName)
            if (dataList.isEmpty()) {
                return
            }
            // Each area becomes one circle whose radius is in metres. For example, an entry with
            // lat 22.5, lng 114.0 and radius 500 draws a 500 m circle centred on that point, with
            // a translucent blue fill and a more opaque blue 2px stroke.
            for (i in dataList) {
                LatLng(i.lat, i.lng).run circle@{
                    googleMap?.addCircle(
                        CircleOptions()
                            .center(this@circle)
                            .radius(i.radius.toDouble())
                            .fillColor(Color.parseColor("#220000FF"))
                            .strokeColor(Color.parseColor("#AA0000FF"))
                            .strokeWidth(2f)
                    )
                }
            }
        }
    }

    /**
     * Pauses the MapView after the activity and logs the step.
     */
    override fun onPause() {
        super.onPause()
        mapView?.onPause()
        j0_2.y(
            LogFormatter.createScope(TAG, "tag", "onPause success", "msg"), t0_2.b,
            LogUploadTask("INFO", TAG, "onPause success", null, 8), 2
        )
    }

    /**
     * Resumes the MapView after the activity and logs the step.
     */
    override fun onResume() {
        super.onResume()
        mapView?.onResume()
        j0_2.y(
            LogFormatter.createScope(TAG, "tag", "onResume success", "msg"), t0_2.b,
            LogUploadTask("INFO", TAG, "onResume success", null, 8), 2
        )
    }

    /**
     * Lets the MapView store its own state in the same bundle that onCreate later passes back to
     * mapView.onCreate.
     */
    public override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mapView?.onSaveInstanceState(outState)
        j0_2.y(
            LogFormatter.createScope(TAG, "tag", "onSaveInstanceState success", "msg"), t0_2.b,
            LogUploadTask("INFO", TAG, "onSaveInstanceState success", null, 8), 2
        )
    }

    companion object {
        /**
         * The log tag for every local and uploaded log line in this activity. It differs from the
         * class name.
         */
        private const val TAG = "FootPrintActivity"
        const val ZERO = 0
    }
}
