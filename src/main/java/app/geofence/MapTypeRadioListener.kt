/*
 * Turns a radio button choice on the location settings screen into a stored setting. The index
 * picks which group this instance serves, and the checked id picks the value. For each choice the
 * code reads the current value from the matching holder on LocationMgr.instance. Only if that
 * value differs does it call the store method first and then write the holder. Checking the button
 * for the value already held writes nothing.
 */
package app.geofence

import android.annotation.SuppressLint
import android.widget.RadioGroup

import app.location.LocationMgr

import com.briteto.parent.location.LocationSettingActivity
import com.yiqicheng.parental.R

/**
 * R.id values used as when branches raise lint's NonConstantResourceId warning, since ids are not
 * final constants in library modules; this silences it for the whole class.
 */
@SuppressLint("NonConstantResourceId")
class MapTypeRadioListener(val index: Int) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        // Index 0 serves the footpoint scale group, 1 the stop time group and 2 the map type
        // group. Any other index, 3 and above as well as negatives, serves the footpoint map type
        // group.
        when (index) {
            0 -> {//脚印地图缩放比例
                LocationSettingActivity.run {
                    // An id from another group, or -1 as RadioGroup passes after clearCheck,
                    // reaches else and is ignored.
                    when (checkedId) {
                        R.id.rb_footpoint_scale_small -> {
                            val instance = LocationMgr.instance
                            // The holder value may be null, and null != 0 is true. So with an
                            // empty holder, checking small still calls b(0, properties[10]) and
                            // sets the holder to 0; a second check of small then skips both.
                            if (instance.footpointScaleTypeData.value != 0) {
                                // Each group passes a fixed properties index to b: 10 for the
                                // scale, and 11 for the stop time below.
                                instance.footpointScaleType.b(
                                    0,
                                    LocationMgr.properties[10]
                                )
                                // Set after b, so the holder changes only once the store call has
                                // returned without throwing.
                                instance.footpointScaleTypeData.value = 0
                            }
                        }

                        R.id.rb_footpoint_scale_middle -> {
                            val instance = LocationMgr.instance
                            // The value 1 written here is what LocationSwitchListener's index 1
                            // maps back to rbFootpointScaleMiddle.
                            if (instance.footpointScaleTypeData.value != 1) {
                                instance.footpointScaleType.b(
                                    1,
                                    LocationMgr.properties[10]
                                )
                                instance.footpointScaleTypeData.value = 1
                            }
                        }

                        R.id.rb_footpoint_scale_large -> {
                            val instance = LocationMgr.instance
                            if (instance.footpointScaleTypeData.value != 2) {
                                instance.footpointScaleType.b(
                                    2,
                                    LocationMgr.properties[10]
                                )
                                instance.footpointScaleTypeData.value = 2
                            }
                        }

                        else -> {}
                    }
                }

            }

            1 -> {//脚印地图缩放终止时间
                LocationSettingActivity.run {
                    when (checkedId) {
                        R.id.rb_footpoint_scale_to_begin -> {
                            val instance = LocationMgr.instance
                            // The holder is Boolean: to-begin stores false and to-end stores true.
                            // A null holder counts as different, so either button writes.
                            if (instance.footpointScaleStopTimeData.value != false) {
                                instance.footpointScaleStopTime.b(
                                    false,
                                    LocationMgr.properties[11]
                                )
                                instance.footpointScaleStopTimeData.value =
                                    false
                            }
                        }

                        R.id.rb_footpoint_scale_to_end -> {
                            val instance = LocationMgr.instance
                            if (instance.footpointScaleStopTimeData.value != true) {
                                instance.footpointScaleStopTime.b(
                                    true,
                                    LocationMgr.properties[11]
                                )
                                instance.footpointScaleStopTimeData.value =
                                    true
                            }
                        }

                        else -> {}
                    }

                }
            }

            2 -> {//地图类型
                LocationSettingActivity.run {
                    when (checkedId) {
                        R.id.rg_map_type_0 -> {
                            val instance = LocationMgr.instance
                            if (instance.locationMapTypeData.value != 0) {
                                // Values 0 to 4 follow the digit in the button id.
                                // setLocationMapType runs before the holder is set, the same order
                                // as in the other groups.
                                instance.setLocationMapType(0)
                                // setValue is the same call as the value assignment used in the
                                // other groups.
                                instance.locationMapTypeData.setValue(0)
                            }
                        }

                        R.id.rg_map_type_1 -> {
                            val instance = LocationMgr.instance
                            if (instance.locationMapTypeData.value != 1) {
                                instance.setLocationMapType(1)
                                instance.locationMapTypeData.setValue(1)
                            }
                        }

                        R.id.rg_map_type_2 -> {
                            val instance = LocationMgr.instance
                            if (instance.locationMapTypeData.value != 2) {
                                instance.setLocationMapType(2)
                                instance.locationMapTypeData.setValue(2)
                            }
                        }

                        R.id.rg_map_type_3 -> {
                            val instance = LocationMgr.instance
                            if (instance.locationMapTypeData.value != 3) {
                                instance.setLocationMapType(3)
                                instance.locationMapTypeData.setValue(3)
                            }
                        }

                        R.id.rg_map_type_4 -> {
                            val instance = LocationMgr.instance
                            if (instance.locationMapTypeData.value != 4) {
                                instance.setLocationMapType(4)
                                instance.locationMapTypeData.setValue(4)
                            }
                        }

                        else -> {}
                    }
                }
            }
            else -> {//脚印地图类型
                // Same scheme as the map type group, but through setFootpointMapType and
                // footpointMapTypeData.
                LocationSettingActivity.run {

                    when (checkedId) {
                        R.id.rg_footpoint_map_type_0 -> {
                            val instance = LocationMgr.instance
                            if (instance.footpointMapTypeData.value != 0) {
                                instance.setFootpointMapType(0)
                                instance.footpointMapTypeData.value = 0
                            }
                        }

                        R.id.rg_footpoint_map_type_1 -> {
                            val instance = LocationMgr.instance
                            if (instance.footpointMapTypeData.value != 1) {
                                instance.setFootpointMapType(1)
                                instance.footpointMapTypeData.value = 1
                            }
                        }

                        R.id.rg_footpoint_map_type_2 -> {
                            val instance = LocationMgr.instance
                            if (instance.footpointMapTypeData.value != 2) {
                                instance.setFootpointMapType(2)
                                instance.footpointMapTypeData.value = 2
                            }
                        }

                        R.id.rg_footpoint_map_type_3 -> {
                            val instance = LocationMgr.instance
                            if (instance.footpointMapTypeData.value != 3) {
                                instance.setFootpointMapType(3)
                                instance.footpointMapTypeData.value = 3
                            }
                        }

                        R.id.rg_footpoint_map_type_4 -> {
                            val instance = LocationMgr.instance
                            if (instance.footpointMapTypeData.value != 4) {
                                instance.setFootpointMapType(4)
                                instance.footpointMapTypeData.value = 4
                            }
                        }

                        else -> {}
                    }
                }
            }
        }


    }

}
