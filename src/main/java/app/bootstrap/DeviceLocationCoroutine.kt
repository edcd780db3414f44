package app.bootstrap

import app.control.UserDataManager
import app.location.LocationMgr
import com.briteto.parent.location.model.AppLocationTable
import com.briteto.parent.login.model.BindUserModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Implements a suspend function of CoroutineScope, so an instance can be passed directly as a
 * coroutine body.
 */
internal class DeviceLocationCoroutine(
    private val model: BindUserModel,
    private val locationTable: AppLocationTable,
    private val dataSource: HuaweiLocationFragment,
    @Suppress("UNUSED_PARAMETER") continuation: Any?,
    private val variant: Int,
) : suspend (CoroutineScope) -> Unit {
    // Looks up the device name and resolves the stored location, then hands both over on the main dispatcher.
    override suspend fun invoke(scope: CoroutineScope) {
        val deviceState = UserDataManager.loadDeviceState()
        // Uses the marketing name when device state loads and has one; otherwise it falls back to
        // the bound user's model.
        val deviceName = deviceState?.marketingName ?: model.model
        val latitude = locationTable.latitude
        val longitude = locationTable.longitude
        val address = locationTable.address
        // Runs on the caller's dispatcher, before the switch to Main, using the table's
        // coordinates and stored address.
        val resolvedAddress = LocationMgr.instance.resolveAddress(latitude, longitude, address)
        // InfoPanelUpdater serves as the withContext block, so its work runs on the main
        // dispatcher.
        withContext(Dispatchers.Main, InfoPanelUpdater(dataSource, model, deviceName, resolvedAddress, locationTable, null, variant))
    }
}
