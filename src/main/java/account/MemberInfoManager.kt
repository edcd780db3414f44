package account

import androidx.lifecycle.LiveData
import com.briteto.parent.me.model.ProfileMembershipSubscriptionState
import manager.ScreenTimeManager

/** The guardian's subscription (membership) state as last loaded from the server. */
class MemberInfoManager private constructor() {
    companion object {
        @JvmStatic
        val instance: MemberInfoManager by lazy { MemberInfoManager() }
    }

    val memberInfo: LiveData<ProfileMembershipSubscriptionState?>
        get() = ScreenTimeManager.getInstance().profileMembershipSubscriptionState
}
