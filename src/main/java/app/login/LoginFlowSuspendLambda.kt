/*
 * Runs one login attempt chosen by an integer type. The types are an SMS code, a password,
 * starting a WeChat authorisation, handling the WeChat answer, or a direct WeChat sign-in from
 * ready fields. The two phone branches check the input fields first, and on bad input they return
 * with a toast before any main-thread step or request. Each request branch runs a precheck lambda
 * on the main thread, tries to fill the OAID, posts a form with device fields and hands the
 * response data to a success lambda on the main thread. Branches 2 and 3 share the state field: 2
 * must run before 3, and 3 accepts a given answer only once.
 */
package app.login

import android.os.Build
import android.util.Log
import app.data.Holder
import request.RequestHelper
import errors.ExceptionUtils as ErrorMessages
import app.activity.actions.BackgroundJob as LogWriteLambda
import resources.ResourceUtils
import com.briteto.parent.AppApplication
import com.briteto.parent.login.MainLoginFragment
import com.briteto.parent.login.model.LoginUserModel
import com.briteto.parent.login.model.LoginWXinOauthModel
import com.drabelia.mkbase.http.Response
import com.drabelia.mkbase.utils.JsonUtils
import com.drabelia.mkbase.utils.PhoneUtils
import com.drabelia.mkbase.utils.ToastUtils
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.yiqicheng.parental.R
import device.DeviceIdUtils
import device.OaidUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import rxhttp.toAwait
import rxhttp.wrapper.param.RxHttp
import java.util.UUID

/** State sent with the last WeChat authorisation request; only an answer carrying it back is taken. */
@Volatile
private var wechatAuthState = ""

/**
 * Suspends until the chosen branch finishes. params is a JSON string read only by types 3 and 4,
 * and a loginType outside 0 to 4 matches no branch, so the call returns without doing anything.
 */
