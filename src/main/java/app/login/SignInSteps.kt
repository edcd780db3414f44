package app.login

import app.bootstrap.MkWebBridge
import app.control.LoginMgr
import app.log.FdLog
import app.login.bind.BindEmailDialog
import app.support.AppUtils
import com.briteto.parent.login.OverseasLoginFragment
import com.briteto.parent.login.model.LoginUserModel
import com.drabelia.mkbase.utils.JsonUtils
import com.drabelia.mkbase.utils.ToastUtils
import com.yiqicheng.parental.R
import errors.ExceptionUtils

/* The main-thread and logging steps of signIn (SignInCoroutine.kt). */

/** Shows the "logging in" loading view over the login page. */
internal fun showLoading(page: OverseasLoginFragment) {
    AppUtils.showLoadingView(page.getString(R.string.login_logging_in))
}

/**
 * Closes the loading view and the bind dialog and, when the server sent a user, stores it and goes on as a signed-in
 * account (the same steps as the phone login's LoginResultCoroutine).
 */
internal fun applyLogin(model: LoginUserModel?, page: OverseasLoginFragment) {
    AppUtils.dismissLoadingViews()
    app.hook.PostLoginHook.run()
    if (model == null) {
        ToastUtils.show(page.getString(R.string.login_failed) + "：" + page.getString(R.string.return_value_null))
        return
    }
    ToastUtils.show(page.getString(R.string.login_successful))
    model.isLogin = true
    val loginMgr = LoginMgr.getInstance()
    loginMgr.setLoginUserModel(model)
    MkWebBridge.instance.dispatchLoginInfo(JsonUtils.toJson(model))
    loginMgr.loginSuccess(true, "loginAction", page._mActivity)
}

/** Writes one line to the app's log file. */
internal fun saveLog(level: String, tag: String, msg: String) {
    FdLog.write(level, tag, msg)
}

/**
 * A failed sign-in: closes the loading view. A third-party account the server does not know yet
 * (it answered with an error of its own) goes on in the bind-e-mail dialog, which signs in again
 * with an e-mail address and its code (signIn type 4); every other failure is shown as a toast.
 */
internal fun handleSignInError(
    loginType: Int,
    e: Throwable,
    page: OverseasLoginFragment,
    thirdPartyType: String,
    thirdPartyId: String,
    thirdPartyMail: String,
    displayName: String,
    avatar: String,
) {
    AppUtils.dismissLoadingViews()
    if (loginType == 2 && ExceptionUtils.getErrorCode(e) > 0 && page.isAdded) {
        // The dialog hands these back in this order to loginWithThirdParty (see DialogClickListener).
        val listener = BindEmailListener().apply {
            fragment = page
            openId = thirdPartyType
            unionId = thirdPartyId
            nickname = thirdPartyMail
            avatarUrl = displayName
            userInfoJson = avatar
        }
        BindEmailDialog.instance = BindEmailDialog(page._mActivity, listener)
        return
    }
    ToastUtils.show(page.getString(R.string.login_failed) + "：" + ExceptionUtils.getErrorMessage(e))
}
