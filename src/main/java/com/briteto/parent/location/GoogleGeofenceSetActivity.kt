/*
 * Lets the user place a circular geofence on a Google map. It either edits a geofence passed in as
 * JSON through EXTRA_GEOFENCE, or starts a new one at a saved app location or a fixed fallback
 * point. onCreate checks Play Services, sets up the Places client, parses the extra and asks the
 * MapView for its map; onMapReady then stores the map and picks edit or create mode, and both
 * modes draw through showGeofence. The centre, radius, marker and circle live in activity fields
 * shared by these methods, and updateRadiusUi keeps the radius label and seek bar in step. Each
 * lifecycle callback reaches the MapView only when mapViewReady is true, and any throw there is
 * logged rather than propagated.
 */
package com.briteto.parent.location

import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.GoogleGeofenceSetBinding as ActivityGoogleGeofenceSetBinding
import com.briteto.parent.location.model.LocationWeilanModel
import com.briteto.parent.me.viewmodel.AppSettingMgr
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Circle
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.net.PlacesClient
import com.google.gson.Gson
import com.drabelia.mkbase.base.BaseActivity
import com.drabelia.mkbase.utils.ToastUtils
import com.yiqicheng.parental.R
import app.control.UserDataManager
import app.dashboard.EditorActionHandler
import app.data.TaggedHolder as ViewBindingDelegate
import app.geofence.AddressSearchAdapter
import app.geofence.GeofenceMapListener
import app.geofence.GeofencePlaceCallback
import app.geofence.GeofenceSaveClickListener2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import listeners.FocusChangeHandler
import listeners.TextChangeWatcher
import logging.LogFormatter as LogWriter
import main.RegionPickerCallback
import util.ResourceUtils

