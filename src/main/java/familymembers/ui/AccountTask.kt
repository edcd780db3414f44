package familymembers.ui

import com.briteto.parent.familymembers.FamilyMembersActivity
import kotlinx.coroutines.CoroutineScope

/**
 * The add-guardian work started for [account] (the caller has already set the matching busy flag): kind 0 sends
 * the captcha to it, any other kind submits it as a new guardian with the typed captcha.
 */
class AccountTask(
    private val activity: FamilyMembersActivity,
    private val account: String,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            0 -> activity.sendCode(account)
            else -> activity.addGuardian(account)
        }
    }
}
