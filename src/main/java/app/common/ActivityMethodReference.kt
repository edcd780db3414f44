package app.common

import android.content.Intent
import com.briteto.parent.familymembers.FamilyMembersActivity
import com.briteto.parent.screenshot.ScreenMonitorActivity
import com.yiqicheng.parental.R

/**
 * A method of a screen as a click action. [kind] 11 opens the family-members screen's add-guardian form; 12 shares
 * the family-members screen's invitation to register, for someone without an account yet; 26 (and any other kind)
 * is the screen monitor's refresh confirm (close the dialog, then ask the child for a new screenshot).
 */
class ActivityMethodReference(private val receiver: Any, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            11 -> (receiver as FamilyMembersActivity).setShowInviteSheet(true)
            12 -> {
                val activity = receiver as FamilyMembersActivity
                val share = Intent(Intent.ACTION_SEND)
                    .setType("text/plain")
                    .putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.fm_register_tip))
                activity.startActivity(Intent.createChooser(share, activity.getString(R.string.fm_invite_register)))
            }
            else -> {
                val activity = receiver as ScreenMonitorActivity
                activity.refreshDialogVisible.value = false
                activity.requestScreenshot()
            }
        }
    }
}
