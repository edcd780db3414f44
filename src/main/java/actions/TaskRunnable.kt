package actions

import android.app.Activity
import com.drabelia.mkbase.utils.ToastUtils
import com.yiqicheng.parental.R

/**
 * Runs a screen's follow-up step on the main thread. Kind 22: a command sent to the child device
 * failed, so the screen tells the user.
 */
class TaskRunnable(private val kind: Int, private val activity: Activity, private val payload: Any?) : Runnable {
    override fun run() {
        when (kind) {
            22 -> if (!activity.isFinishing) ToastUtils.show(activity.getString(R.string.word_failed))
            else -> Unit
        }
    }
}
