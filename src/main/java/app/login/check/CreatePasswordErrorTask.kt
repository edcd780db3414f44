/*
 * Handles a failed password creation on the health device screen by clearing the activity's stored
 * record, reveal flag and shown text, then toasting the manager's error message, with a
 * create-failed string as fallback.
 */
package app.login.check

import com.briteto.parent.me.HealthDevicePasswordActivity
import com.briteto.parent.me.viewmodel.HealthDevicePasswordMgr
import com.drabelia.mkbase.utils.ToastUtils
import com.yiqicheng.parental.R

class CreatePasswordErrorTask(
    private val activity: HealthDevicePasswordActivity,
    private val error: Throwable,
) {
    fun run() {
        activity.passwordRecord = null
        activity.revealed = false
        activity.binding.passwordText.text = ""

        ToastUtils.show(
            HealthDevicePasswordMgr.getInstance().getErrorMessage(
                error = error,
                fallback = activity.getString(R.string.health_device_password_create_failed),
            )
        )
    }
}
