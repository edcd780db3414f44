/*
 * Reports a Google Play billing failure on the membership screen: kind 0 is a failed price query
 * and any other kind is a failed subscription purchase. Both cases log to logcat and, on an IO
 * coroutine, to LogWriter. The purchase case also clears the paying flag and shows a toast.
 */
package app.membership

import android.util.Log
import app.log.FdLog as LogWriter
import com.briteto.parent.membership.GoogleMembershipActivity
import com.drabelia.mkbase.utils.ToastUtils
import com.yiqicheng.parental.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class FailureReporter(
    private val activity: GoogleMembershipActivity,
    private val errorCode: Int,
    private val errorMessage: String,
    private val kind: Int
) : Runnable {
        override fun run() {
            when (kind) {
                0 -> {
                    // Returns early once the activity is finishing or destroyed, so nothing is
                    // logged for a closed screen.
                    if (activity.isFinishing || activity.isDestroyed) return
                    val message = "query Google Play prices failed: code=$errorCode, message=$errorMessage"
                    Log.e("GoogleMembership", message)
                    LogWriter.scope.launch(Dispatchers.IO) { LogWriter.write("ERROR", "GoogleMembership", message) }
                }
                else -> {
                    if (activity.isFinishing || activity.isDestroyed) return
                    val message = "Google subscription failed: code=$errorCode, message=$errorMessage"
                    Log.e("GoogleMembership", message)
                    LogWriter.scope.launch(Dispatchers.IO) { LogWriter.write("ERROR", "GoogleMembership", message) }
                    // Clearing paying lets the screen leave its in-progress payment state.
                    activity.state = activity.state.copy(paying = false)
                    // A blank errorMessage falls back to the generic payment-failed string.
                    ToastUtils.show(if (errorMessage.isBlank()) activity.getString(R.string.gm_payment_failed) else errorMessage)
                }
            }
        }
    }