class GoogleGeofenceSetActivity : BaseActivity(R.layout.activity_google_geofence_set),
        OnMapReadyCallback {
    val binding: ActivityGoogleGeofenceSetBinding by ViewBindingDelegate(ActivityGoogleGeofenceSetBinding::class.java, this)
    var marker: Marker? = null
    var geofenceCircle: Circle? = null
    /**
     * Centre of the geofence. enterCreateMode always sets it, while enterEditMode sets it only
     * when the model has non-zero coordinates.
     */
    var centerLatLng: LatLng? = null
    /**
     * Current radius in meters. The default 200 maps to seek bar progress 1 in updateRadiusUi, and
     * edit mode replaces it with the model's radius.
     */
    var radiusMeters = 200.0
    var geofenceModel: LocationWeilanModel? = null
    /**
     * Set together with geofenceModel in onCreate, and only after a non-empty extra has been
     * parsed; onMapReady needs both to choose edit mode.
     */
    var hasGeofenceExtra = false

    /**
     * Reverse-lookup job started by enterCreateMode. onDestroy cancels it so that its Main-thread
     * write to tvAddress cannot run after the screen is gone.
     */
    var fragmentInstance: Job? = null

    lateinit var searchAdapter: AddressSearchAdapter
    /**
     * Stays null, like sessionToken, when Play Services are missing or Places initialisation
     * throws.
     */
    var placesClient: PlacesClient? = null
    var sessionToken: AutocompleteSessionToken? = null
    /**
     * True only once mapView.onCreate and getMapAsync have both returned without throwing; every
     * lifecycle forward below checks it.
     */
    var mapViewReady = false
    var playServicesAvailable = false
    var googleMap: GoogleMap? = null

    companion object {
        const val EXTRA_GEOFENCE = "extra_geofence"
        private const val DEFAULT_ZOOM = 16f
        /**
         * Radius at seek bar progress 0; each further step adds 100 meters.
         */
        private const val RADIUS_MIN = 100.0
    }

    override fun initView() {
        binding.titleBar.setOnBackClickListener(GeofenceSaveClickListener2(this, 0))

        searchAdapter =
            AddressSearchAdapter(GeofencePlaceCallback(this, 0))
        binding.rvSearchResult.apply {
            layoutManager = LinearLayoutManager(this@GoogleGeofenceSetActivity)
            adapter = searchAdapter
        }

        binding.etSearch.onFocusChangeListener = FocusChangeHandler(this, 3)
        binding.etSearch.addTextChangedListener(TextChangeWatcher(this, 5))

        binding.etSearch.setOnEditorActionListener(
                EditorActionHandler(this, 5)
        )

        binding.seekBarRadius.setOnSeekBarChangeListener(RegionPickerCallback(this, 2))

        binding.btnSave.setOnClickListener(GeofenceSaveClickListener2(this, 1))
        // Syncs the label and seek bar with the default radius before any map or model is loaded;
        // edit mode calls this again later with the model's radius.
        updateRadiusUi(radiusMeters)
    }


    fun hideKeyboard() {
        // Uses the search field's window token to hide the keyboard for that field; if the service
        // is missing, the call is simply skipped.
        val imm = getSystemService(INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.hideSoftInputFromWindow(binding.etSearch.windowToken, 0)
    }

    fun clearSearchResults() {
        // The predictions list is changed in place, so the adapter must be told to redraw before
        // the list is hidden.
        searchAdapter.predictions.clear()
        searchAdapter.notifyDataSetChanged()
        binding.rvSearchResult.visibility = View.GONE
    }
    fun updateRadiusUi(radius: Double) {
        // The label is the whole-meter value followed by the localized unit word; for example,
        // 200.0 becomes "200" plus the unit.
        binding.tvRadius.text = "${radius.toInt()}${ResourceUtils.getString(this, R.string.word_meters)}"
        // The seek bar moves in steps of 100 meters, starting at RADIUS_MIN
        val progress = ((radius - RADIUS_MIN) / 100).toInt()
        // Example: 350 gives (350 - 100) / 100 = 2.5, which truncates to 2. The progress is
        // assigned only when it differs from the current value.
        if (binding.seekBarRadius.progress != progress) {
            binding.seekBarRadius.progress = progress
        }
    }

    override fun onBackPressedSupport() {
        // Resets the search UI (text, focus, keyboard, result list) before the default back
        // handling runs.
        binding.etSearch.setText("")
        binding.etSearch.clearFocus()
        hideKeyboard()
        clearSearchResults()
        super.onBackPressedSupport()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Logging runs on a new IO coroutine so the write stays off the main thread; this scope is
        // not tied to the activity's lifecycle.
        CoroutineScope(Dispatchers.IO).launch(Dispatchers.IO) {
            LogWriter.write("INFO", "GoogleGeofenceSetActivity", "onCreate")
        }

        // Checked once here; the result gates both the Places setup and the map setup below.
        playServicesAvailable =
                GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this) ==
                        ConnectionResult.SUCCESS

        val ai = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA)
        val apiKey = ai.metaData.getString("com.google.android.geo.API_KEY") ?: ""
        if (playServicesAvailable) {
            try {
                // Places is initialised once per process. Later instances skip initialisation and
                // only create a client and a fresh autocomplete session token.
                if (!Places.isInitialized()) {
                    Places.initializeWithNewPlacesApiEnabled(applicationContext, apiKey)
                }
                placesClient = Places.createClient(this)
                sessionToken = AutocompleteSessionToken.newInstance()
            } catch (e: Exception) {
                val msg = "Places API init error: ${e.message}"
                Log.e("GoogleGeofenceSetActivity", msg)
                CoroutineScope(Dispatchers.IO).launch(Dispatchers.IO) {
                    LogWriter.write("ERROR", "GoogleGeofenceSetActivity", msg)
                }
            }
        }

        // An empty extra, or the literal text "null", counts as no geofence, so the screen stays
        // in create mode.
        intent.getStringExtra(EXTRA_GEOFENCE)?.takeIf { it.isNotEmpty() && it != "null" }?.let {
            geofenceModel = Gson().fromJson(it, LocationWeilanModel::class.java)
            hasGeofenceExtra = true
        }

        if (playServicesAvailable) {
            try {
                // The MapView must receive onCreate before getMapAsync; the map is then delivered
                // later through onMapReady.
                binding.mapView.onCreate(savedInstanceState)
                binding.mapView.getMapAsync(this)
                mapViewReady = true
            } catch (t: Throwable) {
                val msg = "initMap Throwable = $t"
                Log.e("GoogleGeofenceSetActivity", msg)
                CoroutineScope(Dispatchers.IO).launch(Dispatchers.IO) {
                    LogWriter.write("ERROR", "GoogleGeofenceSetActivity", msg)
                }
                mapViewReady = false
            }
        } else {
            // Without Play Services there is no map to show, so a toast is shown and the screen
            // closes.
            ToastUtils.show(0, "设备不支持GooglePlay服务")
            finish()
        }
    }

    override fun onStart() {
        super.onStart()
        // Forwarded only when the MapView was set up; a throw is logged, not propagated.
        if (mapViewReady) try {
            binding.mapView.onStart()
        } catch (t: Throwable) {
            val msg = "mapView onStart Throwable = $t"
            Log.e("GoogleGeofenceSetActivity", msg)
            CoroutineScope(Dispatchers.IO).launch(Dispatchers.IO) {
                LogWriter.write("ERROR", "GoogleGeofenceSetActivity", msg)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        if (mapViewReady) try {
            binding.mapView.onResume()
        } catch (t: Throwable) {
            val msg = "mapView onResume Throwable = $t"
            Log.e("GoogleGeofenceSetActivity", msg)
            CoroutineScope(Dispatchers.IO).launch(Dispatchers.IO) {
                LogWriter.write("ERROR", "GoogleGeofenceSetActivity", msg)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        if (mapViewReady) try {
            binding.mapView.onPause()
        } catch (t: Throwable) {
            val msg = "mapView onPause Throwable = $t"
            Log.e("GoogleGeofenceSetActivity", msg)
            CoroutineScope(Dispatchers.IO).launch(Dispatchers.IO) {
                LogWriter.write("ERROR", "GoogleGeofenceSetActivity", msg)
            }
        }
    }

    override fun onStop() {
        super.onStop()
        if (mapViewReady) try {
            binding.mapView.onStop()
        } catch (t: Throwable) {
            val msg = "mapView onStop Throwable = $t"
            Log.e("GoogleGeofenceSetActivity", msg)
            CoroutineScope(Dispatchers.IO).launch(Dispatchers.IO) {
                LogWriter.write("ERROR", "GoogleGeofenceSetActivity", msg)
            }
        }
    }

    override fun onDestroy() {
        fragmentInstance?.cancel()
        // The pending lookup job is cancelled first. Then the MapView is destroyed, before the
        // activity's own onDestroy runs.
        if (mapViewReady) try {
            binding.mapView.onDestroy()
        } catch (t: Throwable) {
            val msg = "mapView onDestroy Throwable = $t"
            Log.e("GoogleGeofenceSetActivity", msg)
            CoroutineScope(Dispatchers.IO).launch(Dispatchers.IO) {
                LogWriter.write("ERROR", "GoogleGeofenceSetActivity", msg)
            }
        }
        super.onDestroy()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        if (mapViewReady) try {
            binding.mapView.onLowMemory()
        } catch (t: Throwable) {
            val msg = "mapView onLowMemory Throwable = $t"
            Log.e("GoogleGeofenceSetActivity", msg)
            CoroutineScope(Dispatchers.IO).launch(Dispatchers.IO) {
                LogWriter.write("ERROR", "GoogleGeofenceSetActivity", msg)
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (mapViewReady) try {
            // Lets the MapView store its state in the same bundle that onCreate later passes back
            // to mapView.onCreate.
            binding.mapView.onSaveInstanceState(outState)
        } catch (t: Throwable) {
            val msg = "mapView onSaveInstanceState Throwable = $t"
            Log.e("GoogleGeofenceSetActivity", msg)
            CoroutineScope(Dispatchers.IO).launch(Dispatchers.IO) {
                LogWriter.write("ERROR", "GoogleGeofenceSetActivity", msg)
            }
        }
    }

    override fun onMapReady(map: GoogleMap) {
        CoroutineScope(Dispatchers.IO).launch(Dispatchers.IO) {
            LogWriter.write("INFO", "GoogleGeofenceSetActivity", "onMapReady")
        }
        // Stored before either mode runs, because showGeofence and drawCircle draw through this
        // field and do nothing while it is null.
        googleMap = map
        map.setOnMapClickListener(GeofenceMapListener(this, 0))

        // Edit mode needs both the flag and a parsed model; otherwise a new geofence is started.
        if (hasGeofenceExtra && geofenceModel != null) {
            enterEditMode(map)
        } else {
            enterCreateMode(map)
        }
    }

    private fun enterEditMode(map: GoogleMap) {
        val model = geofenceModel ?: return
        binding.etTagName.setText(model.tagName)
        radiusMeters = model.radius
        updateRadiusUi(radiusMeters)
        // The name and radius are applied first. A model whose latitude or longitude is exactly
        // 0.0 stops here, with no marker, no centre and no camera move.
        if (model.lat == 0.0 || model.lng == 0.0) return

        val center = LatLng(model.lat, model.lng)
        centerLatLng = center
        // An empty stored address is replaced by the tap-the-map hint.
        binding.tvAddress.text = model.address.takeIf { it.isNotEmpty() }
                ?: ResourceUtils.getString(this, R.string.geofence_click_map_hint)
        showGeofence(center, radiusMeters)
        map.animateCamera(CameraUpdateFactory.newLatLngZoom(center, DEFAULT_ZOOM))
    }

    private fun enterCreateMode(map: GoogleMap) {
        val userInfo = UserDataManager.instance.loadAppLocation()
        val targetLatLng =
                when {
                    // The saved app location is used only when its latitude is non-zero. Otherwise
                    // the fixed fallback point below is used.
                    userInfo != null && userInfo.latitude != 0.0 ->
                            LatLng(userInfo.latitude, userInfo.longitude)
                    else -> {
                        if (AppSettingMgr.getInstance().isCNCountry()) LatLng(39.89945, 116.40769)
                        else LatLng(39.89945, 116.40769)
                    }
                }

        centerLatLng = targetLatLng
        showGeofence(targetLatLng, radiusMeters)
        // The address lookup runs on IO and then switches to Main to write the label; a null
        // result shows the coordinates' toString instead.
        fragmentInstance = MainScope().launch(Dispatchers.IO) {
            val address = GooglePlacesHelper.searchAddress(targetLatLng)
            withContext(Dispatchers.Main) {
                binding.tvAddress.text = address ?: targetLatLng.toString()
            }
        }
        map.animateCamera(CameraUpdateFactory.newLatLngZoom(targetLatLng, DEFAULT_ZOOM))
    }

    fun showGeofence(center: LatLng, radiusMeters: Double) {
        // Each call adds a new marker and a new circle and keeps references to them in the fields.
        // The 0.5 anchor centres the icon on the point.
        marker = googleMap?.addMarker(
            MarkerOptions()
                .position(center)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_jiechengshuhu_niu))
                .anchor(0.5f, 0.5f)
        )
        geofenceCircle = drawCircle(center, radiusMeters)
        googleMap?.animateCamera(CameraUpdateFactory.newLatLngZoom(center, DEFAULT_ZOOM))
    }

    /**
     * Returns null while googleMap is unset. The fill colour is in AARRGGBB form with alpha 0x40,
     * so it is about a quarter opaque and the map shows through.
     */
    fun drawCircle(center: LatLng, radius: Double) =
        googleMap?.addCircle(
            CircleOptions()
                .center(center)
                .radius(radius)
                .strokeColor(Color.parseColor("#FF33FF"))
                .strokeWidth(3f)
                .fillColor(Color.parseColor("#401791fc"))
        )


}
