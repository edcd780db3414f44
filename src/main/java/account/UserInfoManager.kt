package account

import app.control.LoginMgr
import com.briteto.parent.login.model.UserInfoModel

/** The signed-in guardian's account information (expiry times, name ...), as LoginMgr keeps it. */
class UserInfoManager private constructor() {
    companion object {
        @JvmStatic
        val instance: UserInfoManager by lazy { UserInfoManager() }
    }

    /** Changes whenever the user information is reloaded. */
    val userInfoLiveData
        get() = LoginMgr.instance.userInfoLiveData

    fun currentUserInfo(): UserInfoModel? = LoginMgr.getInstance().getUserInfoModel()
}
