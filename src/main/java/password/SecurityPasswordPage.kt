package password

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.bootstrap.AppUrls
import app.coroutine.SuspendTask
import app.login.SuspendTaskCoroutine
import app.melnelin.ClickDispatcher
import com.drabelia.mkwebview.MKWebViewActivity
import com.yiqicheng.parental.R
import kotlinx.coroutines.launch
import com.drabelia.mkbase.http.Response
import config.ApiConfig
import errors.ExceptionUtils
import rxhttp.toAwait
import rxhttp.wrapper.param.RxHttp
import security.PasswordRoutes
import session.UserSession

/**
 * The account's senior (security) password page: [open] shows the web page that sets ("AddPwd"),
 * resets ("ResetPwd") or checks ("CheckPwd") the password on the server, and reports the page's
 * answer to a [PasswordCallback] once the page is closed, through the prompt's own success, failure
 * and cancel.
 */
object SecurityPasswordPage {

    @JvmStatic
    fun open(activity: Activity, type: String, callback: PasswordCallback) {
        val url = AppUrls.webBaseUrl() +
            "securityPassword?type=$type&language=\${language}&token=\${token}&userid=\${userid}"
        val prompt = PasswordRoutes(callback)
        MKWebViewActivity.startResult(activity, url) { _, _ ->
            // The web page closes with the same result however it ended, so its answer is read
            // back from the server: the outcome of the set, reset or check made on it.
            val host = activity as? FragmentActivity
            if (host == null) {
                callback.onFail(-1, activity.getString(R.string.verification_fail))
                return@startResult
            }
            host.lifecycleScope.launch {
                val failure = runCatching {
                    RxHttp.get(ApiConfig.baseUrl() + "/api/guards/security-password-check")
                        .addHeader("Accept-Language", ApiConfig.language())
                        .addHeader("token", UserSession.token())
                        .toAwait<Response<Any>>().await()
                }.exceptionOrNull()
                when {
                    failure == null -> SuspendTask(prompt, null, 8).invokeSuspend(Result.success(Unit))
                    // 1042: the page was left without an answer, which is the prompt's cancel.
                    ExceptionUtils.getCode(failure) == 1042 -> ClickDispatcher(prompt, 10).onClick(null)
                    else -> SuspendTaskCoroutine().failSecurityPwd(prompt, failure)
                }
            }
        }
    }
}
