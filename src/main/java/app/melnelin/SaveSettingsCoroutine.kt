package app.melnelin

import com.briteto.parent.login.model.strategy.SettingItem
import com.briteto.parent.melnelin.MelneLinActivity
import com.drabelia.mkbase.utils.ToastUtils
import com.yiqicheng.parental.R

/**
 * Sends the icon / pause switches of the child settings screen as control settings, after
 * MelneLinStateAction has shown the change locally.
 *
 * kind 0: [flag] shows (true) or hides the child app's launcher icon; hiding it on a device whose
 * channel does not take the commands ([unsupportedDevice]) also resumes the control.
 * kind 1: [flag] pauses (true) or resumes the control; on such a device the icon is shown again.
 * A refused save shows the reason and reloads the stored state, which undoes the local change.
 */
class SaveSettingsCoroutine(
    private val activity: MelneLinActivity,
    private val flag: Boolean,
    private val unsupportedDevice: Boolean,
    completion: Any?,
    private val kind: Int,
) : suspend () -> Any? {

    override suspend fun invoke(): Any? {
        val manager = activity.manager
        val items = ArrayList<SettingItem>()
        if (kind == 0) {
            items.add(manager.createSettingItem("EnableFakeLauncherIcon", "Hide app icon", (!flag).toString()))
            if (!flag && unsupportedDevice) {
                items.add(manager.createSettingItem("SuspensionOfControl", "Suspend control", "false"))
            }
        } else {
            items.add(manager.createSettingItem("SuspensionOfControl", "Suspend control", flag.toString()))
            if (unsupportedDevice) {
                items.add(manager.createSettingItem("EnableFakeLauncherIcon", "Hide app icon", "false"))
            }
        }
        val result = manager.setMelneLin(items)
        if (result.success) {
            ToastUtils.show(activity.getString(R.string.child_settings_command_sent))
        } else {
            ToastUtils.show(result.message.ifBlank { activity.getString(R.string.child_settings_operation_failed) })
            activity.requestRefresh(false)
        }
        return Unit
    }
}
