package membership

import com.briteto.parent.membership.GoogleMembershipActivity
import com.drabelia.mkbase.utils.ToastUtils
import com.yiqicheng.parental.R

/**
 * Runs on the membership screen's UI thread when a purchase failed ([kind] 1): the paying state
 * ends and the failure is shown as "failed：(code)message". Nothing happens once the screen is
 * finishing or destroyed.
 */
class MembershipRunnable(
    private val activity: GoogleMembershipActivity,
    private val code: Int,
    private val message: String,
    private val kind: Int,
) : Runnable {
    override fun run() {
        if (activity.isFinishing || activity.isDestroyed) return
        if (kind == 1) {
            activity.state = activity.state.copy(isPaying = false)
            ToastUtils.show(activity.getString(R.string.word_failed) + "：(" + code + ")" + message)
        }
    }
}
