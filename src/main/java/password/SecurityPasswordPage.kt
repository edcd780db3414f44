package password

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.bootstrap.AppUrls
import app.control.LoginMgr
import com.drabelia.mkwebview.MKWebViewActivity
import com.yiqicheng.parental.R
import kotlinx.coroutines.launch

/**
 * The account's senior (security) password page: [open] shows the web page that sets ("AddPwd"),
 * resets ("ResetPwd") or checks ("CheckPwd") the password on the server, and reports the outcome
 * to a [PasswordCallback] once the page is closed.
 */
object SecurityPasswordPage {

    @JvmStatic
    fun open(activity: Activity, type: String, callback: PasswordCallback) {
        val url = AppUrls.webBaseUrl() +
            "securityPassword?type=$type&language=\${language}&token=\${token}&userid=\${userid}"
        MKWebViewActivity.startResult(activity, url) { _, _ ->
            // The web page closes with the same result however it ended, so the outcome is read
            // back from the server's user info.
            val host = activity as? FragmentActivity
            if (host == null) {
                callback.onFail(-1, activity.getString(R.string.verification_fail))
                return@startResult
            }
            host.lifecycleScope.launch {
                val isSet = try {
                    LoginMgr.instance.refreshUserInfo()
                    LoginMgr.instance.userInfoModel?.isSetSeniorPassword == true
                } catch (e: Exception) {
                    callback.onFail(-1, e.message ?: activity.getString(R.string.verification_fail))
                    return@launch
                }
                when {
                    // A check cannot be confirmed from the closed page, so it does not pass.
                    type == "CheckPwd" -> callback.onFail(-2, activity.getString(R.string.verification_fail))
                    isSet -> callback.onSuccess()
                    else -> callback.onFail(-1, activity.getString(R.string.word_failed))
                }
            }
        }
    }
}
