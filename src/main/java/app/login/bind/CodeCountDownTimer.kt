package app.login.bind

import android.os.CountDownTimer
import android.widget.TextView
import com.yiqicheng.parental.R
import resources.ResourceUtils

/**
 * The 60-second resend countdown of a bind dialog's send-code button ([kind] 0: email dialog,
 * 1: phone dialog): the button shows the whole seconds left, and at the end it is clickable again
 * with the send-code text.
 */
class CodeCountDownTimer(private val button: TextView, @JvmField val kind: Int) : CountDownTimer(60000L, 1000L) {
    override fun onTick(millisUntilFinished: Long) {
        button.text = (millisUntilFinished / 1000).toString()
    }

    override fun onFinish() {
        button.isClickable = true
        button.text = ResourceUtils.getString(R.string.login_Send_verification_code)
    }
}
