package device

import com.briteto.parent.login.model.BindUserModel
import com.briteto.parent.login.model.DeviceStateModel

/** Device kinds that change what the child settings screen offers. */
object DeviceChecks {
    /** An iPhone / iPad: the bound user or the reported device brand is "iOS". */
    @JvmStatic
    fun isIosDevice(bindUser: BindUserModel, deviceState: DeviceStateModel): Boolean =
        bindUser.isIOS || deviceState.BRAND == "iOS"

    /** A HarmonyOS device controlled through the system (MdmType "ROM"), which has no launcher icon to hide. */
    @JvmStatic
    fun isMdmConfigured(bindUser: BindUserModel, deviceState: DeviceStateModel): Boolean =
        bindUser.isHarmonyOSMDM
}
