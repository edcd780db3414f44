package app.screenshot

import com.briteto.parent.login.model.DeviceStateModel
import com.briteto.parent.screenshot.ScreenMonitorActivity

class DeviceStateObserver(
    private val activity: ScreenMonitorActivity,
    private val index: Int,
) : Function1<Any?, Unit> {

    override fun invoke(p1: Any?) {
        val self = activity
        when (index) {
            0 -> {
                val content = p1 as DeviceStateModel?
                if (content != null && !content.userId.isBlank()) {
                    if (content.userId != self.targetUser.deviceUserId) {
                        return
                    }
                }
                self.deviceState.value = content
            }
            else -> {
                // Any non-Pair value makes this cast throw. A null second element stores null.
                val network = p1 as Pair<*, *>
                val networkUserId = network.first as String?
                val isOnline = network.second as Boolean?
                if (networkUserId == self.targetUser.deviceUserId) {
                    self.networkAvailable.value = isOnline
                }
            }
        }
    }
}
