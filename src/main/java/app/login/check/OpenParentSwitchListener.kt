/*
 * Handles the credential check for the switch that lets the parent side open without verification.
 * On failure it shows the message and inverts the toggle. On success it stores the toggle state as
 * noCheckOpenParent and asks AppSettingMgr to persist the config.
 */
package app.login.check

import androidx.appcompat.widget.SwitchCompat
import app.util2.MultiTypeHandler as OpenParentHolder
import com.briteto.parent.me.SecuritySettingActivity
import com.briteto.parent.me.viewmodel.AppSettingMgr
import com.briteto.parent.me.viewmodel.SecuritySettingManager
import com.drabelia.mkbase.utils.ToastUtils

/**
 * 免验证开关监听器
 */
class OpenParentSwitchListener(
    private val toggle: SwitchCompat,
    private val activity: SecuritySettingActivity
) : SecuritySettingManager.OnCheckListener {

    override fun checkFail(message: String) {
        ToastUtils.show(message)
        // Inverting the toggle puts the switch back to the opposite of its current checked state.
        toggle.isChecked = !toggle.isChecked
    }

    override fun checkSuccess() {
        AppSettingMgr.getInstance().userAppConfigModel?.noCheckOpenParent = toggle.isChecked
        // The holder takes 6 here, while the face-ID and device-password listeners pass 5.
        AppSettingMgr.getInstance().updateUserAppConfigModel(
            OpenParentHolder(6, toggle, activity)
        )
    }
}
