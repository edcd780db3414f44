package core

import com.facebook.FacebookSdk

/** The Facebook SDK's auto-log-app-events switch, which gates crash/instrument report sending in o_2. */
object SdkFlags {
    @JvmStatic
    fun isEnabled(): Boolean = FacebookSdk.getAutoLogAppEventsEnabled()
}
