package app.login.check

import android.util.Log
import com.briteto.parent.me.HealthDevicePasswordActivity
import com.briteto.parent.me.viewmodel.HealthDevicePasswordMgr
import app.activity.actions.BackgroundJob
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HealthPasswordQueryTask(
    private val activity: HealthDevicePasswordActivity,
) {
    suspend fun run() {
        try {
            val record = HealthDevicePasswordMgr.getInstance().queryCurrentAndSave()
            withContext(Dispatchers.Main) {
                // Mode 1 selects the query path in the shared save and draw steps. The create task
                // passes 0.
                HealthPasswordSaveCoroutine(activity, record, 1).run()
            }
        } catch (error: Throwable) {
            Log.e(
                "HealthDevicePasswordActivity",
                "queryInitialCurrentPassword failed: $error",
            )
            // The error goes to Log.e and also to BackgroundJob on IO in its own MainScope.
            // Nothing waits for that before the failure UI runs.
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
            // Runs after success or failure, so DrawStyle with mode 1 always ends the query on
            // Main.
            withContext(Dispatchers.Main) {
                DrawStyle(activity, 1).run()
            }
        }
    }
}
