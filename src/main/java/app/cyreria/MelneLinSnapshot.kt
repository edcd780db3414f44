package app.cyreria

import com.briteto.parent.login.model.BindUserModel
import com.briteto.parent.login.model.DeviceStateModel
import com.briteto.parent.login.model.IOSMDMDeviceState
import com.briteto.parent.login.model.strategy.SettingItem

/**
 * childAge is always in 2..19; iosMdmState is null when no stored state parses.
 */
data class MelneLinSnapshot(
    val bindUser: BindUserModel,
    val deviceState: DeviceStateModel,
    val iosMdmState: IOSMDMDeviceState?,
    val controlMode: String,
    val currentSettings: List<SettingItem>,
    val showLauncherIcon: Boolean,
    val controlPaused: Boolean,
    val childAge: Int,
    val isNewGuardian: Boolean,
)
