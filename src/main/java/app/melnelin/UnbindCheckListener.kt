/*
 * Handles the outcome of a security setting check. On success it opens a confirmation dialog for
 * unbinding, and on failure it shows the failure message as a toast.
 */
package app.melnelin

import com.briteto.parent.melnelin.ChildUnbindUninstallActivity
import com.briteto.parent.me.viewmodel.SecuritySettingManager
import com.drabelia.mkbase.utils.ToastUtils
import com.yiqicheng.parental.R
import app.cyreria.ChildUnbindPageData
import app.actions.ActionInvoker

internal class UnbindCheckListener(private val activity: ChildUnbindUninstallActivity, private val manager: ChildUnbindPageData) : SecuritySettingManager.OnCheckListener {

    override fun checkSuccess() {
        // Only an explicit false for currentGuardianIsMaster picks the sub-guardian text; true or
        // null both show the master text.
        activity.showDialog(ConfirmDialog(
            title = activity.getString(R.string.child_settings_unbind_confirm_title),
            message = activity.getString(
                if (manager.currentGuardianIsMaster == false) R.string.child_settings_subguardian_unbind_desc else R.string
                    .child_unbind_master_confirm_desc
            ),
            confirmText = activity.getString(R.string.word_confirm),
            onConfirm = ActionInvoker(activity, 7)
        ))
    }

    /**
     * The message is shown exactly as received.
     */
    override fun checkFail(message: String) {
        ToastUtils.show(message)
    }
}
