/*
 * Runs a health device password query as a suspending block that takes a coroutine scope. The
 * query runs in the caller's context. The save step or the error handler then runs on the main
 * dispatcher, and a final state step always runs on the main dispatcher afterwards.
 */
package app.login.check

import com.briteto.parent.me.HealthDevicePasswordActivity
import com.briteto.parent.me.viewmodel.HealthDevicePasswordMgr
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class HealthPasswordQueryTask2(
    private val deviceId: String,
    private val activity: HealthDevicePasswordActivity,
    @Suppress("UNUSED_PARAMETER") continuation: Any? = null,
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope argument is not used; invoking is the same as calling run.
     */
    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        // The outer finally makes the state step run after both success and failure, and also when
        // the coroutine is cancelled.
        try {
            try {
                // Any Throwable from the query, including a cancellation, goes to the inner catch.
                val record = HealthDevicePasswordMgr.getInstance().queryAndSave(deviceId)
                withContext(Dispatchers.Main) {
                    runStep(HealthPasswordSaveCoroutine(activity, record, null, 2))
                }
            } catch (error: Throwable) {
                withContext(Dispatchers.Main) {
                    HealthPasswordErrorHandler(activity, error).run()
                }
            }
        } finally {
            withContext(Dispatchers.Main) {
                // This runs last, after the save step or the error handler has finished.
                runStep(HealthPasswordStateCoroutine(activity, null, 2))
            }
        }
    }
}
