package manager

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import app.control.LoginMgr
import com.briteto.parent.login.LoginActivity
import com.briteto.parent.login.model.BindInfoModel
import com.briteto.parent.login.model.BindUserModel
import com.briteto.parent.login.model.DeviceListModel

/**
 * The home screen's view of the signed-in parent's children: the selected child device, the bound
 * devices and the account checks made before a home action runs. The data is LoginMgr's.
 */
class ChildManager private constructor(private val loginMgr: LoginMgr) {

    companion object {
        @JvmStatic
        val instance: ChildManager by lazy { ChildManager(LoginMgr.instance) }
    }

    /** Changes whenever the bound devices or the selected device change. */
    val currentDeviceLiveData: MutableLiveData<BindInfoModel>
        get() = loginMgr.bindInfoLiveData

    /** Devices whose binding was started but not completed. */
    val deviceListLiveData: MutableLiveData<List<DeviceListModel>>
        get() = loginMgr.unCompletedDeviceListLiveData

    fun getCurrentDevice(): BindUserModel? = loginMgr.selectedBindUser

    fun getCurrentUserId(): String = loginMgr.selectBindUserId

    fun getUserInfo(): BindInfoModel = loginMgr.bindInfoModel

    fun switchDevice(device: BindUserModel, activity: Activity) {
        loginMgr.switchBindUser(device, activity)
    }

    /** True when no child device is bound; [popup] opens the bind page, otherwise a prompt is shown. */
    fun checkNoDevice(activity: Activity, popup: Boolean): Boolean = loginMgr.ensureDeviceBound(activity, popup)

    /** True when the membership has expired; [popup] shows the renewal prompt. */
    fun checkMembershipExpired(activity: Activity, popup: Boolean): Boolean = loginMgr.checkVipValid(activity, popup)

    /** True when nobody is signed in; [popup] then opens the login page. */
    fun checkNotLoggedIn(activity: Activity, popup: Boolean): Boolean {
        if (loginMgr.userInfoModel != null) return false
        if (popup) LoginActivity.start(activity)
        return true
    }

    /** Reloads the account, its devices and their settings from the server. */
    fun refreshData(isFullPid: Boolean, from: String, activity: Activity) {
        loginMgr.loginSuccess(isFullPid, from, activity)
    }
}
