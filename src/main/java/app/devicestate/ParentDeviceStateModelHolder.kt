package app.devicestate

import com.briteto.parent.log.devicestate.ParentDeviceStateModel

/** Holds the one ParentDeviceStateModel that DeviceStateCollector fills. */
object ParentDeviceStateModelHolder {
    @JvmStatic
    val instance: ParentDeviceStateModel = ParentDeviceStateModel()
}
