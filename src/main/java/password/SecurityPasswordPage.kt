package password

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.bootstrap.AppUrls
import app.control.LoginMgr
import com.drabelia.mkwebview.MKWebViewActivity
import com.yiqicheng.parental.R
import kotlinx.coroutines.launch
import com.drabelia.mkbase.http.Response
import config.ApiConfig
import rxhttp.toAwait
import rxhttp.tryAwait
import rxhttp.wrapper.param.RxHttp
import session.UserSession

/**
 * The account's senior (security) password page: [open] shows the web page that sets ("AddPwd"),
 * resets ("ResetPwd") or checks ("CheckPwd") the password on the server, and reports the page's
 * answer to a [PasswordCallback] once the page is closed.
 */
object SecurityPasswordPage {

    @JvmStatic
    fun open(activity: Activity, type: String, callback: PasswordCallback) {
        val url = AppUrls.webBaseUrl() +
            "securityPassword?type=$type&language=\${language}&token=\${token}&userid=\${userid}"
        MKWebViewActivity.startResult(activity, url) { _, _ ->
            // The web page closes with the same result however it ended, so its answer is read
            // back from the server: the user info for a set or reset, the check's outcome for a check.
            val host = activity as? FragmentActivity
            if (host == null) {
                callback.onFail(-1, activity.getString(R.string.verification_fail))
                return@startResult
            }
            host.lifecycleScope.launch {
                if (type == "CheckPwd") {
                    val response = RxHttp.get(ApiConfig.baseUrl() + "/api/guards/security-password-check")
                        .addHeader("Accept-Language", ApiConfig.language())
                        .addHeader("token", UserSession.token())
                        .toAwait<Response<Any>>().tryAwait()
                    if (response?.Code == 200) callback.onSuccess()
                    else callback.onFail(response?.Code ?: -1, response?.Message ?: activity.getString(R.string.verification_fail))
                    return@launch
                }
                val isSet = try {
                    LoginMgr.instance.refreshUserInfo()
                    LoginMgr.instance.userInfoModel?.isSetSeniorPassword == true
                } catch (e: Exception) {
                    callback.onFail(-1, e.message ?: activity.getString(R.string.verification_fail))
                    return@launch
                }
                if (isSet) callback.onSuccess()
                else callback.onFail(-1, activity.getString(R.string.word_failed))
            }
        }
    }
}
