/*
 * Fills the location card's text views from one location record, the bound user and the live
 * device state, and runs on the main thread when called by LocationFetcher.
 */
package app.geofence

import app.control.UserDataManager
import app.util.stringRes

import com.briteto.parent.location.model.AppLocationTable
import com.briteto.parent.login.model.BindUserModel
import com.drabelia.mkbase.utils.DateUtils
import com.yiqicheng.parental.R

class LocationInfoUpdater(
    private val view: GoogleLocationFragment,
    private val first: BindUserModel,
    private val deviceName: String,
    private val locationText: String?,
    private val locationTable: AppLocationTable
) {
    fun run() {
        val binding = view.binding
        binding.nameText.text = "${first.name}(${deviceName})"
        binding.addressText.text = locationText.toString()
        // With no provider name the detail line is blank; otherwise it joins the provider name and
        // accuracy with the resource labels.
        binding.locationDetailText.text = if (locationTable.locationTypeName.isEmpty()) {
            ""
        } else {
            "${view.stringRes(R.string.word_provider)}:" +
                    "${locationTable.locationTypeName}," +
                    "${view.stringRes(R.string.word_accuracy)}:${locationTable.accuracy}${view.stringRes(R.string.word_meters)}"
        }
        binding.timeText.text = DateUtils.formatRelativeTime(locationTable.timeMillis)
        // Reads the current observable value; when it is null, battery and Wi-Fi both show "--".
        val deviceState = UserDataManager.instance.deviceState.value
        if (deviceState != null) {
            val wifiName = deviceState.networkWifiInfo
            // Wi-Fi info is cut off at its second-to-last underscore
            val index = wifiName.indices.filter { i -> wifiName[i]=='_' }
             binding.batteryText.text = "${deviceState.batteryPower}%"
            // For "home_net_5G_ab" the underscores sit at 4, 8 and 11, so the cut at 8 gives
            // "home_net"; fewer than two underscores keeps the whole name.
            binding.wifiText.text = if (index.size>=2){wifiName.substring(0, index[index.size - 2])}else{wifiName}
        } else {
            binding.batteryText.text = "--"
            binding.wifiText.text = "--"
        }
    }
}
