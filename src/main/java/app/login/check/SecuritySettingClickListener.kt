/*
 * Routes clicks on the security settings screen by action code. The codes cover going back, the
 * reset-or-set password button, and four switch cases whose changes go through
 * SecuritySettingManager checks with matching listeners.
 */
package app.login.check

import android.view.View
import androidx.appcompat.widget.SwitchCompat
import app.control.LoginMgr
import com.briteto.parent.me.SecuritySettingActivity
import com.briteto.parent.me.viewmodel.SecuritySettingManager
import password.SecurityPasswordPage

class SecuritySettingClickListener(
    private val activity: SecuritySettingActivity,
    private val action: Int,
) : View.OnClickListener {
    // action selects which control of the security settings screen was clicked
    override fun onClick(view: View?) {
        when (action) {
            0 -> activity.onBackPressedSupport()
            1 -> {
                val userInfo = LoginMgr.instance.getUserInfoModel()
                // With a senior password already set, the page opens in ResetPwd mode with action
                // 0. Otherwise a CloseSetting check must pass first, and SecurityCheckCallback
                // then opens AddPwd mode.
                if (userInfo!=null&&userInfo.isSetSeniorPassword){
                    SecurityPasswordPage.open(activity, "ResetPwd", PasswordResultListener(activity, 0))
                }else{
                    SecuritySettingManager.getInstance().checkWhen("CloseSetting", activity, SecurityCheckCallback(activity))
                }
            }
            2 -> {
                // Every case from 2 on casts the clicked view to SwitchCompat, so these cases must
                // only be wired to switches; any other view throws ClassCastException.
                val v = view as SwitchCompat
                SecuritySettingManager.getInstance().checkSecurityPwd(v.isChecked, activity, SwitchCheckCallback(v, activity))
            }
            3 -> {
                val v = view as SwitchCompat
                // Case 2 passes the switch's new checked state, but the device credential and
                // biometric checks always pass true.
                SecuritySettingManager.getInstance().checkDeviceCredential(true, activity, SecuritySwitchListener(v, activity))
            }
            4 -> {
                val v = view as SwitchCompat
                SecuritySettingManager.getInstance().checkBiometric(true, activity, FaceIdSwitchListener(v, activity))
            }
            else -> {
                val switchCompat = view as SwitchCompat
                SecuritySettingManager.getInstance().checkWhen("CloseSetting", activity, OpenParentSwitchListener(switchCompat, activity))
            }
        }
    }
}
