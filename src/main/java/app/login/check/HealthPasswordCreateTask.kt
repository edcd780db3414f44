/*
 * Creates and saves a new health device password off the main thread. It then hands the record to
 * the save step, or the error to CreatePasswordErrorTask, on the main dispatcher.
 */
package app.login.check

import com.briteto.parent.me.HealthDevicePasswordActivity
import com.briteto.parent.me.viewmodel.HealthDevicePasswordMgr
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class HealthPasswordCreateTask(
    private val activity: HealthDevicePasswordActivity,
    @Suppress("UNUSED_PARAMETER") continuation: Any? = null,
) : suspend (CoroutineScope) -> Unit {
    /**
     * Lets the task be passed wherever a suspend block taking a CoroutineScope is expected; the
     * given scope is not used.
     */
    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        try {
            val record = HealthDevicePasswordMgr.getInstance().createAndSave()
            withContext(Dispatchers.Main) {
                // An exception thrown by this save step is also caught below, so the error task
                // can run after a save step has started.
                runStep(HealthPasswordSaveCoroutine(activity, record, null, 0))
            }
        } catch (error: Throwable) {
            withContext(Dispatchers.Main) {
                CreatePasswordErrorTask(activity, error).run()
            }
        } finally {
            // The state step runs after success and failure alike; this path passes 0 where the
            // query task passes 1.
            withContext(Dispatchers.Main) {
                runStep(HealthPasswordStateCoroutine(activity, null, 0))
            }
        }
    }
}
