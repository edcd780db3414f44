package app.screenshot

import androidx.lifecycle.lifecycleScope
import com.briteto.parent.command.model.CommandModel
import com.briteto.parent.screenshot.ScreenMonitorActivity
import kotlinx.coroutines.launch

class CommandDispatcher(
    private val activity: ScreenMonitorActivity,
) {

    fun handleCommand(command: CommandModel) {
        val self = activity
        // Commands are ignored until the target user has been set
        val target = try {
            self.targetUser
        } catch (e: UninitializedPropertyAccessException) {
            return
        }
        val cmdKey = command.commandId
        val deviceId = target.deviceId
        val deviceUserId = target.deviceUserId
        val oldValue = cmdKey.substringBefore('|')
        // Only continue if the value from the command id split on '|' equals the target's deviceId
        // or its deviceUserId.
        if (oldValue != deviceId) {
            if (oldValue != deviceUserId) return
        }
        // Removing the entry hands each pending request to at most one coroutine. The value is
        // null if none was waiting.
        val pendingFuture = self.activeRequests.remove(command.commandId)
        self.lifecycleScope.launch(block = ScreenshotCommandCoroutine(command, self, pendingFuture, null))
    }
}
