package app.location

import android.location.Geocoder
import android.util.Log
import androidx.lifecycle.MutableLiveData
import app.bootstrap.ActionDispatcher
import app.bootstrap.AppUrls
import app.control.AppDbProvider
import app.control.LoginMgr
import com.briteto.parent.location.model.AppLocationTable
import com.briteto.parent.location.model.LocationGeoModel
import com.drabelia.mkbase.http.Response
import com.drabelia.mkbase.utils.AppUtils
import com.drabelia.mkbase.utils.PreferenceDelegate
import http.HttpRequests
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import rxhttp.toAwait
import java.util.Locale
import kotlin.reflect.KProperty

/**
 * The child's location on the parent side: the map and footprint settings (kept in preferences and
 * published as LiveData), reverse geocoding of reported points (cached in the locationgeo table),
 * the filter for the day's footprint points, and the request that asks an iOS child for a fresh
 * fix. The reported points themselves come from the object store (UserDataManager and
 * FootPrintViewModel read them).
 */
class LocationMgr {

    /**
     * One stored setting, kept under its own preference key; b writes it, a reads it. The property
     * (one of [properties]) only names the setting; a missing one falls back to the map type's.
     */
    class LocationSetting<T>(key: String, defaultValue: T) {
        private val preference = PreferenceDelegate(key, defaultValue)

        operator fun getValue(thisRef: Any, property: KProperty<*>): T = preference.getValue(thisRef, property)

        operator fun setValue(thisRef: Any, property: KProperty<*>, value: T) =
            preference.setValue(thisRef, property, value)

        fun a(property: KProperty<*>?): T = preference.getValue(this, property ?: LocationMgr::locationMapTypeValue)

        fun b(value: T, property: KProperty<*>?) =
            preference.setValue(this, property ?: LocationMgr::locationMapTypeValue, value)
    }

    val disableRotationGesture = LocationSetting("location_disable_rotation_gesture", false)
    val disableTiltGesture = LocationSetting("location_disable_tilt_gesture", false)
    val filterLargeShiftingBaseStation = LocationSetting("location_filter_large_shifting_base_station", true)
    val locationMapType = LocationSetting("location_map_type", 0)
    val footpointMapType = LocationSetting("location_footpoint_map_type", 0)
    val footpointScaleType = LocationSetting("location_footpoint_scale_type", 1)

    @get:JvmName("footpointScaleStopTimeSetting")
    val footpointScaleStopTime = LocationSetting("location_footpoint_scale_stop_time", true)

    var disableRotationGestureValue: Boolean by disableRotationGesture
    var disableTiltGestureValue: Boolean by disableTiltGesture
    var filterLargeShiftingBaseStationValue: Boolean by filterLargeShiftingBaseStation
    var locationMapTypeValue: Int by locationMapType
    var footpointMapTypeValue: Int by footpointMapType
    var footpointScaleTypeValue: Int by footpointScaleType
    var footpointScaleStopTimeValue: Boolean by footpointScaleStopTime

    /** Map gestures on the location tab and the footprint maps: true switches the gesture off. */
    val disableRotationGestureData = MutableLiveData(disableRotationGestureValue)
    val disableTiltGestureData = MutableLiveData(disableTiltGestureValue)

    /** The settings screen's "device gestures" switch is the tilt gesture setting. */
    val disableDeviceGesturesData: MutableLiveData<Boolean> get() = disableTiltGestureData

    /** Whether far-off base-station fixes are left out of the footprint. */
    val filterLargeShiftingBaseStationLiveData = MutableLiveData(filterLargeShiftingBaseStationValue)

    /** Map type of the location tab and of the footprint map, 0..4 (0 follows night mode). */
    val locationMapTypeData = MutableLiveData(locationMapTypeValue)
    val footpointMapTypeData = MutableLiveData(footpointMapTypeValue)

    /** Footprint time axis scale: 0 small, 1 middle, 2 large. */
    val footpointScaleTypeData = MutableLiveData(footpointScaleTypeValue)

    /** Where the footprint time axis starts: true at the latest point, false at midnight. */
    val footpointScaleStopTimeData = MutableLiveData(footpointScaleStopTimeValue)

