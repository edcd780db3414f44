package app.cyreria

import coroutine.support.DeviceUserSession
import familymembers.ui.FamilyMembersOperationResult
import familymembers.ui.inviteGuard
import kotlinx.coroutines.CoroutineScope

/**
 * Adds [account] as a guardian of the session's child, proved by the [captcha] sent to it; [isEmail] says the
 * account is an e-mail address (else a mobile number). The outcome carries the server's code and message.
 */
class LoginCoroutine(
    private val manager: DeviceUserSession,
    private val captcha: String,
    private val isEmail: Boolean,
    private val account: String,
) : suspend (CoroutineScope) -> FamilyMembersOperationResult {
    override suspend fun invoke(scope: CoroutineScope): FamilyMembersOperationResult =
        DeviceUserSession.invokeForResult(manager) { inviteGuard(manager, account, isEmail, captcha) }
}
