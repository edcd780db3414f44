/*
 * Resets the health password screen after a failed query and reports the error, either inline in
 * the password text or as a toast.
 */
package app.login.check

import com.briteto.parent.me.HealthDevicePasswordActivity
import com.briteto.parent.me.viewmodel.HealthDevicePasswordMgr
import com.briteto.parent.me.viewmodel.HealthDevicePasswordResponseException
import com.drabelia.mkbase.utils.ToastUtils
import com.yiqicheng.parental.R

class HealthPasswordErrorHandler(
    private val activity: HealthDevicePasswordActivity,
    private val error: Throwable,
) {
    fun run() {
        // The old record and reveal flag are cleared for every error type, so no stale password
        // stays on screen.
        activity.passwordRecord = null
        activity.revealed = false
        if (error is HealthDevicePasswordResponseException) {
            val passwordView = activity.binding.passwordText
            // A blank responseMessage, such as "  ", gives "code=403"; a non-blank one gives
            // "code=403, Message=denied".
            passwordView.text = if (error.responseMessage.trim().isNotEmpty()) {
                "code=${error.responseCode}, Message=${error.responseMessage}"
            } else {
                "code=${error.responseCode}"
            }
        } else {
            // Other errors get a toast, with the query-failed string passed as the default text.
            ToastUtils.show(
                HealthDevicePasswordMgr.getInstance().getErrorMessage(
                    error,
                    activity.getString(R.string.health_device_password_query_failed),
                )
            )
        }
    }
}
