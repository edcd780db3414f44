package app.melnelin

import app.cyreria.MelneLinSnapshot
import com.briteto.parent.me.viewmodel.SecuritySettingManager
import com.briteto.parent.melnelin.MelneLinActivity
import com.drabelia.mkbase.utils.ToastUtils

/**
 * Security check before unbinding from the child settings screen: once passed, the unbind step
 * (MelneLinAction 1) decides between waiting for the relationships, a direct unbind and the
 * uninstall guide; a failed check only shows its message.
 */
class UnbindCallback(
    private val activity: MelneLinActivity,
    private val model: MelneLinSnapshot,
) : SecuritySettingManager.OnCheckListener {

    override fun checkSuccess() {
        MelneLinAction(activity, model, 1).invoke()
    }

    override fun checkFail(message: String) {
        ToastUtils.show(message)
    }
}
