package shared

import androidx.lifecycle.lifecycleScope
import com.briteto.parent.familymembers.FamilyMembersActivity
import com.drabelia.mkbase.utils.ToastUtils
import com.yiqicheng.parental.R
import familymembers.ui.AccountTask
import familymembers.ui.codeSending
import familymembers.ui.countdownSeconds
import familymembers.ui.draftText
import familymembers.ui.isGlobalCountry
import kotlinx.coroutines.launch

/**
 * Click actions of a screen, [kind] picks which. Kind 14: the family-members screen's "get captcha" button, which
 * sends a captcha to the typed account.
 */
class ActivityActions(private val activity: Any, private val kind: Int) : () -> Unit {

    override fun invoke() {
        when (kind) {
            14 -> requestCaptcha(activity as FamilyMembersActivity)
            else -> throw IllegalArgumentException("Unknown action $kind")
        }
    }

    /**
     * Ignored while the resend countdown runs or a request is on its way. The trimmed account must be valid; the
     * busy flag is set before launching, so a second tap cannot send twice.
     */
    private fun requestCaptcha(activity: FamilyMembersActivity) {
        if (activity.countdownSeconds() > 0 || activity.codeSending) return
        val account = activity.draftText.value.trim()
        if (!FamilyMembersActivity.isValidAccount(account)) {
            ToastUtils.show(
                activity.getString(
                    if (FamilyMembersActivity.isGlobalCountry()) R.string.fm_invalid_email else R.string.fm_invalid_phone,
                ),
            )
            return
        }
        activity.codeSending = true
        activity.lifecycleScope.launch(block = AccountTask(activity, account, 0))
    }
}
