/*
 * Reports the result of the security password page as a toast. Action 0 builds the message from
 * the reset-password string, and any other action from the set-password string. On success with a
 * non-zero action, it also launches RefreshCoroutine(2, 3) on the IO dispatcher when no user info
 * is loaded or the user's senior password is not yet marked as set.
 */
package app.login.check

import app.control.LoginMgr
import app.control.RefreshCoroutine
import com.briteto.parent.me.SecuritySettingActivity
import com.yiqicheng.parental.R
import utils.ResourceUtils
import password.PasswordCallback
import com.drabelia.mkbase.utils.ToastUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class PasswordResultListener(
    private val activity: SecuritySettingActivity,
    private val action: Int,
) : PasswordCallback {
    override fun onFail(i: Int, message: String) {
        when (action) {
            0 -> {
                // Failure text is the action string, the failed word, then the code in parentheses
                // and the message; code 5 with message "timeout" ends in ":(5)timeout".
                ToastUtils.show(
                    ResourceUtils.getString(activity, R.string.reset_security_password) +
                            ResourceUtils.getString(activity, R.string.word_failed) + ":(" + i + ")" + message
                )
            }
            else -> {
                ToastUtils.show(
                    ResourceUtils.getString(activity, R.string.set_security_pwd) +
                            ResourceUtils.getString(activity, R.string.word_failed) + ":(" + i + ")" + message
                )
            }
        }
    }

    override fun onSuccess() {
        when (action) {
            0 -> {
                ToastUtils.show(
                    ResourceUtils.getString(activity, R.string.reset_security_password)
                            + ResourceUtils.getString(activity, R.string.word_successful)
                )
            }
            else -> {
                ToastUtils.show(
                    ResourceUtils.getString(activity, R.string.set_security_pwd)
                            + ResourceUtils.getString(activity, R.string.word_successful)
                )

                val userInfo = LoginMgr.instance.getUserInfoModel()
                // The refresh is fire-and-forget in a new MainScope; when the user info already
                // shows a senior password, nothing is refreshed.
                if (userInfo == null || !userInfo.isSetSeniorPassword){
                    MainScope().launch(
                        Dispatchers.IO,
                        block = RefreshCoroutine(2, 3),
                    )
                }


            }
        }
    }
}
