package app.melnelin

import cn.jiguang.verifysdk.api.JVerificationInterface
import com.briteto.parent.login.MainLoginFragment
import com.drabelia.mkbase.utils.ToastUtils
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Runs once the carrier's one-click service handed over a login token (LoginVerifyListener, code 6000).
 * No sign-in endpoint of the app's server takes carrier tokens, so the token is not sent anywhere: the
 * carrier page is closed and the login page stays on its SMS-code / password form.
 */
class LoginTokenHandler(
    @Suppress("UNUSED_PARAMETER") token: String,
    private val fragment: MainLoginFragment,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        JVerificationInterface.dismissLoginAuthActivity()
        if (fragment.isAdded) {
            ToastUtils.show("一键登录不可用，请使用短信验证码或密码登录")
        }
    }
}
