package manager

import androidx.lifecycle.MutableLiveData
import com.briteto.parent.me.model.ProfileMembershipSubscriptionState

/** Holds the subscription state of the signed-in guardian that the profile and membership pages read; null until loaded. */
class ScreenTimeManager private constructor() {
    companion object {
        private val INSTANCE by lazy { ScreenTimeManager() }

        @JvmStatic
        fun getInstance(): ScreenTimeManager = INSTANCE
    }

    val profileMembershipSubscriptionState = MutableLiveData<ProfileMembershipSubscriptionState?>(null)
}
