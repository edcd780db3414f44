package user

import app.control.LoginMgr
import com.briteto.parent.login.model.LoginUserModel

/** The signed-in guardian's login (user id, token), as LoginMgr keeps it. */
class UserStore private constructor() {
    companion object {
        @JvmStatic
        val instance: UserStore by lazy { UserStore() }
    }

    fun loginUser(): LoginUserModel? = LoginMgr.getInstance().getLoginUserModel()
}
