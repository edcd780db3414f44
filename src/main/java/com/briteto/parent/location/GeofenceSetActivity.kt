package com.briteto.parent.location

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.GeofenceSetBinding as ActivityGeofenceSetBinding
import com.briteto.parent.location.model.LocationWeilanModel
import com.google.gson.Gson
import com.huawei.hms.maps.CameraUpdateFactory
import com.huawei.hms.maps.HuaweiMap
import com.huawei.hms.maps.OnMapReadyCallback
import com.huawei.hms.maps.model.BitmapDescriptorFactory
import com.huawei.hms.maps.model.Circle
import com.huawei.hms.maps.model.CircleOptions
import com.huawei.hms.maps.model.LatLng
import com.huawei.hms.maps.model.Marker
import com.huawei.hms.maps.model.MarkerOptions
import com.drabelia.mkbase.base.BaseActivity
import com.yiqicheng.parental.R
import app.control.UserDataManager
import app.dashboard.EditorActionHandler
import app.data.TaggedHolder as ViewBindingDelegate
import app.geofence.GeofenceSaveClickListener
import app.geofence.GeofenceSetClickListener
import input.FocusChangeHandler
import input.InputTextWatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import main.RadiusSeekBarListener
import app.util.stringRes as getStringRes

/**
 * Edits one geofence on a Huawei map. The model arrives as JSON under "extra_geofence".
 */