    /** Time of the last fresh-fix request, to keep taps from flooding the child. */
    private var lastRefreshTime = 0L

    fun getFootpointScaleStopTime(): Boolean = footpointScaleStopTimeData.value ?: footpointScaleStopTimeValue

    fun setLocationMapType(type: Int) {
        locationMapTypeValue = type
    }

    fun setFootpointMapType(type: Int) {
        footpointMapTypeValue = type
    }

    fun setDisableRotationGesture(disable: Boolean) {
        disableRotationGestureValue = disable
        disableRotationGestureData.value = disable
    }

    fun setDisableTiltGesture(disable: Boolean) {
        disableTiltGestureValue = disable
        disableTiltGestureData.value = disable
    }

    fun setFilterLargeShiftingBaseStation(filter: Boolean) {
        filterLargeShiftingBaseStationValue = filter
        filterLargeShiftingBaseStationLiveData.value = filter
    }

    /**
     * Asks the selected child for a fresh fix. Android children answer the LocationOn command sent
     * by the location tab; an iOS child is woken through the server, which queues a DeviceLocation
     * command for it. Nothing is sent more than once in 10 seconds, or without a logged-in user.
     */
    fun refreshIosLocation() {
        val loginMgr = LoginMgr.instance
        val user = loginMgr.selectedBindUser ?: return
        if (!user.isIOS) return
        val token = loginMgr.loginUserModel?.token ?: return
        if (token.isEmpty()) return
        val now = System.currentTimeMillis()
        if (now - lastRefreshTime in 0 until 10_000L) return
        lastRefreshTime = now
        val deviceUserId = user.deviceUserId
        MainScope().launch(Dispatchers.IO) {
            try {
                val response = HttpRequests.postForm(AppUrls.getWebsiteUrl() + "/device/location")
                    .add("token", token)
                    .add("deviceUserId", deviceUserId)
                    .toAwait<Response<Any>>()
                    .await()
                ActionDispatcher(2).invoke(response)
            } catch (e: Throwable) {
                ActionDispatcher(3).invoke(e)
            }
        }
    }

    /**
     * Leaves out, when the filter setting is on, points that are base-station fixes far off the
     * track: a cell fix with an accuracy worse than 1000 m, or one reached from the last kept point
     * faster than 50 m/s. Points without a fix (latitude 0) are dropped. The order is kept.
     */
    fun filterTempPoints(points: List<AppLocationTable>): List<AppLocationTable> {
        val located = points.filter { it.latitude != 0.0 }
        if (filterLargeShiftingBaseStationLiveData.value != true) {
            return ArrayList(located)
        }
        val kept = ArrayList<AppLocationTable>()
        for (point in located) {
            if (isBaseStation(point)) {
                if (point.accuracy > 1000f) continue
                val previous = kept.lastOrNull()
                if (previous != null) {
                    val seconds = (point.timeMillis - previous.timeMillis) / 1000.0
                    val distance = point.distanceTo(previous)
                    if (seconds > 0 && distance / seconds > 50.0) continue
                }
            }
            kept.add(point)
        }
        return kept
    }

    private fun isBaseStation(point: AppLocationTable): Boolean {
        val type = point.locationTypeName.lowercase(Locale.ROOT)
        return type.contains("基站") || type.contains("cell") || type.contains("lbs") || type.contains("station")
    }

    /** Address of a point on the Huawei map (CN); see [geocode]. */
    suspend fun geocodeWithHuawei(latitude: Double, longitude: Double, address: String?): LocationGeoModel =
        geocode(latitude, longitude, address)

    /** Address of a point on the Google map (overseas); see [geocode]. */
    suspend fun geocodeWithGoogle(latitude: Double, longitude: Double, address: String?): LocationGeoModel =
        geocode(latitude, longitude, address)

    /** The platform geocoder's answer for a point, without the cache. */
    suspend fun fetchGoogleGeocode(latitude: Double, longitude: Double): GeocodeResult {
        val found = lookupPlatform(latitude, longitude)
        return GeocodeResult(found?.first ?: "", found?.second ?: "")
    }

