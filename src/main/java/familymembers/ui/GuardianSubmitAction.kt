/*
 * Handles the invite sheet's buttons: kind 0 cancels, and any other kind submits the account in
 * draftText together with the code in draftTitle. Both kinds clear focus first, so the fields lose
 * focus even when nothing else happens. A submit checks the trimmed account's format, then
 * duplicates among the current guardians, then a blank code, and shows a toast for the first check
 * that fails. Only when all three pass does it set the in-progress flag and launch an AccountTask
 * in the lifecycle scope.
 */
package familymembers.ui

import androidx.compose.ui.focus.FocusManager
import androidx.lifecycle.lifecycleScope
import com.briteto.parent.familymembers.FamilyMembersActivity
import com.drabelia.mkbase.utils.ToastUtils
import com.yiqicheng.parental.R
import kotlinx.coroutines.launch

class GuardianSubmitAction(
    val sheet: FocusManager,
    val activity: FamilyMembersActivity,
    val kind: Int,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                sheet.clearFocus()
                // Cancel is ignored while a request runs, so the sheet and both drafts stay in
                // place.
                if (!activity.isActionInProgress()) {
                    activity.setShowInviteSheet(false)
                    activity.draftText.value = ""
                    activity.draftTitle.value = ""
                }
            }
            else -> {
                sheet.clearFocus()
                if (!activity.isActionInProgress()) {
                    val account = activity.draftText.value.trim()
                    when {
                        !FamilyMembersActivity.isValidAccount(account) -> ToastUtils.show(
                            activity.getString(
                                if (FamilyMembersActivity.isGlobalCountry()) R.string.fm_invalid_email
                                else R.string.fm_invalid_phone,
                            ),
                        )
                        activity.getGuardians().any { guardian ->
                            if (FamilyMembersActivity.isGlobalCountry()) guardian.mail.equals(account, ignoreCase = true)
                            else guardian.phoneNumber == account
                        } -> ToastUtils.show(
                            activity.getString(
                                if (FamilyMembersActivity.isGlobalCountry()) R.string.fm_duplicate_email
                                else R.string.fm_duplicate_phone,
                            ),
                        )
                        activity.draftTitle.value.isBlank() -> ToastUtils.show(activity.getString(R.string.fm_enter_captcha))
                        else -> {
                            activity.setActionInProgress(true)
                            activity.lifecycleScope.launch(block = AccountTask(activity, account, 1))
                        }
                    }
                }
            }
        }
    }
}
