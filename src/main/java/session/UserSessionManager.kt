package session

import com.briteto.parent.login.model.UserInfoModel

/** The signed-in parent's user info, under the name the remote pages read it by (see [UserSession]). */
class UserSessionManager private constructor() {
    fun currentUser(): UserInfoModel? = UserSession.currentUser()

    companion object {
        @JvmStatic
        val instance: UserSessionManager by lazy { UserSessionManager() }
    }
}
