package app.login.bind

import android.widget.TextView
import com.drabelia.mkbase.utils.ToastUtils
import com.yiqicheng.parental.R
import errors.ExceptionUtils
import resources.ResourceUtils

/** Shows the send-code failure and re-enables [view]; [mode] 0 is the e-mail code, anything else the SMS code. */
class SendCodeFailureHandler(
    private val view: TextView,
    private val mode: Int
) : Function1<Throwable, Unit> {

    /**
     * Both branches re-enable view so the user can request the code again. The toast text is the
     * localized prefix, a full-width colon, then the error description.
     */
    override fun invoke(throwable: Throwable) {
        when (mode) {
            0 -> {
                ToastUtils.show("${ResourceUtils.getString(R.string.login_send_emaicode_fail)}：${ExceptionUtils.describe(throwable)}")
                view.isEnabled = true
            }
            else -> {
                ToastUtils.show("${ResourceUtils.getString(R.string.login_send_smscode_fail)}：${ExceptionUtils.describe(throwable)}")
                view.isEnabled = true
            }

        }
    }

}
