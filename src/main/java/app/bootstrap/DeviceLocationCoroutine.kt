package app.bootstrap

import app.control.UserDataManager
import app.location.LocationMgr
import com.briteto.parent.location.model.AppLocationTable
import com.briteto.parent.login.model.BindUserModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class DeviceLocationCoroutine(
    private val model: BindUserModel,
    private val locationTable: AppLocationTable,
    private val dataSource: HuaweiLocationFragment,
    private val variant: Int,
) : suspend (CoroutineScope) -> Unit {
    // Looks up the device name and resolves the stored location, then hands both over on the main dispatcher.
    override suspend fun invoke(scope: CoroutineScope) {
        val deviceState = UserDataManager.getDeviceState()
        // Falls back to the bound model when there is no device state or it has no marketing name.
        val deviceName = deviceState?.getMarketingName() ?: model.getModel()
        val latitude = locationTable.getLatitude()
        val longitude = locationTable.getLongitude()
        val address = locationTable.getAddress()
        val resolvedAddress = LocationMgr.instance.resolveAddress(latitude, longitude, address)
        // Only the updater runs on Main; the lookups above stay on the caller's dispatcher, and
        // invoke suspends until the updater finishes.
        withContext(Dispatchers.Main, InfoPanelUpdater(dataSource, model, deviceName, resolvedAddress, locationTable, null, variant))
    }
}
