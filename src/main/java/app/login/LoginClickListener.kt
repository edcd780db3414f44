/*
 * Routes clicks on the login page by action: hiding the keyboard, opening the language dialog,
 * switching between email-code and password login, opening password recovery, requesting an email
 * code, logging in, and starting Google sign-in. The login mode lives in loginPage.counter. The
 * switch branch flips it between 0 and 1, and the login branch passes it to loginWithThirdParty.
 * The email-code branch signs the request with the device model, serial or ID, the address and a
 * timestamp. It sends the reply to LoginAgreementCallback actions 0 and 1 on the main thread.
 */
package app.login

import android.os.Build
import android.view.View
import com.briteto.parent.login.OverseasLoginFragment
import com.drabelia.mkbase.http.Response
import com.drabelia.mkbase.utils.ToastUtils
import com.yiqicheng.parental.R
import device.DeviceIdUtils
import http.HttpRequests
import io.reactivex.android.schedulers.AndroidSchedulers
import app.push.util.PushHelper
import resources.ResourceUtils
import logging.LogFormatter

/**
 * Each view gets its own instance with a fixed action. Any value above 5 falls through to Google
 * sign-in.
 */
class LoginClickListener(val loginPage: OverseasLoginFragment, val action: Int)
    : View.OnClickListener {

    override fun onClick(v: View) {
        when(action){
            0 -> {
                //收起软键盘
                loginPage.hideSoftInput()
            }
            1 -> {
                loginPage.showLanguageDialog()
            }
            2 -> {
                //切换登录方式
                if(loginPage.counter == 0){   //现在是邮箱登录状态
                    loginPage.counter = 1
                    loginPage.binding.clPwd.visibility = View.VISIBLE   //密码登录
                    loginPage.binding.clEmailCode.visibility = View.GONE  //邮箱登录
                    loginPage.binding.tvLoginTip.visibility = View.GONE   //登录提示
                    loginPage.binding.tvForgetPwd.visibility = View.VISIBLE    //忘记密码
                    // The switch label names the mode the next tap leads to, so in password mode
                    // it offers email sign-in.
                    loginPage.binding.tvLoginWithPwd.text = ResourceUtils.getString(loginPage, R.string.login_signin_with_email)   //更改切换账号的标题

                }else{  //现在是密码登录状态
                    loginPage.counter = 0
                    loginPage.binding.clPwd.visibility = View.GONE  //密码登录
                    loginPage.binding.clEmailCode.visibility = View.VISIBLE   //邮箱登录
                    loginPage.binding.tvLoginTip.visibility = View.VISIBLE    //登录提示
                    loginPage.binding.tvForgetPwd.visibility = View.GONE   //忘记密码
                    loginPage.binding.tvLoginWithPwd.text = ResourceUtils.getString(loginPage, R.string.login_signin_with_password)   //更改切换账号的标题
                }
            }
            3 -> {
                //忘记密码
                loginPage.start(ForgetPwdFragment(false))
            }
            4 -> {
                //邮箱登录的获取验证码
                if (OverseasLoginFragment.isValidEmail(loginPage.binding.inEmail.text)) {
                    // Milliseconds since the epoch as a decimal string. The same string is signed
                    // and also sent as Timestamp.
                    val timeStamp = System.currentTimeMillis()
                        .toString()
                    val deviceIdUtils = DeviceIdUtils
                    val model = Build.MODEL
                    val sn = deviceIdUtils.getDeviceSerialOrAndroidId()
                    val email = loginPage.binding.inEmail.text
                    val sign = PushHelper.buildSignatureN(
                        model,
                        sn,
                        email,
                        timeStamp
                    )
                    // The button is disabled before sending so that repeated taps cannot start a
                    // second request. LoginAgreementCallback sets it back to true on success or
                    // failure.
                    loginPage.binding.tvSendEmailCode.isEnabled = false
                    val url: String = LogFormatter.concat(
                        app.bootstrap.AppUrls.getApiUrl(),
                        "/api/guards-overseas/signup-mail-captcha-new"
                    )
                    val disposable = HttpRequests.newRequest(url)
                        .addHeader("Accept-Language", PushHelper.getLanguage2())
                        .add("MailAddress", email)
                        .add("Type", 0)
                        .add("Sign", sign)
                        .add("Model", model)
                        .add("SN", sn)
                        .add("Timestamp", timeStamp)
                        .toObservable(Response::class.java).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(LoginAgreementCallback(loginPage, 0),
                            LoginAgreementCallback(loginPage, 1)
                        )
                    // If the button detaches from the window, such as when the page closes, this
                    // listener removes itself. It then disposes a request that is still pending
                    // and re-enables the button, because no callback will arrive after that.
                    loginPage.binding.tvSendEmailCode.addOnAttachStateChangeListener(
                        object : View.OnAttachStateChangeListener {
                            override fun onViewAttachedToWindow(view: View) {}
                            override fun onViewDetachedFromWindow(view: View) {
                                view.removeOnAttachStateChangeListener(this)
                                if (!disposable.isDisposed) {
                                    disposable.dispose()
                                    view.isEnabled = true
                                }
                            }
                        })
                } else {
                    ToastUtils.show(
                        ResourceUtils.getString(loginPage, R.string.login_tip_email_avild)
                    )
                }
            }
            5 -> {
                //登录
                loginPage.loginWithThirdParty(loginPage.counter, "", "", "", "", "", "", "", "")
            }
            else -> {
                OverseasLoginFragment.startGoogleSignIn(loginPage)
            }
        }
    }
}
