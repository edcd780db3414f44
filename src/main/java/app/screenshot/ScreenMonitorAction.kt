package app.screenshot

import com.briteto.parent.screenshot.ScreenMonitorActivity

/** Button actions of the screen monitor; [kind] 6 closes the refresh dialog, any other kind too. */
class ScreenMonitorAction(private val activity: ScreenMonitorActivity, private val kind: Int) : () -> Unit {
    override fun invoke() {
        activity.refreshDialogVisible.value = false
    }
}
