package app.geofence

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import app.bootstrap.AppUrls
import app.bootstrap.MkWebBridge
import app.collections.CollectionConstants
import app.control.LoginMgr
import app.control.UserDataManager
import app.location.LocationMgr
import app.main.TypedWrapper
import app.melnelin.ConsumerObserver
import app.ui.binding.LocationFragmentBinding
import app.util.stringRes
import base.BaseFragment
import com.briteto.parent.command.mainhub.HubCommandSender
import com.briteto.parent.command.model.CommandModel
import com.briteto.parent.hometabbar.HomeActivity
import com.briteto.parent.location.GeofenceListActivity
import com.briteto.parent.location.GoogleFootPrintActivity
import com.briteto.parent.location.model.AppLocationTable
import com.drabelia.mkbase.utils.DateUtils
import com.drabelia.mkwebview.MKWebViewActivity
import com.drabelia.mkwebview.model.MKWebConfig
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.yiqicheng.parental.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import java.util.UUID

/**
 * The overseas location tab: the selected child's last reported location on a Google map, with
 * its address and device status, and the actions of the location tab (message list, footprint,
 * move to the child, request a fresh fix, map type, settings, geofences). It shares the layout of
 * the Huawei tab and hides the Huawei map view.
 */
class GoogleLocationFragment() : BaseFragment(R.layout.fragment_location), OnMapReadyCallback {
    var mapView: MapView? = null
    var googleMap: GoogleMap? = null
    var circleMarker: Marker? = null
    var infoMarker: Marker? = null

    val logTag = "GoogleLocationFragment"

    private var cachedBinding: LocationFragmentBinding? = null

    private var lookupScope: CoroutineScope? = null

    val binding: LocationFragmentBinding
        get() = cachedBinding ?: LocationFragmentBinding.bind(requireView()).also { cachedBinding = it }

    override fun initView() {
    }

    /** Back always returns to the home tab. */
    override fun onBackPressedSupport(): Boolean {
        (_mActivity as? HomeActivity)?.selectHomeTab()
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        cachedBinding = null
        lookupScope = MainScope()
        findViewById<View>(R.id.mHomeMapView)?.visibility = View.GONE
        mapView = findViewById(R.id.mHomeGoogleMapView)
        mapView?.visibility = View.VISIBLE
        mapView?.onCreate(savedInstanceState?.getBundle(MAP_VIEW_BUNDLE_KEY))
        mapView?.getMapAsync(this)
        binding.deviceNameText.text = "GoogleMap"
        LoginMgr.instance.bindInfoLiveData.observe(viewLifecycleOwner, ConsumerObserver(LocationUpdateCallback(this, 7), 20))
        binding.settingLayout.setOnClickListener { openLocationSettings() }
        binding.geofencingLayout.setOnClickListener { openGeofenceList() }
        binding.recordLayout.setOnClickListener { openMessageList() }
        binding.footprintLayout.setOnClickListener { openFootPrint() }
        binding.taLocationLayout.setOnClickListener { moveCameraToDevice() }
        binding.refreshButtonLayout.setOnClickListener { requestLocation() }
        binding.mapTypeLayout.setOnClickListener { switchMapType() }
    }

    override fun onMapReady(map: GoogleMap) {
        googleMap = map
        map.uiSettings.isZoomControlsEnabled = false
        map.uiSettings.isMyLocationButtonEnabled = false
        val owner = viewLifecycleOwner
        val locationMgr = LocationMgr.instance
        locationMgr.disableRotationGestureData.observe(owner, ConsumerObserver(LocationUpdateCallback(this, 0), 20))
        locationMgr.disableTiltGestureData.observe(owner, ConsumerObserver(LocationUpdateCallback(this, 3), 20))
        locationMgr.locationMapTypeData.observe(owner, ConsumerObserver(LocationUpdateCallback(this, 4), 20))
        UserDataManager.instance.emptyPair.observe(owner, ConsumerObserver(::onRealtimeLocation, 20))
        UserDataManager.instance.locationInfo.observe(owner, ConsumerObserver(::onLocationInfo, 20))
    }

    /** A new realtime location (deviceUserId, JSON) of the selected child is drawn at once. */
    private fun onRealtimeLocation(value: Any?) {
        val pair = value as Pair<*, *>? ?: return
        val json = pair.second as? String
        if (pair.first != LoginMgr.instance.selectBindUserId2 || json.isNullOrEmpty()) return
        val table = com.drabelia.mkbase.utils.JsonUtils.fromJson(AppLocationTable::class.java, json) ?: return
        updateMarkers(table)
    }

    private fun onLocationInfo(value: Any?) {
        val table = value as AppLocationTable?
        if (table == null) {
            clearMarkers()
            return
        }
        updateMarkers(table)
    }

    private fun clearMarkers() {
        circleMarker?.remove()
        infoMarker?.remove()
        circleMarker = null
        infoMarker = null
    }

