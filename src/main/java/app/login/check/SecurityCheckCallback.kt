/*
 * Receives the result of a security settings check: failure toasts the given message, and success
 * opens the security password page in AddPwd mode with a set-password result listener.
 */
package app.login.check

import com.briteto.parent.me.SecuritySettingActivity
import com.briteto.parent.me.viewmodel.SecuritySettingManager
import com.drabelia.mkbase.utils.ToastUtils
import password.SecurityPasswordPage

class SecurityCheckCallback(private val activity: SecuritySettingActivity) : SecuritySettingManager.OnCheckListener {
    override fun checkFail(message: String) {
        ToastUtils.show(message)
    }

    override fun checkSuccess() {
        SecurityPasswordPage.open(activity, "AddPwd", PasswordResultListener(activity, 1))
    }
}
