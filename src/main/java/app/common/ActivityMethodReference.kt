package app.common

import com.briteto.parent.screenshot.ScreenMonitorActivity

/**
 * A method of a screen as a click action; [kind] 26 is the screen monitor's refresh confirm
 * (close the dialog, then ask the child for a new screenshot).
 */
class ActivityMethodReference(private val receiver: Any, private val kind: Int) : () -> Unit {
    override fun invoke() {
        val activity = receiver as ScreenMonitorActivity
        activity.refreshDialogVisible.value = false
        activity.requestScreenshot()
    }
}
