package session

import app.control.LoginMgr
import com.briteto.parent.login.model.UserInfoModel

/** The signed-in parent's credentials for API requests and the user info, read from LoginMgr. */
object UserSession {
    /** The sign-in token; empty when signed out. */
    @JvmStatic
    fun token(): String = LoginMgr.instance.loginUserModel?.token ?: ""

    /** The parent's (guard user's) id; empty when signed out. */
    @JvmStatic
    fun guardUserId(): String = LoginMgr.instance.loginUserModel?.userId ?: ""

    /** The parent's user info, null when not loaded. */
    @JvmStatic
    fun currentUser(): UserInfoModel? = LoginMgr.instance.userInfoModel
}
