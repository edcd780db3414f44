package account

import app.control.LoginMgr
import com.briteto.parent.login.model.BindUserModel

/**
 * The signed-in parent's current child: the id of the selected bound device user and its model,
 * both read from LoginMgr (the selection is kept in its preferences).
 */
class UserSession private constructor() {

    /** The selected child's device user id; empty when none is selected. */
    fun currentUserId(): String = LoginMgr.instance.selectBindUserId

    /** The selected child, or null when no device is bound. */
    fun currentBindUser(): BindUserModel? = LoginMgr.instance.selectedBindUser

    /** Same as [currentBindUser]. */
    fun getBindUser(): BindUserModel? = currentBindUser()

    /** Same as [currentUserId]. */
    fun currentId(): String = currentUserId()

    companion object {
        @JvmStatic
        val instance: UserSession by lazy { UserSession() }
    }
}
