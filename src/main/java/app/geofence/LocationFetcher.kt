/*
 * Looks up a display name and a geocoded address for one location record, then switches to the
 * main dispatcher so LocationInfoUpdater can show them.
 */
package app.geofence

import app.control.UserDataManager

import com.briteto.parent.location.model.AppLocationTable
import com.briteto.parent.login.model.BindUserModel

import app.location.LocationMgr

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LocationFetcher(
    private val bindUser: BindUserModel,
    private val locationTable: AppLocationTable,
    private val view: GoogleLocationFragment
) {
    suspend fun run() {
        val deviceState = UserDataManager.instance.loadDeviceState()
        // Prefers the stored device state's marketing name and falls back to the bound user's
        // model when no state is loaded.
        val deviceName = deviceState?.marketingName ?: bindUser.model
        val latitude = locationTable.latitude
        val longitude = locationTable.longitude
        val address = locationTable.address
        val geocodeLocationModel =
            LocationMgr.instance.geocodeWithGoogle(latitude, longitude, address)
        val locationText = geocodeLocationModel.address
        // View fields are written only inside Dispatchers.Main, because UI updates belong on the
        // main thread.
        withContext(Dispatchers.Main) {
            LocationInfoUpdater(view, bindUser, deviceName, locationText, locationTable).run()
        }
    }
}
