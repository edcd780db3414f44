/*
 * Sends a sign-in request for one of five login modes chosen by an integer, reading input from the
 * fragment's fields or from values the caller passes in. Each mode checks its input first, then
 * shows loading on the main thread and tries to make sure an OAID is present. It then posts a form
 * request and hands the response's data to applyLogin on the main thread. Modes 2, 3 and 4 also
 * send a timestamp and a signature built by PushHelper.sign. Any Throwable inside the try block is
 * logged, written through saveLog on a separate IO coroutine, and passed to handleSignInError on
 * the main thread.
 */
package app.login

import android.util.Log
import com.briteto.parent.MainActivity
import com.briteto.parent.login.OverseasLoginFragment
import com.briteto.parent.login.model.LoginUserModel
import com.drabelia.mkbase.http.Response
import com.drabelia.mkbase.utils.ToastUtils
import com.yiqicheng.parental.R
import app.push.util.PushHelper
import core.AppContext
import device.DeviceIdUtils
import device.OaidUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import rxhttp.toAwait
import rxhttp.wrapper.param.RxHttp
import request.RequestHelper

/**
 * 按登录方式请求登录接口；界面相关的收尾（成功或失败）都切到主线程执行。
 */
internal suspend fun signIn(
    loginType: Int,
    loginView: OverseasLoginFragment,
    thirdPartyId: String,
    thirdPartyMail: String,
    thirdPartyType: String,
    displayName: String,
    avatar: String,
    email: String,
    thirdPartyEmail: String,
    captcha: String
) {
    // Failed input checks return quietly after a toast, while an exception from the OAID-free
    // path, the request, await or applyLogin falls through to the catch block below.
    try {

            // Values outside 0 to 4 match no branch, so the call returns with no request, toast or
            // loading state.
            when (loginType) {
                // Mode 0: mail plus a one-time code, both typed into the fragment's fields.
                0 -> {
                    val emailText = loginView.binding.inEmail.text
                    // Checks run before showLoading, so bad input produces only a toast and leaves
                    // no loading indicator to dismiss.
                    if (!OverseasLoginFragment.isValidEmail(emailText)) {
                        ToastUtils.show(loginView.getString(R.string.login_tip_email_avild))
                        return
                    }
                    val otp = loginView.binding.inEmailCode.text
                    if (otp.isEmpty()) {
                        ToastUtils.show(loginView.getString(R.string.login_tip_emailcode_avild))
                        return
                    }

                    // showLoading touches views, so it is switched to Dispatchers.Main whatever
                    // dispatcher the caller is on.
                    withContext(Dispatchers.Main) {
                        showLoading(loginView)
                    }

                    // ====== 登录走网络 ======
                    // 保证有 OAID
                    if (OaidUtils.oaid().isEmpty()) {
                        // A failed fetch is ignored, and the request still goes out with whatever
                        // oaid() returns afterwards, which may still be empty.
                        try { OaidUtils.fetch(AppContext.application()) } catch (ignored: Throwable) {}
                    }

                    // The base address is read from PushHelper on each call, so every request
                    // builds its URL fresh.
                    val url = "${PushHelper.baseUrl()}/api/guards-overseas/signin-mail"
                    // Builds a form POST with the language header plus the device fields that
                    // every mode sends: model, brand, package name, OAID, SN and install referrer.
                    val bodiesEmailOtp = RxHttp.postForm(url).apply {
                        addHeader("Accept-Language", PushHelper.language())
                        add("Mail", loginView.binding.inEmail.text)
                        add("Captcha", loginView.binding.inEmailCode.text)
                        add("Model", DeviceIdUtils.model())
                        add("Brand", DeviceIdUtils.brand())
                        add("PackageName", RequestHelper.packageName())

                        // 添加oaid参数
                        add("OAID", OaidUtils.oaid())

                        // 添加sn参数
                        add("SN", DeviceIdUtils.serialNumber())

                        // 添加安装参数
                        add("InstallReferrer", MainActivity.installReferrer())
                    }
                    // toAwait only describes the call, and the request is made when await()
                    // suspends on it. A network or parse failure throws there and lands in the
                    // catch block.
                    val requestEmailOtp = bodiesEmailOtp.toAwait<Response<LoginUserModel>>()
                    val loginResultEmailOtp: Response<LoginUserModel> = requestEmailOtp.await()
                    // Only data is passed to applyLogin, and no other part of the Response is
                    // examined here.
                    val loginModelEmailOtp = loginResultEmailOtp.data
                    withContext(Dispatchers.Main) {
                        applyLogin(loginModelEmailOtp, loginView)
                    }
                }

                // Mode 1: account sign-in that sends the mail field as UserName together with the
                // password field.
                1 -> {
                    val emailText = loginView.binding.inEmail.text
                    if (!OverseasLoginFragment.isValidEmail(emailText)) {
                        ToastUtils.show(loginView.getString(R.string.login_tip_email_avild))
                        return
                    }

                    // The password is only checked for emptiness, so any non-empty text is sent.
                    val password = loginView.binding.inPwd.text
                    if (password.isEmpty()) {
                        ToastUtils.show(loginView.getString(R.string.login_please_input_password))
                        return
                    }

                    withContext(Dispatchers.Main) {
                        showLoading(loginView)
                    }

                    // ====== 登录走网络 ======
                    // 保证有 OAID
                    if (OaidUtils.oaid().isEmpty()) {
                        try { OaidUtils.fetch(AppContext.application()) } catch (ignored: Throwable) {}
                    }

                    // This request differs from mode 0 only in its endpoint and in sending
                    // UserName and Password instead of Mail and Captcha.
                    val url = "${PushHelper.baseUrl()}/api/guards-overseas/signin-account"
                    val bodiesEmailOtp = RxHttp.postForm(url).apply {
                        addHeader("Accept-Language", PushHelper.language())
                        add("UserName", loginView.binding.inEmail.text)
                        add("Password", loginView.binding.inPwd.text)
                        add("Model", DeviceIdUtils.model())
                        add("Brand", DeviceIdUtils.brand())
                        add("PackageName", RequestHelper.packageName())

                        // 添加oaid参数
                        add("OAID", OaidUtils.oaid())

                        // 添加sn参数
                        add("SN", DeviceIdUtils.serialNumber())

                        // 添加安装参数
                        add("InstallReferrer", MainActivity.installReferrer())
                    }
                    val requestEmailOtp = bodiesEmailOtp.toAwait<Response<LoginUserModel>>()
                    val loginResultEmailOtp: Response<LoginUserModel> = requestEmailOtp.await()
                    val loginModelEmailOtp = loginResultEmailOtp.data
                    withContext(Dispatchers.Main) {
                        applyLogin(loginModelEmailOtp, loginView)
                    }
                }

                // Mode 2: third-party sign-in using identity values passed in by the caller
                // instead of the fragment's fields.
                2 -> {
                    // Only thirdPartyId is required, so mail, name and avatar may be empty and are
                    // sent as given.
                    if(thirdPartyId.isEmpty()){
                        ToastUtils.show("没有获取到信息。")
                        return
                    }

                    withContext(Dispatchers.Main) {
                        showLoading(loginView)
                    }

                    // 保证有 OAID
                    if (OaidUtils.oaid().isEmpty()) {
                        try { OaidUtils.fetch(AppContext.application()) } catch (ignored: Throwable) {}
                    }

                    // SN 为空时用 "sn" 参与签名
                    val sn = DeviceIdUtils.serialNumber().ifEmpty { "sn" }
                    // The timestamp is the current epoch time in milliseconds as a decimal string,
                    // and the same string is both signed and sent as Timestamp.
                    val timestamp = System.currentTimeMillis().toString()
                    // Signs id, mail, sn and timestamp in that order. For example, with an empty
                    // serial number the signature is computed over thirdPartyId, thirdPartyMail,
                    // "sn" and the timestamp.
                    val sign = PushHelper.sign(thirdPartyId, thirdPartyMail, sn, timestamp)

                    // Same endpoint as mode 4, but mode 2 sends no Mail or Captcha fields.
                    val url = "${PushHelper.baseUrl()}/api/guards-overseas/signin-third-party"
                    val bodiesMail = RxHttp.postForm(url).apply {
                        addHeader("Accept-Language", PushHelper.language())
                        add("ThirdPartyId", thirdPartyId)
                        add("ThirdPartyMail", thirdPartyMail)
                        add("ThirdPartyType", thirdPartyType)
                        add("Name", displayName)
                        add("Avatar", avatar)
                        add("Model", DeviceIdUtils.model())
                        add("Brand", DeviceIdUtils.brand())
                        add("PackageName", RequestHelper.packageName())
                        add("SN", sn)
                        add("Timestamp", timestamp)
                        add("Sign", sign)

                        // 添加oaid参数
                        add("OAID", OaidUtils.oaid())

                        // 添加sn参数
                        add("SN", DeviceIdUtils.serialNumber())

                        // 添加安装参数
                        add("InstallReferrer", MainActivity.installReferrer())
                    }
                    val requestMail = bodiesMail.toAwait<Response<LoginUserModel>>()
                    val loginResultMail: Response<LoginUserModel> = requestMail.await()
                    val loginModelMail = loginResultMail.data
                    withContext(Dispatchers.Main) {
                        applyLogin(loginModelMail, loginView)
                    }
                }

                // Mode 3: password-free mail sign-in using the email argument, not the fragment's
                // mail field.
                3 -> {
                    if(email.isEmpty()){
                        ToastUtils.show("没有获取到邮箱。")
                        return
                    }

                    withContext(Dispatchers.Main) {
                        showLoading(loginView)
                    }

                    // 保证有 OAID
                    if (OaidUtils.oaid().isEmpty()) {
                        try { OaidUtils.fetch(AppContext.application()) } catch (ignored: Throwable) {}
                    }

                    // model is read once and reused, so the signed value and the sent Model field
                    // are the same string.
                    val model = DeviceIdUtils.model()
                    // SN 为空时用 "sn" 参与签名
                    val sn = DeviceIdUtils.serialNumber().ifEmpty { "sn" }
                    val timestamp = System.currentTimeMillis().toString()
                    // Unlike modes 2 and 4, this signature covers the email and the device model
                    // instead of the third-party id and mail.
                    val sign = PushHelper.sign(email, model, sn, timestamp)

                    val url = "${PushHelper.baseUrl()}/api/guards-overseas/signin-mail-free"
                    val bodiesMail = RxHttp.postForm(url).apply {
                        addHeader("Accept-Language", PushHelper.language())
                        add("Mail", email)
                        add("Model", model)
                        add("Brand", DeviceIdUtils.brand())
                        add("PackageName", RequestHelper.packageName())
                        add("SN", sn)
                        add("Timestamp", timestamp)
                        add("Sign", sign)

                        // 添加oaid参数
                        add("OAID", OaidUtils.oaid())

                        // 添加sn参数
                        add("SN", DeviceIdUtils.serialNumber())

                        // 添加安装参数
                        add("InstallReferrer", MainActivity.installReferrer())
                    }
                    val requestMail = bodiesMail.toAwait<Response<LoginUserModel>>()
                    val loginResultMail: Response<LoginUserModel> = requestMail.await()
                    val loginModelMail = loginResultMail.data

                    withContext(Dispatchers.Main) {
                        applyLogin(loginModelMail, loginView)
                    }
                }

                // Mode 4: third-party sign-in that also carries a mail and a captcha, sent as Mail
                // and Captcha.
                4 -> {
                    if(thirdPartyId.isEmpty()){
                        ToastUtils.show("没有获取到信息。")
                        return
                    }

                    withContext(Dispatchers.Main) {
                        showLoading(loginView)
                    }

                    // 保证有 OAID
                    if (OaidUtils.oaid().isEmpty()) {
                        try { OaidUtils.fetch(AppContext.application()) } catch (ignored: Throwable) {}
                    }

                    // SN 为空时用 "sn" 参与签名
                    val sn = DeviceIdUtils.serialNumber().ifEmpty { "sn" }
                    val timestamp = System.currentTimeMillis().toString()
                    // The signature inputs are the same as in mode 2, so thirdPartyEmail and
                    // captcha are sent but not signed.
                    val sign = PushHelper.sign(thirdPartyId, thirdPartyMail, sn, timestamp)

                    val url = "${PushHelper.baseUrl()}/api/guards-overseas/signin-third-party"
                    val bodiesMail = RxHttp.postForm(url).apply {
                        addHeader("Accept-Language", PushHelper.language())
                        add("ThirdPartyId", thirdPartyId)
                        add("ThirdPartyMail", thirdPartyMail)
                        add("ThirdPartyType", thirdPartyType)
                        add("Name", displayName)
                        add("Avatar", avatar)
                        add("Mail", thirdPartyEmail)
                        add("Captcha", captcha)
                        add("Model", DeviceIdUtils.model())
                        add("Brand", DeviceIdUtils.brand())
                        add("PackageName", RequestHelper.packageName())
                        add("SN", sn)
                        add("Timestamp", timestamp)
                        add("Sign", sign)

                        // 添加oaid参数
                        add("OAID", OaidUtils.oaid())

                        // 添加sn参数
                        add("SN", DeviceIdUtils.serialNumber())

                        // 添加安装参数
                        add("InstallReferrer", MainActivity.installReferrer())
                    }
                    val requestMail = bodiesMail.toAwait<Response<LoginUserModel>>()
                    val loginResultMail: Response<LoginUserModel> = requestMail.await()
                    val loginModelMail = loginResultMail.data
                    withContext(Dispatchers.Main) {
                        applyLogin(loginModelMail, loginView)
                    }
                }
            }
        } catch (e: Throwable) {
            // The fragment's tag is used for both the logcat line and the saved log entry.
            val logTag = loginView.logTag
            val failMsg = "登录 Throwable = ${e.stackTraceToString()}"
            Log.e(logTag, failMsg)
            // saveLog runs on its own GlobalScope coroutine, so the error handling below does not
            // wait for the write and the write is not bound to this coroutine's lifetime.
            GlobalScope.launch(Dispatchers.IO) {
                saveLog("ERROR", logTag, failMsg)
            }

            // 统一收尾到主线程
            withContext(Dispatchers.Main) {
                // The mode and the third-party values are passed along with the exception, and the
                // call runs on the main thread like the other UI steps.
                handleSignInError(loginType, e, loginView, thirdPartyType, thirdPartyId, thirdPartyMail, displayName, avatar)
            }
        }
}
