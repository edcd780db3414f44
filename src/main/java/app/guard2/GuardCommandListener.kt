package app.guard2

import app.control.LoginMgr

/** The signed-in guardian's credentials, as sent with guard requests. */
object GuardCommandListener {
    @JvmStatic
    fun getToken(): String = LoginMgr.instance.loginUserModel?.token.orEmpty()

    @JvmStatic
    fun getGuardUserId(): String = LoginMgr.instance.loginUserModel?.userId.orEmpty()
}