    /**
     * Draws the selected child's location (a location of another child, or one without a fix, is
     * ignored), moves the camera to it at zoom 16 or closer, and looks its address up.
     */
    fun updateMarkers(location: AppLocationTable) {
        val loginMgr = LoginMgr.instance
        val user = loginMgr.selectedBindUser
        if (user == null) {
            binding.deviceNameText.text = "GoogleMap"
            clearMarkers()
            return
        }
        if (loginMgr.isVipExpired(_mActivity, false)) {
            binding.deviceNameText.text = stringRes(R.string.home_you_membership_expired)
            clearMarkers()
            return
        }
        if (location.userId != user.deviceUserId || location.latitude == 0.0) return
        val map = googleMap ?: return
        val position = LatLng(location.latitude, location.longitude)
        val snippet = DateUtils.formatRelativeTime(location.timeMillis)
        if (circleMarker == null || infoMarker == null) {
            clearMarkers()
            circleMarker = map.addMarker(
                MarkerOptions().position(position)
                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.marker_circle_64))
                    .anchor(0.5f, 0.5f).zIndex(1.0f).rotation(location.heading)
            )
            infoMarker = map.addMarker(
                MarkerOptions().position(position)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_jiechengshuhu_niu))
                    .anchor(0.5f, 0.5f).zIndex(3.0f).rotation(location.heading)
                    .title(user.name).snippet(snippet).infoWindowAnchor(0.5f, 0.5f)
            )
        } else {
            circleMarker?.position = position
            infoMarker?.position = position
            infoMarker?.rotation = location.heading
            infoMarker?.title = user.name
            infoMarker?.snippet = snippet
        }
        moveCamera(location)
        lookupScope?.launch(Dispatchers.IO) {
            try {
                LocationFetcher(user, location, this@GoogleLocationFragment).run()
            } catch (e: Throwable) {
                Log.e(logTag, "address lookup failed: $e")
            }
        }
    }

    private fun moveCamera(location: AppLocationTable) {
        val map = googleMap ?: return
        val zoom = if (map.cameraPosition.zoom > 16.0f) map.cameraPosition.zoom else 16.0f
        map.animateCamera(
            CameraUpdateFactory.newCameraPosition(
                CameraPosition(LatLng(location.latitude, location.longitude), zoom, 0.0f, 0.0f)
            )
        )
        infoMarker?.showInfoWindow()
    }

    private fun deviceReady(): Boolean = !LoginMgr.instance.ensureDeviceBound(_mActivity, false)

    fun openFootPrint() {
        if (deviceReady() && !LoginMgr.instance.checkVipValid(_mActivity, true)) {
            startActivity(Intent(_mActivity, GoogleFootPrintActivity::class.java))
        }
    }

    fun openGeofenceList() {
        if (deviceReady() && !LoginMgr.instance.checkVipValid(_mActivity, true)) {
            startActivity(Intent(_mActivity, GeofenceListActivity::class.java))
        }
    }

    /** Settings check only the membership, not the binding. */
    fun openLocationSettings() {
        if (!LoginMgr.instance.checkVipValid(_mActivity, true)) {
            com.briteto.parent.location.LocationSettingActivity.start(_mActivity, ActionCallback(2))
        }
    }

    fun openMessageList() {
        if (deviceReady() && !LoginMgr.instance.checkVipValid(_mActivity, true)) {
            val hideNav: (MKWebConfig) -> Unit = { config -> config.showNav = false }
            MKWebViewActivity.start(
                _mActivity,
                AppUrls.getWebUrl() + "MessageList?type=2&language=\${language}&token=\${token}&userid=\${userid}",
                MkWebBridge.instance,
                hideNav
            )
        }
    }

    fun moveCameraToDevice() {
        if (!deviceReady() || LoginMgr.instance.isVipExpired(_mActivity, true)) return
        val location = UserDataManager.loadAppLocation() ?: return
        if (location.latitude == 0.0) return
        val user = LoginMgr.instance.selectedBindUser
        if (location.userId != LoginMgr.instance.selectBindUserId2 && location.deviceId != user?.deviceId) return
        moveCamera(location)
    }

    /**
     * Asks the selected child for a fresh fix: the LocationOn command through the hub, and for an
     * iOS child also the server's location request. The answer arrives as a new realtime location.
     */
    fun requestLocation() {
        val loginMgr = LoginMgr.instance
        if (!deviceReady() || loginMgr.isVipExpired(_mActivity, true)) return
        val command = CommandModel("LocationOn", CollectionConstants.DEFAULT)
        command.commandId = UUID.randomUUID().toString()
        HubCommandSender.sendCommand(loginMgr.selectedBindUser, command, TypedWrapper(this, 13))
        LocationMgr.instance.refreshIosLocation()
    }

    /** Toggles the map between the normal (or night) type and terrain. */
    fun switchMapType() {
        val map = googleMap ?: return
        if (map.mapType != GoogleMap.MAP_TYPE_TERRAIN) {
            map.mapType = GoogleMap.MAP_TYPE_TERRAIN
            binding.tvMapType.text = stringRes(R.string.loacation_map_type_normal)
        } else {
            map.mapType = GoogleMap.MAP_TYPE_NORMAL
            binding.tvMapType.text = stringRes(R.string.loacation_map_type_terrain)
        }
    }

    override fun onResume() {
        super.onResume()
        mapView?.onResume()
        UserDataManager.loadAppLocation()?.let { if (googleMap != null) updateMarkers(it) }
    }

    override fun onStart() {
        super.onStart()
        mapView?.onStart()
    }

    override fun onStop() {
        super.onStop()
        mapView?.onStop()
    }

    override fun onPause() {
        super.onPause()
        mapView?.onPause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        try {
            mapView?.onDestroy()
        } catch (e: Throwable) {
            Log.e(logTag, "onDestroy Throwable = $e")
        }
        mapView = null
        googleMap = null
        circleMarker = null
        infoMarker = null
        cachedBinding = null
        lookupScope?.cancel()
        lookupScope = null
    }

    override fun onLowMemory() {
        super.onLowMemory()
        mapView?.onLowMemory()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        val bundle = outState.getBundle(MAP_VIEW_BUNDLE_KEY) ?: Bundle().also {
            outState.putBundle(MAP_VIEW_BUNDLE_KEY, it)
        }
        mapView?.onSaveInstanceState(bundle)
    }

    companion object {
        const val MAP_VIEW_BUNDLE_KEY = "MapViewBundleKey"
    }
}
