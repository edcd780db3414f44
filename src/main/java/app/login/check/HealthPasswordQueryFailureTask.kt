/*
 * Clears the health device screen's password record and reveal flag after a failed query, then
 * toasts the error message unless the error is a HealthDevicePasswordResponseException.
 */
package app.login.check

import com.briteto.parent.me.HealthDevicePasswordActivity
import com.briteto.parent.me.viewmodel.HealthDevicePasswordMgr
import com.briteto.parent.me.viewmodel.HealthDevicePasswordResponseException
import com.drabelia.mkbase.utils.ToastUtils
import com.yiqicheng.parental.R

class HealthPasswordQueryFailureTask(
    private val activity: HealthDevicePasswordActivity,
    private val error: Throwable,
) {
    fun run() {
        activity.passwordRecord = null
        activity.revealed = false

        // Response exceptions stop here with no toast, though the state above is already cleared;
        // unlike the create path, the shown password text is left as it is.
        if (error is HealthDevicePasswordResponseException) {
            return
        }

        ToastUtils.show(
            HealthDevicePasswordMgr.getInstance().getErrorMessage(
                error = error,
                fallback = activity.getString(R.string.health_device_password_query_failed),
            )
        )
    }
}