suspend fun loginFlow(
    loginType: Int,
    fragment: MainLoginFragment,
    params: String
) {
    // Any Throwable from a branch ends in the catch below, which reports the failure: field reads,
    // JSON parsing, a request or a lambda. The OAID fetch is the one exception, since it has its
    // own catch.
    try {
        when (loginType) {
            // 手机号 + 短信验证码登录，调用/api/guards/signin-sms-new接口
            0 -> {
                //校验手机号
                if (!PhoneUtils.isPhoneNumber(fragment.binding.inPhone.text)) {
                    ToastUtils.show(ResourceUtils.getString(fragment, R.string.login_tip_phonne_number_avild))
                    // Returning here skips the precheck lambda, so no main-thread step runs for
                    // bad input.
                    return
                }
                //校验短信验证码
                val smsCode = fragment.binding.inSmsCode.text
                if (smsCode.isEmpty()) {
                    ToastUtils.show(ResourceUtils.getString(fragment, R.string.login_tip_smscode_avild))
                    return
                }
                // Runs only after both fields passed; the last argument passed to the precheck
                // lambda differs between branches.
                withContext(Dispatchers.Main, LoginPrecheckLambda(fragment, null, 2))

                //等待OAID获取
                if (OaidUtils.getOaidPreference().isEmpty()) {
                    // An empty stored OAID triggers one fetch attempt, and any error from it is
                    // dropped so the login still goes ahead. The OAID field below is read after
                    // this attempt.
                    try {
                        OaidUtils.fetchOaid(AppApplication.instance)
                    } catch (ignored: Throwable) {
                    }
                }

                // The form is built and awaited inside run, so the awaited Response, as the
                // block's last expression, becomes response. The phone and code are read from the
                // binding again here.
                val response: Response<LoginUserModel> = RxHttp.postForm(
                    Holder.getBaseUrl() + "/api/guards/signin-sms-new"
                ).run {
                    addHeader("Accept-Language", Holder.getLanguage2())
                    add("UserName", fragment.binding.inPhone.text)
                    add("MpCode", "SXB")
                    add("Captcha", fragment.binding.inSmsCode.text)
                    DeviceIdUtils.checkModelPresent()
                    add("Model", Build.MODEL)
                    DeviceIdUtils.checkBrandPresent()
                    add("Brand", Build.BRAND)
                    add("PackageName", RequestHelper.getPackageName())
                    add("OAID", OaidUtils.getOaidPreference())
                    add("SN", DeviceIdUtils.getDeviceSerialOrAndroidId())
                    toAwait<Response<LoginUserModel>>().await()
                }

                // data is passed on unchanged, together with the fragment, to the success lambda
                // on the main thread.
                val loginModel = response.data
                withContext(
                    Dispatchers.Main,
                    LoginSuccessLambda(loginModel, fragment, null, 3)
                )
                return
            }

            // 手机号 + 密码登录，调用/api/guards/signin接口
            1 -> {
                //校验手机号
                if (!PhoneUtils.isPhoneNumber(fragment.binding.inPhone.text)) {
                    ToastUtils.show(ResourceUtils.getString(fragment, R.string.login_tip_phonne_number_avild))
                    return
                }
                //校验密码
                val password = fragment.binding.inPwd.text
                if (password.isEmpty()) {
                    ToastUtils.show(ResourceUtils.getString(fragment, R.string.login_please_input_password))
                    return
                }
                withContext(Dispatchers.Main, LoginPrecheckLambda(fragment, null, 3))

                //等待OAID获取
                if (OaidUtils.getOaidPreference().isEmpty()) {
                    try {
                        OaidUtils.fetchOaid(AppApplication.instance)
                    } catch (ignored: Throwable) {
                    }
                }

                // Same device fields as the SMS branch; the endpoint differs and Password takes
                // the place of Captcha.
                val response: Response<LoginUserModel> = RxHttp.postForm(
                    Holder.getBaseUrl() + "/api/guards/signin"
                ).run {
                    addHeader("Accept-Language", Holder.getLanguage2())
                    add("UserName", fragment.binding.inPhone.text)
                    add("MpCode", "SXB")
                    add("Password", fragment.binding.inPwd.text)
                    DeviceIdUtils.checkModelPresent()
                    add("Model", Build.MODEL)
                    DeviceIdUtils.checkBrandPresent()
                    add("Brand", Build.BRAND)
                    add("PackageName", RequestHelper.getPackageName())
                    add("OAID", OaidUtils.getOaidPreference())
                    add("SN", DeviceIdUtils.getDeviceSerialOrAndroidId())
                    toAwait<Response<LoginUserModel>>().await()
                }

                val loginModel = response.data
                withContext(
                    Dispatchers.Main,
                    LoginSuccessLambda(loginModel, fragment, null, 4)
                )
                return
            }

            2 -> {
                // Starting the request does not wait for WeChat; branch 3 later accepts only an
                // answer whose params carry the state set below.
                ChildDeviceHolder.onWechatLogin(fragment)
                //微信登录调用微信应用
                val req = SendAuth.Req()
                req.scope = "snsapi_userinfo"
                // A fresh random state replaces any earlier one, so an answer to an older request
                // no longer matches in branch 3.
                wechatAuthState = UUID.randomUUID().toString()
                req.state = wechatAuthState

                // A null API object and a false return from sendReq both count as failure and show
                // the install hint; either way the branch returns at once.
                if (AppApplication.wxApi?.sendReq(req) != true) {
                    ToastUtils.show(ResourceUtils.getString(fragment, R.string.login_check_wechat_install))
                }
                return
            }

            // 微信第三方授权登录，调用/api/guards/wx-platform-oauth接口
            3 -> {
                // Drops the answer silently when no request is pending or its state differs. For
                // example, a second answer with the same state finds the field already cleared
                // below and is ignored.
                if (wechatAuthState.isEmpty() || JsonUtils.toMap(params)["state"] != wechatAuthState) return
                // Clearing before any request makes the state usable once, even if the exchange
                // below then fails.
                wechatAuthState = ""
                withContext(Dispatchers.Main, LoginPrecheckLambda(fragment, null, 4))

                // params is parsed a second time here, and a missing code is sent as an empty
                // string.
                val codetoken = JsonUtils.toMap(params)["code"] ?: ""

                val response: Response<LoginWXinOauthModel> = RxHttp.get(
                    Holder.getBaseUrl() + "/api/guards/wx-platform-oauth"
                ).run {
                    addHeader("Accept-Language", Holder.getLanguage2())
                    add("code", codetoken)
                    add("packagename", RequestHelper.getPackageName())
                    toAwait<Response<LoginWXinOauthModel>>().await()
                }
                val wxinToken = response.data

                // A null body or an empty unionId skips this block and falls through to the
                // failure toast; only a non-empty unionId leads to a sign-in.
                if (wxinToken != null && wxinToken.unionId.isNotEmpty()) {
                    // 授权结果中没有手机号
                    if (wxinToken.phoneNumber.isEmpty()) {
                        // Without a phone number no sign-in is attempted; the fragment and token
                        // go to TemporaryAccessTags on the main thread instead.
                        withContext(
                            Dispatchers.Main,
                            TemporaryAccessTags(fragment, wxinToken, null, 0)
                        )
                        return
                    }

                    //等待OAID获取
                    if (OaidUtils.getOaidPreference().isEmpty()) {
                        try {
                            OaidUtils.fetchOaid(AppApplication.instance)
                        } catch (ignored: Throwable) {
                        }
                    }

                    // Same sign-in endpoint as type 4, but the fields come from the exchange
                    // result and no Captcha is sent.
                    val signinResponse: Response<LoginUserModel> = RxHttp.postForm(
                        Holder.getBaseUrl() + "/api/guards/app-wechat-signin"
                    ).run {
                        addHeader("Accept-Language", Holder.getLanguage2())
                        add("OpenId", wxinToken.openId)
                        add("UnionId", wxinToken.unionId)
                        add("UserInfoJson", wxinToken.userInfoJson)
                        add("PhoneNumber", wxinToken.phoneNumber)
                        DeviceIdUtils.checkModelPresent()
                        add("Model", Build.MODEL)
                        DeviceIdUtils.checkBrandPresent()
                        add("Brand", Build.BRAND)
                        add("PackageName", RequestHelper.getPackageName())
                        add("OAID", OaidUtils.getOaidPreference())
                        add("SN", DeviceIdUtils.getDeviceSerialOrAndroidId())
                        toAwait<Response<LoginUserModel>>().await()
                    }
                    val loginModel = signinResponse.data
                    withContext(
                        Dispatchers.Main,
                        LoginSuccessLambda(loginModel, fragment, null, 1)
                    )
                    return
                }

                // Reached when the exchange gave no usable unionId. The toast joins the generic
                // failure text and the reason with a full-width colon.
                withContext(Dispatchers.Main, LoginMainThreadLambda(4))
                val failed = ResourceUtils.getString(fragment, R.string.login_failed)
                val reason = ResourceUtils.getString(fragment, R.string.login_wx_unionid_value_null)
                ToastUtils.show("$failed：$reason")
                return
            }

            // 直接微信登录，调用/api/guards/app-wechat-signin接口
            4 -> {
                withContext(Dispatchers.Main, LoginPrecheckLambda(fragment, null, 1))

                // Each missing key becomes an empty string, so params lacking fields still sends
                // the request with blank values.
                val map = JsonUtils.toMap(params)
                val openid = map["OpenId"] ?: ""
                val unionid = map["UnionId"] ?: ""
                val userInfoJson = map["UserInfoJson"] ?: ""
                val phoneNumber = map["PhoneNumber"] ?: ""
                val captcha = map["Captcha"] ?: ""

                //等待OAID获取
                if (OaidUtils.getOaidPreference().isEmpty()) {
                    try {
                        OaidUtils.fetchOaid(AppApplication.instance)
                    } catch (ignored: Throwable) {
                    }
                }

                val response: Response<LoginUserModel> = RxHttp.postForm(
                    Holder.getBaseUrl() + "/api/guards/app-wechat-signin"
                ).run {
                    addHeader("Accept-Language", Holder.getLanguage2())
                    add("OpenId", openid)
                    add("UnionId", unionid)
                    add("UserInfoJson", userInfoJson)
                    add("PhoneNumber", phoneNumber)
                    add("Captcha", captcha)
                    DeviceIdUtils.checkModelPresent()
                    add("Model", Build.MODEL)
                    DeviceIdUtils.checkBrandPresent()
                    add("Brand", Build.BRAND)
                    add("PackageName", RequestHelper.getPackageName())
                    add("OAID", OaidUtils.getOaidPreference())
                    add("SN", DeviceIdUtils.getDeviceSerialOrAndroidId())
                    toAwait<Response<LoginUserModel>>().await()
                }
                val loginModel = response.data
                withContext(
                    Dispatchers.Main,
                    LoginSuccessLambda(loginModel, fragment, null, 2)
                )
                return
            }
        }
    } catch (e: Throwable) {
        // Runs the failure lambda on the main thread first, then logs the full stack trace to
        // Logcat and through LogWriteLambda.
        withContext(Dispatchers.Main, LoginMainThreadLambda(3))
        val TAG: String = fragment.logTag
        val message = "登录 Throwable = ${e.stackTraceToString()}"
        Log.e(TAG, message)
        // Launched in GlobalScope on the IO dispatcher, so the write is not cancelled with the
        // caller's scope and this function does not wait for it.
        GlobalScope.launch(Dispatchers.IO, block = LogWriteLambda("ERROR", TAG, message, null, 8))
        val msg = ResourceUtils.getString(fragment, R.string.login_failed)
        // The toast shows the failed text plus whatever ErrorMessages derives from the exception.
        ToastUtils.show("$msg：${ErrorMessages.getErrorMessage(e)}")
    }
}
