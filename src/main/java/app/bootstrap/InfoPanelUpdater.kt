/*
 * Fills the location tab's info panel from a geocode result, a location point and the shared
 * device state. InfoPanelUpdater is the coroutine step that runs it. It stops once the fragment
 * has no view and may back-fill the location's address. It then calls updateInfoPanel, which
 * writes the device name, the address, the provider and accuracy line, the relative time, the
 * battery level and trimmed wifi text.
 */
package app.bootstrap

import app.control.UserDataManager
import app.location.GeocodeResult
import resources.ResourceUtils
import com.briteto.parent.location.model.AppLocationTable
import com.briteto.parent.login.model.BindUserModel
import com.drabelia.mkbase.utils.DateUtils
import com.yiqicheng.parental.R

/**刷新位置信息显示面板*/
private fun updateInfoPanel(
    viewModel: HuaweiLocationFragment,
    deviceId: BindUserModel,
    deviceModel: String,
    result: GeocodeResult,
    location: AppLocationTable,//当前位置点信息
) {
    viewModel.binding.tvDeviceName.text =
        "${deviceId.name}(${deviceModel})"
    viewModel.binding.tvAddress.text =
        result.address.toString()
    // The provider line stays empty when the location has no type name, so tvLocationInfo is
    // cleared rather than left showing an earlier point's data.
    var provider = ""
    if (location.locationTypeName.isNotEmpty()) {
        provider = ResourceUtils.getString(viewModel, R.string.word_provider) + ":${location.locationTypeName}," +
                    ResourceUtils.getString(viewModel, R.string.word_accuracy) + ":${location.accuracy}${ResourceUtils.getString(viewModel, R.string.word_meters)}"
    }
    viewModel.binding.tvLocationInfo.text = provider
    viewModel.binding.tvTime.text =
        DateUtils.formatRelativeTime(
            location.timeMillis
        )
    val data =
        UserDataManager.instance.deviceState.value
    // Without a cached device state, battery and wifi show placeholders; the name, address and
    // time have already been set above.
    if (data == null) {
        viewModel.binding.tvBattery.text = "--"
        viewModel.binding.tvWifi.text = "--"
        return
    }
    // Cut the wifi info before the second-to-last underscore
    val underscoreIndices = data.networkWifiInfo.indices
        .filter { data.networkWifiInfo[it] == '_' }
    // Example: "A_B_C_D" has underscores at 1, 3 and 5; the second-to-last is at 3, giving "A_B".
    // With fewer than two underscores the whole string is kept.
    val wifiSignalPattern = if (underscoreIndices.size >= 2) {
        data.networkWifiInfo.substring(0, underscoreIndices[underscoreIndices.size - 2])
    } else {
        data.networkWifiInfo
    }
    viewModel.binding.tvBattery.text =
        "${data.batteryPower}%"
    viewModel.binding.tvWifi.text = wifiSignalPattern
}

/**
 * Main-thread step of DeviceLocationCoroutine: shows the resolved address and the device status on
 * the location tab. [variant] 1 (an onResume lookup for a location stored without address) also
 * keeps the resolved address on the location.
 */
internal class InfoPanelUpdater(
    private val fragment: HuaweiLocationFragment,
    private val user: BindUserModel,
    private val deviceModel: String,
    private val result: GeocodeResult,
    private val location: AppLocationTable,
    @Suppress("UNUSED_PARAMETER") continuation: Any?,
    private val variant: Int,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        if (fragment.view == null) return
        if (variant == 1 && location.address.isEmpty()) {
            location.address = result.address
        }
        updateInfoPanel(fragment, user, deviceModel, result, location)
    }
}
