package config

import com.briteto.parent.login.manager.AppDb
import com.briteto.parent.login.model.UserConfigModel

/** The locally stored per-child configuration (device state, iOS MDM state, app lists ...). */
class UserConfigStore private constructor() {
    companion object {
        private val INSTANCE by lazy { UserConfigStore() }

        @JvmStatic
        fun getInstance(): UserConfigStore = INSTANCE
    }

    /** The stored configuration of the child [userId], or null when none is stored. */
    fun find(userId: String): UserConfigModel? = AppDb.userConfigDao().getUserConfig(userId)
}
