/*
 * Carries out one guardian-management step for a single relationship, chosen by kind. Kinds 0 and
 * 1 clear the current selection and queue a confirm dialog whose action is a new GuardianAction of
 * kind 3 or 2, so the real work runs only once the user confirms. Kinds 2 and 3 set the activity's
 * in-progress flag and launch a GuardianTask in the activity's lifecycle scope. Any other kind
 * just marks the relationship as selected.
 */
package familymembers.ui

import androidx.lifecycle.lifecycleScope
import com.briteto.parent.melnelin.manager.GuardianRelationship
import com.briteto.parent.familymembers.FamilyMembersActivity
import com.yiqicheng.parental.R
import kotlinx.coroutines.launch

// Kinds 0 and 1 ask for confirmation; 2 removes the guardian, 3 transfers to it; other kinds select it.
class GuardianAction(
    val activity: FamilyMembersActivity,
    val relationship: GuardianRelationship,
    val kind: Int,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                activity.setSelectedRelationship(null)
                activity.pendingDialog.value = ConfirmRequest(
                    title = activity.getString(R.string.fm_transfer_confirm_title),
                    message = activity.getString(R.string.fm_transfer_confirm_message),
                    confirmText = activity.getString(R.string.word_confirm),
                    action = GuardianAction(activity, relationship, kind = 3),
                )
            }
            1 -> {
                activity.setSelectedRelationship(null)
                activity.pendingDialog.value = ConfirmRequest(
                    title = activity.getString(R.string.fm_remove_confirm_title),
                    message = activity.getString(R.string.fm_remove_confirm_message),
                    confirmText = activity.getString(R.string.fm_remove_guardian),
                    action = GuardianAction(activity, relationship, kind = 2),
                )
            }
            2 -> {
                // Guards against double taps: while an earlier task runs, this call does nothing.
                // The flag is set before launching, so a second call made before the coroutine
                // starts is also ignored.
                if (!activity.isActionInProgress()) {
                    activity.setActionInProgress(true)
                    activity.lifecycleScope.launch(block = GuardianTask(activity, relationship, 0))
                }
            }
            3 -> {
                if (!activity.isActionInProgress()) {
                    activity.setActionInProgress(true)
                    activity.lifecycleScope.launch(block = GuardianTask(activity, relationship, 1))
                }
            }
            4 -> activity.setSelectedRelationship(relationship)
            else -> activity.setSelectedRelationship(relationship)
        }
    }
}
