package app.hook

import android.content.Context
import android.view.WindowManager
import app.login.bind.BindPhoneDialog

/** Runs once a sign-in that went through the bind-phone dialog has an answer: closes that dialog. */
object PostLoginHook {
    @JvmStatic
    fun run() {
        val dialog = BindPhoneDialog.instance ?: return
        BindPhoneDialog.instance = null
        dialog.countDownTimer?.cancel()
        runCatching {
            (dialog.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).removeView(dialog)
        }
    }
}
