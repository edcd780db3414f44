package sdk

import com.facebook.Profile

/** Holds the signed-in third-party profile (the SDK's current profile). */
class ProfileStore private constructor() {
    /** Makes [profile] current; the SDK keeps it in its own cache. */
    @Suppress("UNUSED_PARAMETER")
    fun setCurrentProfile(profile: Profile?, writeToCache: Boolean) {
        Profile.setCurrentProfile(profile)
    }

    companion object {
        private val instance = ProfileStore()

        @JvmStatic
        fun getInstance(): ProfileStore = instance
    }
}
