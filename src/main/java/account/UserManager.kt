package account

import app.control.LoginMgr
import com.briteto.parent.login.model.LoginUserModel

/** The signed-in account, as push handling asks for it. */
class UserManager private constructor() {

    /** The signed-in user, or null before sign-in. */
    fun currentUser(): LoginUserModel? = LoginMgr.instance.getLoginUserModel()

    companion object {
        @JvmStatic
        val instance: UserManager by lazy { UserManager() }
    }
}
