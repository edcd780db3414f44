package app.login.check

import com.briteto.parent.me.HealthDevicePasswordActivity
import com.briteto.parent.me.viewmodel.HealthDevicePasswordMgr
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class HealthPasswordQueryTask2(
    private val deviceId: String,
    private val activity: HealthDevicePasswordActivity,
) {
    /**
     * Handlers run on the main thread; the finally block refreshes state after success and failure
     * alike.
     */
    suspend fun run() {
        try {
            try {
                val record = HealthDevicePasswordMgr.getInstance().queryAndSave(deviceId)
                withContext(Dispatchers.Main) {
                    BindDeviceState(activity, record).run()
                }
            } catch (error: Throwable) {
                withContext(Dispatchers.Main) {
                    HealthPasswordErrorHandler(activity, error).run()
                }
            }
        } finally {
            withContext(Dispatchers.Main) {
                HealthPasswordStateCoroutine(activity).run()
            }
        }
    }
}
