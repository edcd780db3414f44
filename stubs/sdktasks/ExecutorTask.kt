// Stand-in for the Facebook SDK's R8-merged user-data writer task: stores [json] in the SDK's preferences, under
// the internal user-data key for kind 1 and the user-data key otherwise.
package sdktasks

import android.preference.PreferenceManager
import com.facebook.FacebookSdk
import userdata.UserDataCache

class ExecutorTask(private val json: String, private val kind: Int) : Runnable {
    override fun run() {
        val key = if (kind == 1) UserDataCache.INTERNAL_USER_DATA_KEY else "com.facebook.appevents.UserDataStore.userData"
        @Suppress("DEPRECATION")
        PreferenceManager.getDefaultSharedPreferences(FacebookSdk.getApplicationContext())
            .edit().putString(key, json).apply()
    }
}
