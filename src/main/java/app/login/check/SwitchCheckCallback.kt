/*
 * Completes a switch change on the security settings screen after the password check. Failure
 * toasts a verify-failed message and flips the switch back. Success stores the switch state in the
 * user app config and asks AppSettingMgr to update it, passing a MultiRoleHolder built from code
 * 5, the switch and the activity.
 */
package app.login.check

import androidx.appcompat.widget.SwitchCompat
import app.util2.MultiTypeHandler as MultiRoleHolder
import com.briteto.parent.me.SecuritySettingActivity
import com.briteto.parent.me.viewmodel.AppSettingMgr
import com.briteto.parent.me.viewmodel.SecuritySettingManager
import com.yiqicheng.parental.R
import utils.ResourceUtils
import com.drabelia.mkbase.utils.ToastUtils

class SwitchCheckCallback(
    private val switchView: SwitchCompat,
    private val activity: SecuritySettingActivity,
) : SecuritySettingManager.OnCheckListener {
    override fun checkFail(message: String) {
        ToastUtils.show(
            ResourceUtils.getString(activity, R.string.verify_security_password) +
                    ResourceUtils.getString(activity, R.string.word_failed) + ":" + message
        )
        // Revert the switch since the password check did not pass
        switchView.isChecked = !switchView.isChecked
    }

    override fun checkSuccess() {
        val userAppConfigModel = AppSettingMgr.getInstance().userAppConfigModel
        // With no config model loaded, the flag is not stored, but the update is still requested
        // below.
        if (userAppConfigModel != null) {
            userAppConfigModel.unbindAndSuspendControlUseSecurityPwd = switchView.isChecked
        }
        AppSettingMgr.getInstance().updateUserAppConfigModel(
            MultiRoleHolder(5, switchView, activity)
        )
    }
}
