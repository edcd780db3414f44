/*
 * Pushes one stored setting value into the matching control of a LocationSettingActivity, with the
 * control chosen by index: switches for 0, 3 and any other index, and radio buttons for 1, 2, 4
 * and 5. A radio button is set only when it is not already checked. The numbering differs from
 * MapTypeRadioListener, where 0, 1, 2 and its else branch serve the groups that are 1, 2, 4 and 5
 * here.
 */
package app.geofence

import app.kotlin.IllegalBindStateException

import com.briteto.parent.location.LocationSettingActivity

/**
 * Implements (Any?) -> Unit so it can be passed as a one-argument callback; the argument's type
 * must suit the index, or the cast in that branch throws.
 */
class LocationSwitchListener(val activity: LocationSettingActivity, val index: Int) : (Any?) -> Unit {

    override fun invoke(it: Any?) {
        with(LocationSettingActivity) {
            when (index) {
                0 -> {
                    // The cast is to non-null Boolean, so a null value throws here. The switch
                    // shows the gesture on, the stored flag disables it.
                    activity.binding.thirdSwitch.isChecked = !(it as Boolean)
                }

                1 -> { //脚印地图缩放比例
                    // Values 0 to 2 check small, middle and large. Null or any other Int matches
                    // no branch and leaves the buttons as they are, while a non-Int throws.
                    when (it as Int?) {
                        0 -> if (!activity.binding.rbFootpointScaleSmall.isChecked) activity.binding.rbFootpointScaleSmall.isChecked = true
                        1 -> if (!activity.binding.rbFootpointScaleMiddle.isChecked) activity.binding.rbFootpointScaleMiddle.isChecked = true
                        2 -> if (!activity.binding.rbFootpointScaleLarge.isChecked) activity.binding.rbFootpointScaleLarge.isChecked = true
                    }
                }

                2 -> { //脚印地图缩放终止时间
                    // Unlike the Int branches, null is not ignored here: it throws
                    // IllegalBindStateException. false checks to-begin and true checks to-end.
                    when (it as Boolean?) {
                        false -> if (!activity.binding.rbFootpointScaleToBegin.isChecked) activity.binding.rbFootpointScaleToBegin.isChecked = true
                        true -> if (!activity.binding.rbFootpointScaleToEnd.isChecked) activity.binding.rbFootpointScaleToEnd.isChecked = true
                        else -> throw IllegalBindStateException()
                    }
                }

                3 -> {
                    // Mirrors the value without inverting it, unlike index 0 and the else branch;
                    // null throws.
                    activity.binding.firstSwitch.isChecked = it as Boolean
                }

                4 -> { //地图类型
                    // Value n checks rgMapType n for n from 0 to 4; other values and null change
                    // nothing.
                    when (it as Int?) {
                        0 -> if (!activity.binding.rgMapType0.isChecked) activity.binding.rgMapType0.isChecked = true
                        1 -> if (!activity.binding.rgMapType1.isChecked) activity.binding.rgMapType1.isChecked = true
                        2 -> if (!activity.binding.rgMapType2.isChecked) activity.binding.rgMapType2.isChecked = true
                        3 -> if (!activity.binding.rgMapType3.isChecked) activity.binding.rgMapType3.isChecked = true
                        4 -> if (!activity.binding.rgMapType4.isChecked) activity.binding.rgMapType4.isChecked = true
                    }
                }

                5 -> { //脚印地图类型
                    when (it as Int?) {
                        0 -> if (!activity.binding.rgFootpointMapType0.isChecked) activity.binding.rgFootpointMapType0.isChecked = true
                        1 -> if (!activity.binding.rgFootpointMapType1.isChecked) activity.binding.rgFootpointMapType1.isChecked = true
                        2 -> if (!activity.binding.rgFootpointMapType2.isChecked) activity.binding.rgFootpointMapType2.isChecked = true
                        3 -> if (!activity.binding.rgFootpointMapType3.isChecked) activity.binding.rgFootpointMapType3.isChecked = true
                        4 -> if (!activity.binding.rgFootpointMapType4.isChecked) activity.binding.rgFootpointMapType4.isChecked = true
                    }
                }

                else -> {
                    // Any index outside 0..5 lands here, so an unexpected index drives
                    // secondSwitch (tilt gestures on, the inverse of the stored flag).
                    activity.binding.secondSwitch.isChecked = !(it as Boolean)
                }
            }

        }
    }

}
