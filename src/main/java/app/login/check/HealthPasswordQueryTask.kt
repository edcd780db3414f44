/*
 * Queries the current health device password, saves it and passes the record to the save step on
 * the main dispatcher. On failure it logs the error to logcat and to a background log job, then
 * runs HealthPasswordQueryFailureTask on the main thread. The state step runs in finally with 1 as
 * its last argument, whether or not the query succeeded.
 */
package app.login.check

import android.util.Log
import com.briteto.parent.me.HealthDevicePasswordActivity
import com.briteto.parent.me.viewmodel.HealthDevicePasswordMgr
import logging.LogWriteCoroutine as BackgroundJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HealthPasswordQueryTask(
    private val activity: HealthDevicePasswordActivity,
    @Suppress("UNUSED_PARAMETER") continuation: Any? = null,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        try {
            val record = HealthDevicePasswordMgr.getInstance().queryCurrentAndSave()
            withContext(Dispatchers.Main) {
                runStep(HealthPasswordSaveCoroutine(activity, record, null, 1))
            }
        } catch (error: Throwable) {
            Log.e(
                "HealthDevicePasswordActivity",
                "queryInitialCurrentPassword failed: $error",
            )
            // Launched in a fresh MainScope on the IO dispatcher and never awaited, so writing the
            // log does not delay the failure handling below and is not cancelled along with this
            // task.
            MainScope().launch(
                Dispatchers.IO,
                block = BackgroundJob(
                    "ERROR",
                    "HealthDevicePasswordActivity",
                    "queryInitialCurrentPassword failed: $error",
                    8,
                ),
            )
            withContext(Dispatchers.Main) {
                HealthPasswordQueryFailureTask(activity, error).run()
            }
        } finally {
            withContext(Dispatchers.Main) {
                runStep(HealthPasswordStateCoroutine(activity, null, 1))
            }
        }
    }
}
