package app.screenshot

import com.briteto.parent.command.model.CommandModel
import com.briteto.parent.screenshot.ScreenMonitorActivity
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Handles the child's answer [command] to a screenshot request on the screen's scope: the waiting
 * request (if any) gets the answer, and the screen shows the new screenshot path (first parameter).
 */
class ScreenshotCommandCoroutine(
    private val command: CommandModel,
    private val activity: ScreenMonitorActivity,
    private val pending: CompletableDeferred<CommandModel>?,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        pending?.complete(command)
        val path = command.parms.firstOrNull().orEmpty()
        if (path.isNotBlank()) activity.screenshotPath.value = path
        activity.isRefreshing = false
        activity.statusText.value = ""
    }
}
