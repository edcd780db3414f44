package manager

import androidx.lifecycle.MutableLiveData
import app.control.UserDataManager
import com.briteto.parent.home.model.ControlTipModel
import com.briteto.parent.login.model.DeviceStateModel

/**
 * The selected child's state as the home tab shows it. Every value is UserDataManager's; this
 * names them the way the home tab reads them.
 */
class HomeStateManager private constructor(private val data: UserDataManager) {

    companion object {
        @JvmStatic
        val instance: HomeStateManager by lazy { HomeStateManager(UserDataManager.instance) }
    }

    /** (show reminder, remaining time text, reminder text) of the membership expiry reminder. */
    val timeLiveData get() = data.reminder

    val bannerLiveData get() = data.banners

    val controlTipLiveData: MutableLiveData<List<ControlTipModel>>
        get() = data.controlTips

    /** The device user whose rules were just rewritten. */
    val strategyLiveData get() = data.userIdLiveData

    val deviceStateLiveData: MutableLiveData<DeviceStateModel?>
        get() = data.deviceState

    /** (device user id, command hub online). */
    val requestLiveData get() = data.userState

    /** Unread customer-service messages. */
    val unlockRequestLiveData get() = data.unreadCount

    fun getDeviceState(): DeviceStateModel? = data.deviceState.value

    /** Whether the child app is new enough for the native rule screens. */
    fun isNativeSupported(state: DeviceStateModel?): Boolean = UserDataManager.isAppVersionValid(state)

    fun getServiceOnline(): Boolean? = (data.userState.value as? Pair<*, *>)?.second as? Boolean
}
