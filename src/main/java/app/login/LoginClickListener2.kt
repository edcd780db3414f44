/*
 * Routes clicks on the login screen, with index choosing the action: hide the keyboard, open the
 * language dialog, switch between the SMS and password forms, open forgot-password, toggle the
 * agreement flag, request an SMS code, or start one of the login checks. The fragment's loginType
 * records which form is shown (0 for SMS code, 1 for password), and it is always flipped together
 * with the matching views. The code request disables the send button, signs and posts the device
 * and phone data, and passes the result to LoginCallback modes 0 and 1. A detach listener cancels
 * the request if it is still pending.
 */
package app.login

import android.os.Build
import android.view.View
import http.HttpRequests
import app.push.util.PushHelper
import logging.LogFormatter
import resources.ResourceUtils
import com.briteto.parent.login.MainLoginFragment
import com.drabelia.mkbase.http.Response
import com.drabelia.mkbase.utils.PhoneUtils
import com.drabelia.mkbase.utils.ToastUtils
import com.yiqicheng.parental.R
import device.DeviceIdUtils
import io.reactivex.android.schedulers.AndroidSchedulers

class LoginClickListener2(
    private val the: MainLoginFragment,
    private val index: Int,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        val tis = the
        when (index) {
            0 -> {
                val mainLoginFragment = tis
                mainLoginFragment.hideSoftInput()
            }
            1 -> {
                //多语言
                val mainLoginFragment = tis
                MainLoginFragment.showLanguageDialog(mainLoginFragment)
            }
            2 -> {
                //登录方式切换
                val mainLoginFragment = tis
                // Each branch sets loginType and all five views together, so the flag and the
                // visible form stay in step.
                if (mainLoginFragment.loginType == 0) {
                    mainLoginFragment.loginType = 1
                    mainLoginFragment.binding.clPwd.visibility = View.VISIBLE
                    mainLoginFragment.binding.clSmsCode.visibility = View.GONE
                    mainLoginFragment.binding.tvLoginTip.visibility = View.GONE
                    mainLoginFragment.binding.tvForgetPwd.visibility = View.VISIBLE
                    mainLoginFragment.binding.tvLoginWithPwd.text =
                        ResourceUtils.getString(mainLoginFragment, R.string.login_signin_with_sms)
                } else {
                    mainLoginFragment.loginType = 0
                    mainLoginFragment.binding.clPwd.visibility = View.GONE
                    mainLoginFragment.binding.clSmsCode.visibility = View.VISIBLE
                    mainLoginFragment.binding.tvLoginTip.visibility = View.VISIBLE
                    mainLoginFragment.binding.tvForgetPwd.visibility = View.GONE
                    mainLoginFragment.binding.tvLoginWithPwd.text =
                        ResourceUtils.getString(mainLoginFragment, R.string.login_signin_with_password)
                }
            }
            3 -> {
                //忘记密码
                val mainLoginFragment = tis
                mainLoginFragment.start(ForgetPwdFragment(true))
            }
            4 -> {
                //选中协议
                val mainLoginFragment = tis
                // The flag is static on MainLoginFragment, so the check-agreement entry points
                // used by indexes 6 and up read the value toggled here.
                if (MainLoginFragment.isConfirmLoginAgreement) {
                    MainLoginFragment.isConfirmLoginAgreement = false
                    mainLoginFragment.binding.imgAgreement.setImageResource(R.mipmap.login_agreement_noselect)
                } else {
                    MainLoginFragment.isConfirmLoginAgreement = true
                    mainLoginFragment.binding.imgAgreement.setImageResource(R.mipmap.login_agreement_select)
                }
            }
            5 -> {
                //获取验证码
                val mainLoginFragment = tis
                // An invalid number only shows a toast, and the send button stays enabled.
                if (!PhoneUtils.isPhoneNumber(mainLoginFragment.binding.inPhone.text)) {
                    ToastUtils.show(
                        ResourceUtils.getString(
                            mainLoginFragment,
                            R.string.login_tip_phonne_number_avild
                        )
                    )
                } else {
                    // The timestamp, model, device id and phone are read once and fed to
                    // buildSignatureN. The same values are sent again as form fields below.
                    val tmpts = System.currentTimeMillis().toString()
                    DeviceIdUtils.checkModelAvailable()
                    val tmpmo: String = Build.MODEL
                    val tmpsn = DeviceIdUtils.getDeviceSerialOrAndroidId()
                    val phone = mainLoginFragment.binding.inPhone.text
                    val sign = PushHelper.buildSignatureN(
                        tmpmo,
                        tmpsn,
                        phone,
                        tmpts
                    )
                    // The button is disabled before the request goes out. LoginCallback turns it
                    // back on for success or failure, and the detach listener does so if the
                    // request is cancelled.
                    mainLoginFragment.binding.tvSendSmsCode.isEnabled = false
                    val sendObserver = HttpRequests.postForm(
                        (LogFormatter.concat(
                            app.bootstrap.AppUrls.getApiUrl(),
                            "/api/guards/signup-captcha-new"
                        ))
                    )
                    sendObserver.addHeader("Accept-Language", PushHelper.getLanguage2())
                    sendObserver.add("UserName", phone)
                    sendObserver.add("Model", tmpmo)
                    sendObserver.add("SN", tmpsn)
                    sendObserver.add("Timestamp", tmpts)
                    sendObserver.add("Sign", sign)
                    sendObserver.add("Type", 3)
                    // Results are delivered on the Android main thread because both handlers
                    // change views.
                    val nt = sendObserver.toObservable(Response::class.java)
                        .observeOn(AndroidSchedulers.mainThread())
                    // ConsumerDispatcher modes 4 and 5 carry LoginCallback cases 0 (success) and 1
                    // (failure) as the subscriber's onNext and onError.
                    val disposable = nt
                        .subscribe(
                            ConsumerDispatcher(LoginCallback(mainLoginFragment,0), 4)
                            , ConsumerDispatcher(LoginCallback(mainLoginFragment,1), 5)
                        )
                    // When the send button leaves the window, the listener removes itself and
                    // disposes a request that is still running, then re-enables the button.
                    // Disposing means LoginCallback is no longer called for a screen that is gone.
                    mainLoginFragment.binding.tvSendSmsCode.addOnAttachStateChangeListener(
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
                }
            }
            6 -> {
                //登录
                val mainLoginFragment = tis
                // Indexes 6, 7 and any other value each hand off to a static check-agreement entry
                // point on MainLoginFragment.
                MainLoginFragment.checkAgreementAndLogin(mainLoginFragment)
            }
            7 -> {
                //微信登录
                val mainLoginFragment = tis
                MainLoginFragment.checkAgreementAndPasswordLogin(mainLoginFragment)
            }
            else -> {
                //一键登录
                val mainLoginFragment = tis
                MainLoginFragment.checkAgreementAndOneClickLogin(mainLoginFragment)
            }
        }
    }
}
