/*
 * Handles taps in both bind dialogs, choosing the action by the mode the dialog passed in. The
 * send-code modes validate the input and build a signed request from the device model, serial or
 * Android id, the input and a timestamp. They disable the label and post the request, then route
 * success to UiActionLambda and failure to SendCodeFailureHandler on the main thread. The submit
 * modes validate both fields and hand the data to the login fragment carried by the dialog's
 * listener. The view and dialog fields are cast per mode, so each dialog must pair a mode with the
 * matching view and dialog types.
 */
package app.login.bind

import android.os.Build
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import app.data.MultiRoleHolder
import app.push.util.PushHelper
import com.briteto.parent.common.view.InputView
import com.briteto.parent.login.MainLoginFragment
import com.briteto.parent.login.OverseasLoginFragment
import com.briteto.parent.login.model.LoginWXinOauthModel
import com.drabelia.mkbase.http.Response
import com.drabelia.mkbase.utils.JsonUtils
import com.drabelia.mkbase.utils.PhoneUtils
import com.drabelia.mkbase.utils.ToastUtils
import com.yiqicheng.parental.R
import device.DeviceIdUtils
import errors.ExceptionUtils
import http.HttpRequests
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.LinkedHashMap
import logging.LogFormatter
import resources.ResourceUtils

/**
 * Click handler shared by the bind dialogs: [mode] 0 and 1 send the e-mail code and submit the
 * e-mail binding, 2 and 3 do the same for the phone number.
 */
