/*
 * Receives the credential check that guards revealing a health device password, and on success
 * tells the activity to show its record view instead of the reveal view.
 */
package app.login.check

import com.briteto.parent.me.HealthDevicePasswordActivity
import com.briteto.parent.me.viewmodel.SecuritySettingManager
import com.drabelia.mkbase.utils.ToastUtils
import com.yiqicheng.parental.R

class HealthPasswordCheckListener(
    private val activity: HealthDevicePasswordActivity,
) : SecuritySettingManager.OnCheckListener {
    override fun checkFail(message: String) {
        // Empty messages and the exact "(-1)" plus cancel-string message are not toasted; any
        // other text is shown.
        if (message.isNotEmpty() && message != "(-1)${activity.getString(R.string.word_cancel)}") {
            ToastUtils.show(message)
        }
    }

    override fun checkSuccess() {
        // Verified: the record card with the password replaces the reveal card.
        activity.revealed = false
        // updateViews must run after revealed changes, or the screen keeps the old card.
        activity.updateViews()
    }
}
