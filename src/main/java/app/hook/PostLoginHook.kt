package app.hook

import android.content.Context
import android.view.WindowManager
import app.login.bind.BindPhoneDialog

/** Runs once a sign-in that went through the bind-phone (or bind-e-mail) dialog has an answer: closes that dialog. */
object PostLoginHook {
    @JvmStatic
    fun run() {
        BindPhoneDialog.instance?.let { dialog ->
            BindPhoneDialog.instance = null
            dialog.countDownTimer?.cancel()
            remove(dialog)
        }
        app.login.bind.BindEmailDialog.instance?.let { dialog ->
            app.login.bind.BindEmailDialog.instance = null
            dialog.countDownTimer?.cancel()
            remove(dialog)
        }
    }

    private fun remove(dialog: android.view.View) {
        runCatching {
            (dialog.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).removeView(dialog)
        }
    }
}
