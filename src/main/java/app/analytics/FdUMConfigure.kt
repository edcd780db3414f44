package app.analytics

import app.control.LoginMgr

/**
 * Keeps the analytics profile (signed-in user id) in step with the login state. No analytics SDK
 * is linked, so nothing is sent.
 */
class FdUMConfigure private constructor() {
    /** The user id the analytics profile was last set to; "" when signed out. */
    @Volatile
    var userId: String = ""
        private set

    fun refresh() {
        userId = LoginMgr.instance.loginUserModel?.userId ?: ""
    }

    companion object {
        @JvmStatic
        val instance: FdUMConfigure = FdUMConfigure()
    }
}
