/*
 * Handles the outcome of the app-start security check. Both outcomes are logged on the IO
 * dispatcher without waiting for the write. A failure also shows its message as a short toast and
 * then finishes the activity together with the activities below it in its task that share its
 * affinity.
 */
package app.bootstrap

import androidx.appcompat.app.AppCompatActivity
import app.log.LogRecorder
import com.briteto.parent.me.viewmodel.SecuritySettingManager
import com.drabelia.mkbase.utils.ToastUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SecurityCheckListener(val activity: AppCompatActivity) :
    SecuritySettingManager.OnCheckListener {
    override fun checkFail(message: String) {
        val msg = "app start security check failed; closing task activity = $activity"
        LogRecorder.scope.launch(Dispatchers.IO) {
            LogRecorder.write("INFO", "AppApplication", msg)
        }
        ToastUtils.showShort(message)
        activity.finishAffinity()
    }

    override fun checkSuccess() {
        val msg = "app start security check succeeded activity = $activity"
        LogRecorder.scope.launch(Dispatchers.IO) {
            LogRecorder.write("INFO", "AppApplication", msg)
        }
    }
}
