package app.update

import coroutine.support.DeviceUserSession
import familymembers.ui.FamilyMembersOperationResult
import familymembers.ui.signupCaptcha
import kotlinx.coroutines.CoroutineScope

/**
 * Sends a captcha to [account] for adding it as a guardian; [isEmail] says the account is an e-mail address (else a
 * mobile number). The outcome carries the server's code and message.
 */
class BackgroundTaskCoroutine(
    private val account: String,
    private val manager: DeviceUserSession,
    private val isEmail: Boolean,
) : suspend (CoroutineScope) -> FamilyMembersOperationResult {
    override suspend fun invoke(scope: CoroutineScope): FamilyMembersOperationResult =
        DeviceUserSession.invokeForResult(manager) { signupCaptcha(manager, account, isEmail) }
}
