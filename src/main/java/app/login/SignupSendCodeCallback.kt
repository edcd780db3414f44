/*
 * Receives the success or error of the ForgetPwdFragment SMS and email code requests, chosen by
 * action: 1 is SMS success, 2 is SMS error, 0 is email error, and any other value is email
 * success. A success locks both send buttons against clicks and starts a VerifyCodeTimer stored in
 * countDownTimer. An error shows the message from ExceptionUtils and re-enables only the button
 * that was used.
 */
package app.login

import com.drabelia.mkbase.http.Response
import com.drabelia.mkbase.utils.ToastUtils
import com.yiqicheng.parental.R
import errors.ExceptionUtils
import resources.ResourceUtils

/**
 * The argument is cast according to action. A Response sent to an error action, or a Throwable
 * sent to a success action, throws ClassCastException.
 */
class SignupSendCodeCallback(val page: ForgetPwdFragment, val action: Int)
    : Function1<Any?, Unit> {

    override fun invoke(t: Any?) {
        when(action){
            1 -> {
                //发送短信验证码 成功返回
                val response = t as Response<*>
                ToastUtils.show(
                    ResourceUtils.getString(page, R.string.login_send_smscode_success)
                )
                // Both buttons stay unclickable after either kind of code is sent, so the other
                // kind cannot be requested while the timer runs. isEnabled is restored only on the
                // button that was pressed.
                page.binding.tvSendSmsCode.isClickable = false
                page.binding.tvSendEmailCode.isClickable = false
                page.countDownTimer = VerifyCodeTimer(page, 0)
                page.countDownTimer?.start()
                page.binding.tvSendSmsCode.isEnabled = true
            }
            2 -> {
                //发送短信验证码 失败返回
                val error = t as Throwable
                ToastUtils.show(
                    ResourceUtils.getString(page, R.string.login_send_smscode_fail) + "：" + ExceptionUtils.getErrorMessage(
                        error
                    )
                )
                page.binding.tvSendSmsCode.isEnabled = true
            }
            0 -> {
                //发送邮件验证码 失败返回
                val error = t as Throwable
                ToastUtils.show(
                    ResourceUtils.getString(page, R.string.login_send_emaicode_fail) + "：" + ExceptionUtils.getErrorMessage(
                        error
                    )
                )
                page.binding.tvSendEmailCode.isEnabled = true
            }
            else -> {
                //发送邮件验证码 成功返回
                val response = t as Response<*>
                ToastUtils.show(
                    ResourceUtils.getString(page, R.string.login_send_emaicode_success)
                )
                page.binding.tvSendSmsCode.isClickable = false
                page.binding.tvSendEmailCode.isClickable = false
                page.countDownTimer = VerifyCodeTimer(page, 0)
                page.countDownTimer?.start()
                page.binding.tvSendEmailCode.isEnabled = true
            }
        }
    }
}
