/*
 * Turns the result of the login page's email-code request, an agreement flag or a web page config
 * into updates on OverseasLoginFragment, with action choosing how the untyped argument is cast.
 * Actions 0 and 1 are the success and error handlers passed to subscribe, 2 expects a Boolean, and
 * 3 or any other value fills in a MKWebConfig. An argument of the wrong type for the action throws
 * ClassCastException at the cast.
 */
package app.login

import com.briteto.parent.login.OverseasLoginFragment
import com.drabelia.mkbase.http.Response
import com.drabelia.mkbase.utils.ToastUtils
import com.drabelia.mkwebview.model.MKWebConfig
import com.yiqicheng.parental.R
import errors.ExceptionUtils
import resources.ResourceUtils

class LoginAgreementCallback(val loginPage: OverseasLoginFragment, val action: Int)
    : Function1<Any?, Unit> {

    override fun invoke(t: Any?) {
        when(action){
            0 -> {
                //邮箱登录的获取验证码 成功返回
                val response = t as Response<*>

                ToastUtils.show(
                    ResourceUtils.getString(loginPage, R.string.login_send_emaicode_success)
                )

                // The button stays unclickable while the timer runs. isEnabled is set back to true
                // below, so the button looks active but ignores taps.
                loginPage.binding.tvSendEmailCode.isClickable = false
                loginPage.countDown = VerifyCodeTimer(loginPage, 2)
                loginPage.countDown?.start()
                loginPage.binding.tvSendEmailCode.isEnabled = true
            }
            1 -> {
                //发送邮件验证码 失败返回
                val error = t as Throwable
                ToastUtils.show(
                    ResourceUtils.getString(loginPage, R.string.login_send_emaicode_fail) + "：" + ExceptionUtils.getErrorMessage(
                        error
                    )
                )
                // Failure restores only isEnabled and starts no timer, so the user can request a
                // new code at once.
                loginPage.binding.tvSendEmailCode.isEnabled = true
            }
            2 -> {
                val acceptAgreement = t as Boolean
                if (acceptAgreement) {
                    loginPage.setupAgreementText()
                }
            }
            3 -> {
                //用户协议
                val config = t as MKWebConfig
                config.title = (
                    ResourceUtils.getString(loginPage, R.string.agreement_content_user_agreement)
                )
                config.showWebTitle = false
                config.showNav = true
            }
            else -> {
                //隐私政策
                val config = t as MKWebConfig
                config.title = (
                    ResourceUtils.getString(loginPage, R.string.agreement_content_privacy_agreement)
                )
                config.showWebTitle = false
                config.showNav = true
            }
        }
    }
}