class DialogClickListener(
    private val input: InputView,
    private val view: View,
    private val dialog: RelativeLayout,
    private val mode: Int
) : View.OnClickListener {
    /**
     * Each branch returns early after a toast when validation fails, so no request or login starts
     * on bad input.
     */
    override fun onClick(v: View) {
        when (mode) {
            0 -> {
                // The local shadows narrow the fields to the types this mode needs. Pairing mode 0
                // with a non-TextView, or with any dialog other than BindEmailDialog, throws
                // ClassCastException on tap.
                val view = view as TextView
                val dialog = dialog as BindEmailDialog
                if (!OverseasLoginFragment.isValidEmail(input.text)) {
                    ToastUtils.show(ResourceUtils.getString(R.string.login_tip_email_avild))
                    return
                }
                // Captured once, so the signature and the Timestamp field carry the same value.
                val ts = System.currentTimeMillis().toString()
                DeviceIdUtils.checkModelAvailable()
                val model = Build.MODEL
                val serial = DeviceIdUtils.getDeviceSerialOrAndroidId()
                val email = input.text
                // Built from exactly the model, serial, e-mail and timestamp that are also sent as
                // separate fields in the request below.
                val signature = PushHelper.buildSignatureN(model, serial, email, ts)
                // Disabled before the request so repeated taps cannot send twice. Either answer
                // re-enables it; on success it stays unclickable while the countdown runs.
                view.isEnabled = false
                // E-mail code request: the address goes in MailAddress with Type 0, and the device
                // language goes in the Accept-Language header.
                HttpRequests.create(LogFormatter.concat(app.bootstrap.AppUrls.getApiUrl(), "/api/guards-overseas/signup-mail-captcha-new"))
                    .addHeader("Accept-Language", PushHelper.getLanguage2())
                    .add("MailAddress", email)
                    .add("Type", 0)
                    .add("Sign", signature)
                    .add("Model", model)
                    .add("SN", serial)
                    .add("Timestamp", ts)
                    .toObservable(Response::class.java)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // The response is passed on with code 9 together with the dialog and the
                        // disabled label. Any re-enabling or countdown after success happens
                        // there.
                        app.callback.UiActionLambda(9, dialog, view).invoke(it)
                    }, SendCodeFailureHandler(view, 0)::invoke).isDisposed()
            }
            1 -> {
                val view = view as InputView
                val dialog = dialog as BindEmailDialog
                if (!OverseasLoginFragment.isValidEmail(input.text)) {
                    ToastUtils.show(ResourceUtils.getString(R.string.login_tip_email_avild))
                    return
                }
                // Here the second view is the code field, so an empty code is rejected even when
                // the e-mail is valid.
                if (view.text.isEmpty()) {
                    ToastUtils.show(ResourceUtils.getString(R.string.login_tip_emailcode_avild))
                    return
                }
                // Uses the third-party identity fields kept on the dialog's BindEmailListener,
                // followed by the typed e-mail and code as the last two arguments.
                dialog.onBindEmailListener.loginFragment.loginWithThirdParty(
                    4,
                    "",
                    dialog.onBindEmailListener.openId,
                    dialog.onBindEmailListener.unionId,
                    dialog.onBindEmailListener.nickname,
                    dialog.onBindEmailListener.avatarUrl,
                    dialog.onBindEmailListener.userInfoJson,
                    input.text,
                    view.text
                )
            }
            // Phone counterpart of mode 0. It uses a phone-number check and sends to a different
            // endpoint with different field names.
            2 -> {
                val view = view as TextView
                val dialog = dialog as BindPhoneDialog
                if (!PhoneUtils.isPhoneNumber(input.text)) {
                    ToastUtils.show(ResourceUtils.getString(R.string.login_tip_phonne_number_avild))
                    return
                }
                val ts = System.currentTimeMillis().toString()
                DeviceIdUtils.checkModelAvailable()
                val model = Build.MODEL
                val serial = DeviceIdUtils.getDeviceSerialOrAndroidId()
                val phone = input.text
                val signature = PushHelper.buildSignatureN(model, serial, phone, ts)

                // Disabled for the same reason as in mode 0. SendCodeFailureHandler mode 1
                // re-enables it on failure.
                view.isEnabled = false
                // Phone code request: the number is sent as UserName with Type 3.
                HttpRequests.create(LogFormatter.concat(app.bootstrap.AppUrls.getApiUrl(), "/api/guards/signup-captcha-new"))
                    .addHeader("Accept-Language", PushHelper.getLanguage2())
                    .add("UserName", phone)
                    .add("Model", model)
                    .add("SN", serial)
                    .add("Timestamp", ts)
                    .add("Sign", signature)
                    .add("Type", 3)
                    .toObservable(Response::class.java)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // Success is handed on with code 10, together with the phone dialog and
                        // the disabled label.
                        app.callback.UiActionLambda(10, dialog, view).invoke(it)
                    }, SendCodeFailureHandler(view, 1)::invoke).isDisposed()
            }
            else -> {
                // Handles mode 3 and also any other mode value, so an unexpected mode behaves like
                // phone submit.
                val view = view as InputView
                val dialog = dialog as BindPhoneDialog
                if (!PhoneUtils.isPhoneNumber(input.text)) {
                    ToastUtils.show(ResourceUtils.getString(R.string.login_tip_phonne_number_avild))
                    return
                }
                if (view.text.isEmpty()) {
                    ToastUtils.show(ResourceUtils.getString(R.string.login_tip_smscode_avild))
                    return
                }

                val role: MultiRoleHolder = dialog.onBindPhoneEmailListener
                val phoneNumber = input.text
                val code = view.text
                // Throws ClassCastException if the holder's primary is not a LoginWXinOauthModel.
                val wxModeL= role.primary as LoginWXinOauthModel
                // LinkedHashMap keeps insertion order, so a serializer that walks the map sees the
                // keys in the order they are put below. A null openId, unionId or userInfoJson is
                // stored as a null value.
                val map: LinkedHashMap<String, String?> = LinkedHashMap()
                map["OpenId"] = wxModeL.openId
                map["UnionId"] = wxModeL.unionId
                map["UserInfoJson"] = wxModeL.userInfoJson
                map["PhoneNumber"] = phoneNumber
                map["Captcha"] = code

                // The request body is serialized to a JSON string here, before it is handed to the
                // fragment.
                val json=JsonUtils.toJson(map)
                // The fragment comes from the holder's secondary. A different type there throws
                // ClassCastException at submit.
                val loginFragment = role.secondary as MainLoginFragment
                // Passes 4 with the JSON body, whereas the e-mail submit calls loginWithThirdParty
                // with separate arguments.
                loginFragment.performLogin(4,json)

            }
        }
    }
}
