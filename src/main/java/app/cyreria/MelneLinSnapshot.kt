/*
 * Captures, as one immutable value, what the repository derives for a child: the bind record,
 * device and iOS MDM state, the active mode with its settings, and derived flags and age. The
 * companion copy lets Java callers change four fields through a bit mask while the other fields
 * are copied as they are.
 */
package app.cyreria

import com.briteto.parent.login.model.BindUserModel
import com.briteto.parent.login.model.DeviceStateModel
import com.briteto.parent.login.model.IOSMDMDeviceState
import com.briteto.parent.login.model.strategy.SettingItem

data class MelneLinSnapshot(
    @JvmField val bindUser: BindUserModel,
    val deviceState: DeviceStateModel,
    val iosMdmState: IOSMDMDeviceState?,
    val controlMode: String,
    val currentSettings: List<SettingItem>,
    @JvmField val showLauncherIcon: Boolean,
    @JvmField val controlPaused: Boolean,
    val childAge: Int,
    val isNewGuardian: Boolean,
) {
    /**
     * For example, mask 33 (1 + 32) keeps bindUser and showLauncherIcon from snapshot and takes
     * controlPaused and childAge from the arguments. When bit 0 is clear, bindUser must be
     * non-null or the !! throws; other bits have no effect.
     */
    companion object {
        /** copy() for Java callers: a set bit of mask (0 bindUser, 5 showLauncherIcon, 6 controlPaused, 7 childAge) keeps that value of snapshot. */
        @JvmStatic
        fun copy(snapshot: MelneLinSnapshot, bindUser: BindUserModel?, showLauncherIcon: Boolean, controlPaused: Boolean, childAge: Int, mask: Int) = snapshot.copy(
            bindUser = if (mask and 1 != 0) snapshot.bindUser else bindUser!!,
            showLauncherIcon = if (mask and 32 != 0) snapshot.showLauncherIcon else showLauncherIcon,
            controlPaused = if (mask and 64 != 0) snapshot.controlPaused else controlPaused,
            childAge = if (mask and 128 != 0) snapshot.childAge else childAge,
        )
    }
}
