/*
 * Runs a password reset as a suspend function object. Step 0 takes the phone path and any other
 * step takes the email path. Each path checks the form fields and stops at the first failure with
 * a toast. It then calls ResetPasswordCoroutine on the Main dispatcher with numbered steps: once
 * before the request, once after it, and again after a two-second delay. Any Throwable from either
 * path ends in invoke's catch, where it is logged, handed to a background log task and shown in a
 * toast.
 */
package app.login

import android.util.Log
import app.push.util.PushHelper
import rxhttp.toAwait
import com.briteto.parent.login.OverseasLoginFragment
import com.drabelia.mkbase.http.Response
import com.drabelia.mkbase.utils.PhoneUtils
import com.drabelia.mkbase.utils.ToastUtils
import com.yiqicheng.parental.R
import errors.ExceptionUtils
import http.HttpRequests
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.activity.actions.BackgroundJob as LogWriteTask

/**
 * step only selects the path: 0 means phone, and every other value, such as 1, means email.
 */
@OptIn(ExperimentalStdlibApi::class)
class ResetPasswordCoroutine2(private val fragment: ForgetPwdFragment,
                              private val step: Int) : suspend (CoroutineScope) -> Unit {
    /**
     * Any Throwable, whether from the request or the UI calls, ends up here. The Main-thread
     * LoginMainThreadLambda call (closing the loading view) runs before the toast is shown.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            if (step == 0)
                resetByPhone()
            else
                resetByEmail()
        }catch (e: Throwable){
            withContext(Dispatchers.Main, LoginMainThreadLambda(step))
            // The fragment's tag value is the tag for both Log.e and the background log task, so
            // the two records match.
            val tag = fragment.tag
            val msg = "登录 Throwable = ${e.stackTraceToString()}"
            Log.e(tag, msg)
            // This is launched in GlobalScope on the IO dispatcher, so the log write is not tied
            // to the caller's scope and does not hold up the toast.
            GlobalScope.launch(Dispatchers.IO, block = LogWriteTask("ERROR", tag, msg, null, 8))
            ToastUtils.show(fragment.getString(R.string.login_reset_password_failed) + ":" + ExceptionUtils.stackTraceOf(e))
        }
    }
    private suspend fun resetByPhone() {
        val binding2 = fragment.binding

        // Checks run in this order and each one returns after a single toast, so only the first
        // problem is reported. No request is sent unless every check passes.
        if (!PhoneUtils.isPhoneNumber(binding2.inPhone.text)) {
            ToastUtils.show(fragment.getString(R.string.login_tip_phonne_number_avild))
            return
        }
        if (binding2.inSmsCode.text.isEmpty()) {
            ToastUtils.show(fragment.getString(R.string.login_tip_smscode_avild))
            return
        }
        if (binding2.inPwd.text.isEmpty()) {
            ToastUtils.show(fragment.getString(R.string.login_input_new_password))
            return
        }
        if (binding2.inConfirmPwd.text.isEmpty()) {
            ToastUtils.show(fragment.getString(R.string.login_input_new_password_again))
            return
        }
        if (binding2.inPwd.text != binding2.inConfirmPwd.text) {
            ToastUtils.show(fragment.getString(R.string.login_passwords_donot_match))
            return
        }
        // Steps 0 to 2 belong to the phone path and steps 3 to 5 to the email path. All of them
        // run on Main because they touch the fragment's UI.
        withContext(Dispatchers.Main) { ResetPasswordCoroutine(fragment, null, 0).invokeSuspend(Unit) }
        // The phone path also sends a fixed MpCode field, which the email request leaves out.
        val mRequest = HttpRequests.create("${app.bootstrap.AppUrls.getApiUrl()}/api/guards/reset-guard-password")
        mRequest.addHeader("Accept-Language", PushHelper.getLanguage2())
        mRequest.add("MpCode", "SXB")
        mRequest.add("UserName", binding2.inPhone.text)
        mRequest.add("Captcha", binding2.inSmsCode.text)
        mRequest.add("Password", binding2.inPwd.text)
        // await suspends until the response arrives. A failed request throws into invoke's catch,
        // so steps 1 and 2 never run.
        val response = mRequest.toAwait<Response<Any>>().await()
        withContext(Dispatchers.Main) { ResetPasswordCoroutine(fragment, null, 1).invokeSuspend(Unit) }
        // delay suspends without blocking a thread, so the two-second gap between steps 1 and 2
        // holds up only this coroutine.
        delay(2000)
        withContext(Dispatchers.Main) { ResetPasswordCoroutine(fragment, null, 2).invokeSuspend(Unit) }
    }
        /**
         * Same flow as resetByPhone, but it reads the email and email-code fields, uses steps 3 to
         * 5 and posts to the overseas endpoint.
         */
        private suspend fun resetByEmail(){
        val binding = fragment.binding

        // The email format check goes through OverseasLoginFragment.isValidEmail. The password
        // checks that follow are the same as on the phone path.
        if (!OverseasLoginFragment.isValidEmail(binding.inEmail.text)) {
            ToastUtils.show(fragment.getString(R.string.login_tip_email_avild))
            return
        }
        if (binding.inEmailCode.text.isEmpty()) {
            ToastUtils.show(fragment.getString(R.string.login_tip_emailcode_avild))
            return
        }
        if (binding.inPwd.text.isEmpty()) {
            ToastUtils.show(fragment.getString(R.string.login_input_new_password))
            return
        }
        if (binding.inConfirmPwd.text.isEmpty()) {
            ToastUtils.show(fragment.getString(R.string.login_input_new_password_again))
            return
        }
        if (binding.inPwd.text != binding.inConfirmPwd.text) {
            ToastUtils.show(fragment.getString(R.string.login_passwords_donot_match))
            return
        }
        withContext(Dispatchers.Main) { ResetPasswordCoroutine(fragment, null, 3).invokeSuspend(Unit) }
        val mRequest = HttpRequests.create("${app.bootstrap.AppUrls.getApiUrl()}/api/guards-overseas/reset-guard-password")
        mRequest.addHeader("Accept-Language", PushHelper.getLanguage2())
        mRequest.add("UserName", binding.inEmail.text)
        mRequest.add("Captcha", binding.inEmailCode.text)
        mRequest.add("Password", binding.inPwd.text)
        // As on the phone path, a throw here goes to invoke's catch, and steps 4 and 5 never run.
        val response = mRequest.toAwait<Response<Any>>().await()
        withContext(Dispatchers.Main) { ResetPasswordCoroutine(fragment, null, 4).invokeSuspend(Unit) }
        delay(2000)
        withContext(Dispatchers.Main) { ResetPasswordCoroutine(fragment, null, 5).invokeSuspend(Unit) }
    }
}
