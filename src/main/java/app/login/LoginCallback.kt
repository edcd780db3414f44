/*
 * Reacts to results for the login fragment, with value choosing the case. Case 0 handles a
 * successful SMS code request. Case 1 handles a failed request, and its argument must be a
 * Throwable. Case 2 and any other value fill in a MKWebConfig for the user agreement page or the
 * privacy page. LoginClickListener2 wraps cases 0 and 1 in ConsumerDispatcher as the success and
 * error handlers of the code request.
 */
package app.login

import errors.ExceptionUtils
import resources.ResourceUtils
import com.briteto.parent.login.MainLoginFragment
import com.drabelia.mkbase.utils.ToastUtils
import com.drabelia.mkwebview.model.MKWebConfig
import com.yiqicheng.parental.R
import kotlin.Unit

class LoginCallback(private val the: MainLoginFragment, private val value: Int) :
    Function1<Any?, Unit> {
    override fun invoke(obj: Any?) {
        when (value) {
            0 -> {
                //获取验证码
                val mainLoginFragment = the
                ToastUtils.show(
                    ResourceUtils.getString(
                        mainLoginFragment,
                        R.string.login_send_smscode_success
                    )
                )
                // The send button stops taking clicks before the countdown starts. VerifyCodeTimer
                // in mode 1 is stored in the fragment's countDownTimer before start is called.
                mainLoginFragment.binding.tvSendSmsCode.isClickable = false

                val timer = VerifyCodeTimer(mainLoginFragment, 1)
                mainLoginFragment.countDownTimer = timer
                timer.start()

                // This restores isEnabled, which the click handler turned off when it sent the
                // request; isClickable stays false.
                mainLoginFragment.binding.tvSendSmsCode.isEnabled = true
            }
            1 -> {
                //获取验证码
                val mainLoginFragment = the
                // The cast throws ClassCastException if the error handler passes anything that is
                // not a Throwable.
                val it=obj as  Throwable
                ToastUtils.show(
                    ResourceUtils.getString(
                        mainLoginFragment,
                        R.string.login_send_smscode_fail
                    )
                            + "："
                            + ExceptionUtils.describe(it)
                )
                // On failure no countdown runs, so re-enabling the button lets the user ask for a
                // code again at once.
                mainLoginFragment.binding.tvSendSmsCode.isEnabled = true
            }
            2-> {
                //服务协议
                val mainLoginFragment = the
                val it=obj as MKWebConfig
                it.title =
                    ResourceUtils.getString(
                        mainLoginFragment,
                        R.string.agreement_content_user_agreement
                    )
                // The two web-page cases differ only in the title string resource.
                it.showWebTitle = false
                it.showNav = true
            }
            else->{
                //隐私策略
                val mainLoginFragment = the
                val it=obj as MKWebConfig
                it.title =
                    ResourceUtils.getString(
                        mainLoginFragment,
                        R.string.agreement_content_privacy_agreement
                    )
                it.showWebTitle = false
                it.showNav = true
            }
        }
    }
}
