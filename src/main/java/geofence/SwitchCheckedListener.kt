package geofence

import android.widget.CompoundButton
import app.location.LocationMgr

/**
 * Stores a switch of the location settings screen: 0 turns rotation gestures on (its layout id
 * sw_RotateGesturesEnabled), 1 filters far-off base-station points from the footprint, 2 turns the
 * device (tilt) gestures on (sw_isTiltGesturesEnabled); the gesture settings are stored as
 * "disable" flags. A check that only mirrors the stored value writes nothing.
 */
class SwitchCheckedListener(private val index: Int) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        val locationMgr = LocationMgr.instance
        when (index) {
            0 -> if (locationMgr.disableRotationGestureData.value == isChecked) {
                locationMgr.setDisableRotationGesture(!isChecked)
            }

            1 -> if (locationMgr.filterLargeShiftingBaseStationLiveData.value != isChecked) {
                locationMgr.setFilterLargeShiftingBaseStation(isChecked)
            }

            else -> if (locationMgr.disableDeviceGesturesData.value == isChecked) {
                locationMgr.setDisableTiltGesture(!isChecked)
            }
        }
    }
}
