/*
 * Callback that updates the security settings screen. Action 0 ignores its argument and sets the
 * control button's label and background from whether the logged-in user has a senior password set.
 * Any other action adds or clears the window flag from a Boolean argument.
 */
package app.login.check

import androidx.core.content.ContextCompat
import app.control.LoginMgr
import com.briteto.parent.me.SecuritySettingActivity
import com.yiqicheng.parental.R
import utils.ResourceUtils

class SecuritySettingUiUpdater(
    private val activity: SecuritySettingActivity,
    private val action: Int,
) : Function1<Any?, Unit> {
    override fun invoke(p: Any?) {
        when (action) {
            0 -> {

                val userInfo = LoginMgr.instance.getUserInfoModel()
                // An orange reset label shows when a senior password exists; a green go-set label
                // shows when it does not or when no user info is loaded.
                if (userInfo!=null&&userInfo.isSetSeniorPassword){
                    activity.binding.tvControlOpen.text = ResourceUtils.getString(activity, R.string.me_security_reset)
                    activity.binding.tvControlOpen.background = ContextCompat.getDrawable(activity, R.drawable.background_setting_button_orange)
                }else{

                    activity.binding.tvControlOpen.text = ResourceUtils.getString(activity, R.string.me_security_goset)
                    activity.binding.tvControlOpen.background = ContextCompat.getDrawable(activity, R.drawable.background_setting_button_green)

                }

            }

            else -> {
                // 8192 is WindowManager.LayoutParams.FLAG_SECURE
                val aBoolean = p as java.lang.Boolean
                // The argument must be a non-null Boolean, since null or any other type throws at
                // the cast above.
                if (aBoolean.booleanValue()) {
                    activity.window.addFlags(8192)
                } else {
                    activity.window.clearFlags(8192)
                }
            }
        }
    }
}