    /** Address and POI name of the location tab's point. */
    suspend fun resolveAddress(latitude: Double, longitude: Double, address: String?): GeocodeResult {
        val model = geocode(latitude, longitude, address)
        return GeocodeResult(model.aoiName, model.address)
    }

    /** Address and POI name of a footprint point. */
    suspend fun affiliateUpdate(latitude: Double, longitude: Double, address: String?): GeocodeResult =
        resolveAddress(latitude, longitude, address)

    /**
     * The address the child reported is used and remembered; otherwise the cached one for these
     * coordinates (to about 1 m); otherwise the platform geocoder's. Without any, the coordinates
     * themselves are shown, and nothing is cached.
     */
    private suspend fun geocode(latitude: Double, longitude: Double, address: String?): LocationGeoModel =
        withContext(Dispatchers.IO) {
            val key = locationKey(latitude, longitude)
            val dao = AppDbProvider.getChildDao()
            val now = System.currentTimeMillis()
            val cached = try {
                dao.getLocationGeo(key)
            } catch (e: Throwable) {
                Log.e(TAG, "getLocationGeo failed: $e")
                null
            }
            if (!address.isNullOrEmpty()) {
                val model = cached ?: LocationGeoModel(key)
                if (cached == null || cached.address != address) {
                    model.address = address
                    model.addTime = now
                    save(model)
                }
                return@withContext model
            }
            if (cached != null && cached.address.isNotEmpty()) {
                try {
                    dao.updateAddTime(now, key)
                } catch (e: Throwable) {
                    Log.e(TAG, "updateAddTime failed: $e")
                }
                return@withContext cached
            }
            val found = lookupPlatform(latitude, longitude)
            val model = LocationGeoModel(key)
            model.addTime = now
            if (found != null && found.second.isNotEmpty()) {
                model.aoiName = found.first
                model.address = found.second
                save(model)
            } else {
                model.address = String.format(Locale.ROOT, "%.6f, %.6f", latitude, longitude)
            }
            model
        }

    private fun save(model: LocationGeoModel) {
        try {
            AppDbProvider.getChildDao().insertLocationGeo(model)
        } catch (e: Throwable) {
            Log.e(TAG, "insertLocationGeo failed: $e")
        }
    }

    /** (POI name, address line) from the platform geocoder, or null when it has none. */
    @Suppress("DEPRECATION")
    private suspend fun lookupPlatform(latitude: Double, longitude: Double): Pair<String, String>? =
        withContext(Dispatchers.IO) {
            try {
                if (!Geocoder.isPresent()) return@withContext null
                val found = Geocoder(AppUtils.getApplication(), Locale.getDefault())
                    .getFromLocation(latitude, longitude, 1)
                    ?.firstOrNull() ?: return@withContext null
                val line = found.getAddressLine(0) ?: ""
                Pair(found.featureName ?: "", line)
            } catch (e: Throwable) {
                Log.e(TAG, "geocoder failed: $e")
                null
            }
        }

    private fun locationKey(latitude: Double, longitude: Double): String =
        String.format(Locale.ROOT, "%.5f,%.5f", latitude, longitude)

    companion object {
        const val TAG = "LocationMgr"

        @get:JvmName("instanceValue")
        val instance: LocationMgr
            get() = LocationHolder.instance

        /** The same manager; the footprint screen names it this way. */
        val pool: LocationMgr
            get() = LocationHolder.instance

        @JvmStatic
        fun getInstance(): LocationMgr = LocationHolder.instance

        /**
         * The stored settings' properties, at the slots their callers pass: 0 rotation, 1 tilt,
         * 2 base-station filter, 3 map type, 4 footprint map type, 10 footprint scale,
         * 11 footprint scale stop time.
         */
        @JvmField
        val properties: Array<KProperty<*>?> = arrayOf(
            LocationMgr::disableRotationGestureValue,
            LocationMgr::disableTiltGestureValue,
            LocationMgr::filterLargeShiftingBaseStationValue,
            LocationMgr::locationMapTypeValue,
            LocationMgr::footpointMapTypeValue,
            null, null, null, null, null,
            LocationMgr::footpointScaleTypeValue,
            LocationMgr::footpointScaleStopTimeValue,
        )

        fun refreshIosLocation() = getInstance().refreshIosLocation()
    }
}
