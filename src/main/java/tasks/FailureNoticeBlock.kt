package tasks

import com.briteto.parent.screenshot.ScreenMonitorActivity
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** A command to the child failed: shows [message] on the screen monitor (coroutine body, kind 16). */
class FailureNoticeBlock(
    private val message: String,
    private val activity: ScreenMonitorActivity,
    private val completion: Continuation<*>?,
    private val kind: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        ScreenMonitorActivity.updateState(activity, false, message, 0)
    }
}
