package app.login.check

import com.briteto.parent.me.HealthDevicePasswordActivity
import com.briteto.parent.me.viewmodel.HealthDevicePasswordMgr
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class HealthPasswordCreateTask(
    private val activity: HealthDevicePasswordActivity,
) {
    suspend fun run() {
        // Any throw is caught, including one from the Main-thread save step. The finally block
        // runs DrawStyle with 0 on Main after either outcome.
        try {
            val record = HealthDevicePasswordMgr.getInstance().createAndSave()
            withContext(Dispatchers.Main) {
                HealthPasswordSaveCoroutine(activity, record, 0).run()
            }
        } catch (error: Throwable) {
            withContext(Dispatchers.Main) {
                CreatePasswordErrorTask(activity, error).run()
            }
        } finally {
            withContext(Dispatchers.Main) {
                DrawStyle(activity, 0).run()
            }
        }
    }
}
