/*
 * Listens for the verification SDK's pre-login result and its custom UI click. Each event is
 * logged at INFO level in a background coroutine, under the fragment's tag. Neither callback
 * changes any state.
 */
package app.login

import android.content.Context
import android.view.View
import cn.jiguang.verifysdk.api.JVerifyUIClickCallback
import cn.jiguang.verifysdk.api.PreLoginListener
import com.briteto.parent.login.MainLoginFragment
import coroutines.DispatcherPool as LogLevel
import coroutines.CoroutineLauncher
import app.activity.actions.BackgroundJob
import logging.LogFormatter
import org.json.JSONObject

class PreLoginHandler(private val the: MainLoginFragment) : PreLoginListener,
    JVerifyUIClickCallback {
    /**
     * For example, code 0 with message "x" logs "preLogin:onResult:[0]message=x". The json
     * argument is not logged.
     */
    override fun onResult(
        code: Int,
        message: String?,
        json: JSONObject?,
    ) {
        val tag = the.tag
        val msg = "preLogin:onResult:[" + code + "]" + "message=" + message
        // Writes the INFO log entry in the background
        CoroutineLauncher.launch(
            LogFormatter.logScope(tag, "tag", msg, "msg"),
            LogLevel.background,
            BackgroundJob("INFO", tag, msg, null, 8),
            2
        )
    }

    /**
     * Logs a fixed text; the context and the clicked view are not used.
     */
    override fun onClicked(context: Context?, view: View?) {
        val tag = the.tag
        val msg = "其他登录方式"
        CoroutineLauncher.launch(
            LogFormatter.logScope(tag, "tag", msg, "msg"),
            LogLevel.background,
            BackgroundJob("INFO", tag, msg, null, 8),
            2
        )
    }
}
