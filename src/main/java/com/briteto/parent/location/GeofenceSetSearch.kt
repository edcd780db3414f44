package com.briteto.parent.location

import android.view.View
import app.geofence.TianDiTuSearchItem
import app.location.LocationMgr
import app.support.AppUtils
import com.huawei.hms.maps.model.LatLng
import com.yiqicheng.parental.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import resources.ResourceUtils

/*
 * The search and address parts of the Huawei geofence editor: the POI search (PoiSearchContinuation)
 * hands its sorted results or its failure back here, and a picked point gets its address by
 * reverse geocoding.
 */

/** Shows the POI search results for [keyword]; an empty answer hides the list. */
fun GeofenceSetActivity.showSearchResults(items: List<TianDiTuSearchItem>, keyword: String) {
    hideLoading()
    // A result for a keyword the user has already changed or cleared is dropped.
    if (binding.addressSearchInput.text.toString().trim() != keyword) return
    searchAdapter?.setNewData(items.toMutableList())
    binding.searchResultsList.visibility = if (items.isEmpty()) View.GONE else View.VISIBLE
}

/** Removes the loading overlay of a running search. */
fun GeofenceSetActivity.hideLoading() {
    AppUtils.dismissLoadingViews()
}

/** A failed search leaves no stale results on screen. */
fun GeofenceSetActivity.onSearchError(e: Exception) {
    hideLoading()
    clearSearchResults()
}

/** Reverse-geocodes [latLng] and shows the address (or the tap-on-map hint) under the name. */
suspend fun GeofenceSetActivity.fetchAddressFromTianDiTu(latLng: LatLng) {
    lookupAddress(latLng, this)
}

/** Same as [fetchAddressFromTianDiTu], the form the map-ready code calls. */
suspend fun lookupAddress(latLng: LatLng, activity: GeofenceSetActivity) {
    val address = try {
        LocationMgr.instance.geocodeWithHuawei(latLng.latitude, latLng.longitude, null).address
    } catch (e: Exception) {
        AppLogger.e("GeofenceSetActivity", "lookupAddress: ${e.message}")
        ""
    }
    withContext(Dispatchers.Main) {
        // The point may have moved again while the lookup ran; only the latest one is labelled.
        if (activity.center == latLng) {
            activity.binding.addressText.text =
                address.ifEmpty { ResourceUtils.getString(activity, R.string.geofence_click_map_hint) }
        }
    }
}