class GeofenceSetActivity : BaseActivity(R.layout.activity_geofence_set),
    OnMapReadyCallback {

    val binding: ActivityGeofenceSetBinding by ViewBindingDelegate(ActivityGeofenceSetBinding::class.java, this)
    // 地图和标记
    private var map: HuaweiMap? = null
    var marker: Marker? = null
    var circle: Circle? = null
    var center: LatLng? = null
    var geofenceModel: LocationWeilanModel? = null
    var hasInitialModel: Boolean = false
    var searchJob: Job? = null
    var radius = 200.0
    var searchAdapter: TianDiTuSearchAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppLogger.i(TAG, "onCreate")
        val key = intent.getStringExtra("extra_geofence")
        // An absent or empty extra, or the literal text "null", means a new geofence with no
        // initial model.
        if (key.isNullOrEmpty() || key == "null") {
            hasInitialModel = false
        } else {
            geofenceModel = Gson().fromJson(key, LocationWeilanModel::class.java)
            hasInitialModel = true
        }
    }

    override fun initView() {
        // 初始化地图
        binding.mapView.onCreate(null)
        binding.mapView.getMapAsync(this)

        // 设置返回按钮点击事件
        binding.titleBar.setOnBackClickListener(GeofenceSaveClickListener(this, 0))

        // 初始化搜索适配器和列表
        searchAdapter = TianDiTuSearchAdapter()
        binding.searchResultsList.layoutManager = LinearLayoutManager(this)
        binding.searchResultsList.adapter = searchAdapter
        searchAdapter?.setOnItemClickListener(GeofenceSetClickListener(this))

        // 设置搜索相关监听器
        setupSearchListeners()
        setupSeekBar()

        binding.confirmLayout.setOnClickListener(GeofenceSaveClickListener(this, 1))

        // This shows the default 200 m before the map is ready. onMapReady overwrites it with the
        // model's radius.
        setRadiusUi(radius)
    }

    /**
     * 设置搜索功能相关的监听器
     */
    private fun setupSearchListeners() {
        // 地址搜索框焦点变化监听器
        binding.addressSearchInput.onFocusChangeListener = FocusChangeHandler(this, 2)

        // 地址搜索框文本变化监听器
        binding.addressSearchInput.addTextChangedListener(InputTextWatcher(this, 4))

        // 搜索框键盘事件
        binding.addressSearchInput.setOnEditorActionListener(EditorActionHandler(this, 4))
    }

    private fun setupSeekBar() {
        binding.radiusSeekBar.setOnSeekBarChangeListener(RadiusSeekBarListener(this, 1))
    }

    /**
     * 地图就绪后显示传入的围栏或默认位置
     */
    override fun onMapReady(map: HuaweiMap) {
        AppLogger.i(TAG, "onMapReady")
        this.map = map

        map.setOnMapClickListener(GeofenceSetClickListener(this))

        // 如果有传递过来的围栏信息
        if (hasInitialModel && geofenceModel != null) {
            val gf = geofenceModel ?: return
            binding.geofenceNameInput.setText(gf.tagName)
            radius = gf.radius
            setRadiusUi(radius)
            // A latitude or longitude of exactly 0.0 counts as unset. The name and radius are
            // shown, but no marker is placed and center stays null.
            if (gf.lat == 0.0 || gf.lng == 0.0) return

            val home = LatLng(gf.lat, gf.lng)
            center = home
            binding.addressText.text = gf.address.ifEmpty {
                getStringRes(R.string.geofence_click_map_hint)
            }
            // 地图显示标记点
            placeMarker(home, radius, true)
        } else { // 否则默认显示当前storage中存储的坐标
            val appLocationTable = UserDataManager.instance.loadAppLocation()
            // A stored location is used only when both coordinates are above zero. Otherwise the
            // fixed default point is used.
            if (appLocationTable != null && appLocationTable.latitude > 0 && appLocationTable.longitude > 0) {
                center = LatLng(appLocationTable.latitude, appLocationTable.longitude)
            } else {
                // 默认的经纬度为天安门故宫
                center = LatLng(39.89945, 116.40769)
            }
            // center is assigned on both branches above, so this cannot be null.
            val current = center!!
            placeMarker(current, radius, true)
            // This coroutine is kept in searchJob, so onDestroy cancels it.
            searchJob = MainScope().launch(Dispatchers.IO) { lookupAddress(current, this@GeofenceSetActivity) }
        }
    }

    /**
     * Progress = (radius - 100) / 100, truncated: 200 m gives 1, 350 m gives 2, and 100 m gives 0.
     */
    internal fun setRadiusUi(radius: Double) {
        binding.radiusValueText.text = "${radius.toInt()}${getStringRes(R.string.word_meters)}"
        // 计算对应radius的seekBar的progress
        setRadiusSeekBarProgress(((radius - 100.0) / 100).toInt())
    }

    internal fun setRadiusSeekBarProgress(progress: Int) {
        if (binding.radiusSeekBar.progress != progress) {
            binding.radiusSeekBar.progress = progress
        }
    }

    internal fun placeMarker(
        home: LatLng,
        r: Double,
        moveCamera: Boolean
    ) {
        val options = MarkerOptions()
            .position(home)
            .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_jiechengshuhu_niu))
            .anchor(0.5f, 0.5f)
        // The old marker and circle references are overwritten and not removed here. While map is
        // null, nothing is drawn and both become null.
        marker = map?.addMarker(options)
        circle = drawCircle(home, r)
        if (moveCamera) {
            map?.animateCamera(
                CameraUpdateFactory.newLatLngZoom(home, 16f)
            )
        }
    }

    internal fun drawCircle(
        home: LatLng,
        r: Double
    ): Circle? {
        // The fill's leading 0x40 alpha makes it about 25% opaque, so the map stays visible under
        // the circle.
        val options = CircleOptions()
            .center(home)
            .radius(r)
            .strokeColor(Color.parseColor("#FF33FF"))
            .strokeWidth(3f)
            .fillColor(Color.parseColor("#401791fc"))
        return map?.addCircle(options)
    }

    /**
     * 隐藏软键盘
     */
    internal fun hideKeyboard() {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.hideSoftInputFromWindow(binding.addressSearchInput.windowToken, 0)
    }

    /**
     * 清除搜索结果
     */
    internal fun clearSearchResults() {
        searchAdapter?.setNewData(null)
        binding.searchResultsList.visibility = View.GONE
    }

    /**
     * The search box is cleared and loses focus before the default back handling runs.
     */
    override fun onBackPressedSupport() {
        // 清空搜索框并失去焦点
        binding.addressSearchInput.setText("")
        binding.addressSearchInput.clearFocus()
        hideKeyboard()
        super.onBackPressedSupport()
    }

    override fun onStart() {
        super.onStart()
        binding.mapView.onStart()
    }

    override fun onStop() {
        super.onStop()
        // 在Activity停止时移除适配器
        try {
            // The adapter is detached here and reattached in onResume.
            binding.searchResultsList.adapter = null
        } catch (e: Exception) {
            AppLogger.e(TAG, "Error removing adapter: ${e.message}")
        }
        binding.mapView.onStop()
    }

    override fun onPause() {
        super.onPause()
        // Search results are hidden and emptied on every pause, so they do not reappear when the
        // screen returns.
        try {
            // 清空搜索结果
            binding.searchResultsList.visibility = View.GONE
            searchAdapter?.setNewData(null)
        } catch (e: Exception) {
            AppLogger.e(TAG, "Error clearing search results: ${e.message}")
        }

        // 调用map的onPause方法
        binding.mapView.onPause()
    }

    override fun onResume() {
        super.onResume()
        // 调用map的onResume方法
        binding.mapView.onResume()

        // 适配器被移除时重新设置
        if (binding.searchResultsList.adapter == null && searchAdapter != null) {
            binding.searchResultsList.adapter = searchAdapter
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // 取消协程
        searchJob?.cancel()

        // 安全销毁map
        try {
            binding.mapView.onDestroy()
        } catch (e: Exception) {
            AppLogger.e(TAG, "Error destroying mapView: ${e.message}")
        }
    }

    override fun onLowMemory() {
        super.onLowMemory()
        try {
            binding.mapView.onLowMemory()
        } catch (e: Exception) {
            AppLogger.e(TAG, "Error handling low memory: ${e.message}")
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // 保存map状态
        try {
            // Any bundle already stored under the key is reused, and a new one is created
            // otherwise.
            var mapViewBundle = outState.getBundle(MAPVIEW_BUNDLE_KEY)
            if (mapViewBundle == null) {
                mapViewBundle = Bundle()
            }
            binding.mapView.onSaveInstanceState(mapViewBundle)
            outState.putBundle(MAPVIEW_BUNDLE_KEY, mapViewBundle)
        } catch (e: Exception) {
            AppLogger.e(TAG, "Error saving mapView state: ${e.message}")
        }
    }

    companion object {
        private const val TAG = "GeofenceSetActivity"
        private const val MAPVIEW_BUNDLE_KEY = "MapViewBundleKey"
    }
}
