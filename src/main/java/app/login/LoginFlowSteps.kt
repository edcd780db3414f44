package app.login

import app.support.AppUtils
import com.briteto.parent.login.MainLoginFragment
import com.briteto.parent.login.model.LoginUserModel
import com.briteto.parent.login.model.LoginWXinOauthModel
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/*
 * The main-thread steps loginFlow runs through withContext(Dispatchers.Main, step). Each one hands
 * over to the class that holds that step's body.
 */

/** Shows the "logging in" loading view (LoginProgressCoroutine, same kind). */
class LoginPrecheckLambda(
    private val fragment: MainLoginFragment,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? =
        LoginProgressCoroutine(fragment, null, kind).invokeSuspend(Unit)
}

/** Closes the loading view and stores the signed-in user (LoginResultCoroutine, same kind). */
class LoginSuccessLambda(
    private val model: LoginUserModel?,
    private val fragment: MainLoginFragment,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? =
        LoginResultCoroutine(model, fragment, null, kind).invokeSuspend(Unit)
}

/** After a failed sign-in: closes the loading views (every kind). */
class LoginMainThreadLambda(@Suppress("UNUSED_PARAMETER") kind: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        AppUtils.dismissLoadingViews()
    }
}

/** WeChat authorised an account without a phone number: asks for one in the bind-phone dialog. */
class TemporaryAccessTags(
    private val fragment: MainLoginFragment,
    private val token: LoginWXinOauthModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        SuspendTaskCoroutine().showBindPhoneDialog(fragment, token)
    }
}

/** Remembers the login screen that asked WeChat to sign in, so WXEntryActivity can hand it the answer. */
object ChildDeviceHolder {
    @JvmStatic
    fun onWechatLogin(fragment: MainLoginFragment) {
        MainLoginFragment.instance = fragment
    }
}
