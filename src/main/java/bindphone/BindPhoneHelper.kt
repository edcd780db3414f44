package bindphone

import android.util.Log
import app.login.bind.BindPhoneDialog

/** Closes the phone-binding view that BindPhoneDialog attached to the window. */
object BindPhoneHelper {

    /**
     * Stops the code countdown, removes the view from the window manager and clears
     * [BindPhoneDialog.instance]; the instance is cleared even when removing fails.
     */
    @JvmStatic
    fun dismiss() {
        val instance = BindPhoneDialog.instance
        if (instance != null) {
            try {
                instance.countDownTimer?.cancel()
                instance.viewManager.removeView(instance)
            } catch (e: Throwable) {
                Log.e("BindPhoneView", "dismiss Throwable = $e")
            }
        }
        BindPhoneDialog.instance = null
    }
}
