package app.login

import android.util.Log
import app.push.util.PushHelper
import calls.AwaitCalls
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
import logfile.LogWriteTask
import app.main.TypedWrapper

/**
 * Runs a password reset as a suspend block: step 0 resets by phone, any other value resets by
 * email.
 */
@OptIn(ExperimentalStdlibApi::class)
class ResetPasswordCoroutine2(private val fragment: ForgetPwdFragment,
                              private val step: Int) : suspend (CoroutineScope) -> Unit {
    /**
     * Any Throwable, whether from the request or the UI calls, ends up here. The Main-thread
     * BackgroundTaskCoroutine(2, step) call runs before the toast is shown.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            if (step == 0)
                resetByPhone()
            else
                resetByEmail()
        }catch (e: Throwable){
            withContext(Dispatchers.Main, BackgroundTaskCoroutine(2, step))
            val tag = fragment.tag
            val msg = "登录 Throwable = ${zk.h0_2.C(e)}"
            Log.e(tag, msg)
            // GlobalScope keeps the log write from being tied to the job that just failed.
            GlobalScope.launch(Dispatchers.IO, block = LogWriteTask("ERROR", tag, msg, 8))
            ToastUtils.show(fragment.getString(R.string.login_reset_password_failed) + ":" + ExceptionUtils.stackTraceOf(e))
        }
    }
    private suspend fun resetByPhone() {
        val binding2 = fragment.binding

        // Checks run in order, and the first one that fails shows its toast and returns before any
        // request is sent.
        if (!PhoneUtils.isPhoneNumber(binding2.phoneInput.text)) {
            ToastUtils.show(fragment.getString(R.string.login_tip_phonne_number_avild))
            return
        }
        if (binding2.smsCodeInput.text.isEmpty()) {
            ToastUtils.show(fragment.getString(R.string.login_tip_smscode_avild))
            return
        }
        if (binding2.pwdInput.text.isEmpty()) {
            ToastUtils.show(fragment.getString(R.string.login_input_new_password))
            return
        }
        if (binding2.confirmPwdInput.text.isEmpty()) {
            ToastUtils.show(fragment.getString(R.string.login_input_new_password_again))
            return
        }
        // This runs only after both fields are known to be non-empty, so a mismatch toast never
        // covers a blank field.
        if (binding2.pwdInput.text != binding2.confirmPwdInput.text) {
            ToastUtils.show(fragment.getString(R.string.login_passwords_donot_match))
            return
        }
        // Steps 0, 1 and 2 here mirror steps 3, 4 and 5 in resetByEmail and must stay in step.
        withContext(Dispatchers.Main, ResetPasswordCoroutine(fragment, 0))
        val mRequest = HttpRequests.create("${PushHelper.getHardwareId()}/api/guards/reset-guard-password")
        mRequest.addHeader("Accept-Language", PushHelper.getLanguage2())
        // Only the phone request sends the "MpCode" field; the email request leaves it out.
        mRequest.add("SXB","MpCode")
        mRequest.add(binding2.phoneInput.text,"UserName")
        mRequest.add(binding2.smsCodeInput.text,"Captcha")
        mRequest.add(binding2.pwdInput.text, "Password")
        val responseParser = TypedWrapper.wrap(typeOf<Response<Any>>().javaType)
        // A failed call throws into invoke's catch, so the steps below run only after await
        // returns.
        val response = AwaitCalls.toAwait(mRequest, responseParser).await()
        withContext(Dispatchers.Main, ResetPasswordCoroutine(fragment, 1))
        // There is a 2000 ms pause between the step 1 and step 2 updates.
        delay(2000)
        withContext(Dispatchers.Main, ResetPasswordCoroutine(fragment, 2))
    }
        private suspend fun resetByEmail(){
        val binding = fragment.binding

        if (!OverseasLoginFragment.isValidEmail(binding.emailInput.text)) {
            ToastUtils.show(fragment.getString(R.string.login_tip_email_avild))
            return
        }
        if (binding.emailCodeInput.text.isEmpty()) {
            ToastUtils.show(fragment.getString(R.string.login_tip_emailcode_avild))
            return
        }
        if (binding.pwdInput.text.isEmpty()) {
            ToastUtils.show(fragment.getString(R.string.login_input_new_password))
            return
        }
        if (binding.confirmPwdInput.text.isEmpty()) {
            ToastUtils.show(fragment.getString(R.string.login_input_new_password_again))
            return
        }
        if (binding.pwdInput.text != binding.confirmPwdInput.text) {
            ToastUtils.show(fragment.getString(R.string.login_passwords_donot_match))
            return
        }
        withContext(Dispatchers.Main, ResetPasswordCoroutine(fragment, 3))
        // The email reset uses the guards-overseas path instead of guards.
        val mRequest = HttpRequests.create("${PushHelper.getHardwareId()}/api/guards-overseas/reset-guard-password")
        mRequest.addHeader("Accept-Language", PushHelper.getLanguage2())
        mRequest.add(binding.emailInput.text,"UserName")
        mRequest.add(binding.emailCodeInput.text,"Captcha")
        mRequest.add(binding.pwdInput.text, "Password")
        val responseParser = TypedWrapper.wrap(typeOf<Response<Any>>().javaType)
        val response = AwaitCalls.toAwait(mRequest, responseParser).await()
        withContext(Dispatchers.Main, ResetPasswordCoroutine(fragment, 4))
        delay(2000)
        withContext(Dispatchers.Main, ResetPasswordCoroutine(fragment, 5))
    }
}
