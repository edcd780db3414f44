/*
 * Handles clicks on ForgetPwdFragment: going back, sending signed SMS or email verification-code
 * requests, and starting the password reset step. The SMS and email branches share one pattern.
 * Each validates its input and builds a signature from the device model, serial or ID, the phone
 * or address, and a millisecond timestamp. It then disables its send button, posts the request,
 * and delivers the result on the main thread to SignupSendCodeCallback. A pending request is tied
 * to its button's attach state, so it is cancelled and the button re-enabled if the button leaves
 * the window.
 */
package app.login

import android.os.Build
import android.view.View
import com.briteto.parent.login.OverseasLoginFragment
import com.drabelia.mkbase.http.Response
import com.drabelia.mkbase.utils.PhoneUtils
import com.drabelia.mkbase.utils.ToastUtils
import com.yiqicheng.parental.R
import coroutines.DispatcherPool as CoroutineDispatchers
import coroutines.CoroutineLauncher
import device.DeviceIdUtils
import http.HttpRequests
import io.reactivex.android.schedulers.AndroidSchedulers
import app.push.util.PushHelper
import resources.ResourceUtils
import logging.LogFormatter

/**
 * One listener per view, and action picks what a click does: 0 goes back, 1 sends an SMS code, 2
 * sends an email code, and any other value runs ResetPasswordCoroutine2.
 */
class SignupClickListener(val page: ForgetPwdFragment, val action: Int)
    : View.OnClickListener {

    /**
     * Only the branch for action runs. Invalid input in branches 1 and 2 ends with a toast and
     * sends no request.
     */
    override fun onClick(v: View) {
        when(action){
            0 -> {
                //返回
                page.pop()
            }
            1 -> {
                //发送短信
                if (PhoneUtils.isPhoneNumber(page.binding.inPhone.text)) {
                    val timeStamp = System.currentTimeMillis()
                        .toString()
                    val deviceIdUtils = DeviceIdUtils
                    val model = Build.MODEL
                    val sn = deviceIdUtils.getDeviceSerialOrAndroidId()
                    val phone = page.binding.inPhone.text
                    // The signature covers model, sn, phone and timeStamp in that order. The same
                    // values are also sent as separate fields next to Sign.
                    val sign = PushHelper.buildSignatureN(
                        model,
                        sn,
                        phone,
                        timeStamp
                    )
                    // The button stays disabled until SignupSendCodeCallback action 1 or 2
                    // re-enables it, which blocks a second request while one is pending.
                    page.binding.tvSendSmsCode.isEnabled = false
                    val url: String =
                        LogFormatter.concat(app.bootstrap.AppUrls.getApiUrl(), "/api/guards/signup-captcha-new")
                    // Success goes to callback action 1 and failure to action 2; the request is
                    // cancelled when the page closes first.
                    val disposable = HttpRequests.newRequest(url)
                        .addHeader("Accept-Language", PushHelper.getLanguage2())
                        .add("UserName", phone)
                        .add("Model", model)
                        .add("SN", sn)
                        .add("Timestamp", timeStamp)
                        .add("Sign", sign)
                        .add("Type", 3)
                        .toObservable(Response::class.java).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(SignupSendCodeCallback(page, 1),
                            SignupSendCodeCallback(page, 2)
                        )
                    // Runs when the SMS button is removed from the window. It unregisters itself
                    // first so it fires only once. Only a request that is not yet disposed is
                    // cancelled and has its button re-enabled, since no callback follows a
                    // dispose.
                    page.binding.tvSendSmsCode.addOnAttachStateChangeListener(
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
                        ResourceUtils.getString(page, R.string.login_tip_phonne_number_avild)
                    )
                }
            }
            2 -> {
                //发送邮件验证码
                if (OverseasLoginFragment.isValidEmail(page.binding.inEmail.text)) {
                    val timeStamp = System.currentTimeMillis()
                        .toString()
                    val deviceIdUtils = DeviceIdUtils
                    val model = Build.MODEL
                    val sn = deviceIdUtils.getDeviceSerialOrAndroidId()
                    val email = page.binding.inEmail.text
                    val sign = PushHelper.buildSignatureN(
                        model,
                        sn,
                        email,
                        timeStamp
                    )
                    // Same guard as the SMS branch. SignupSendCodeCallback action 3 or 0 releases
                    // it.
                    page.binding.tvSendEmailCode.isEnabled = false
                    val url: String =
                        LogFormatter.concat(
                            app.bootstrap.AppUrls.getApiUrl(),
                            "/api/guards-overseas/signup-mail-captcha-new"
                        )
                    // Unlike the SMS request, this one sends MailAddress with Type 0 to the
                    // overseas mail endpoint. Success uses action 3, which SignupSendCodeCallback
                    // handles in its default branch, and failure uses action 0.
                    val disposable = HttpRequests.newRequest(url)
                        .addHeader("Accept-Language", PushHelper.getLanguage2())
                        .add("MailAddress", email)
                        .add("Type", 0)
                        .add("Sign", sign)
                        .add("Model", model)
                        .add("SN", sn)
                        .add("Timestamp", timeStamp)
                        .toObservable(Response::class.java).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(SignupSendCodeCallback(page, 3),
                            SignupSendCodeCallback(page, 0)
                        )
                    page.binding.tvSendEmailCode.addOnAttachStateChangeListener(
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
                        ResourceUtils.getString(page, R.string.login_tip_email_avild)
                    )
                }
            }
            else -> {
                // phoneLogin only picks the ResetPasswordCoroutine2 step, 0 for phone and 1
                // otherwise.
                if (page.phoneLogin) {
                    // Each click creates a new scope with createScope and launches
                    // ResetPasswordCoroutine2 on the background dispatcher, so repeated clicks
                    // start separate runs.
                    CoroutineLauncher.launch(
                        CoroutineLauncher.createScope(),
                        CoroutineDispatchers.background,
                        ResetPasswordCoroutine2(page, 0), 2
                    )
                } else {
                    CoroutineLauncher.launch(
                        CoroutineLauncher.createScope(),
                        CoroutineDispatchers.background,
                        ResetPasswordCoroutine2(page, 1), 2
                    )
                }
            }
        }
    }
}
