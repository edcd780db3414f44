// Stand-in for the Facebook SDK's user-data store internals (UserDataStore keeps them private): the hashed
// user data by key, loaded once from the SDK's preferences, and the normalisation of raw values before hashing.
package userdata

import android.preference.PreferenceManager
import android.util.Patterns
import com.facebook.FacebookSdk
import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean

object UserDataCache {
    /** Preference key of the internally hashed user data (a JSON object of key to comma-joined hashes). */
    const val INTERNAL_USER_DATA_KEY = "com.facebook.appevents.UserDataStore.internalUserData"

    @JvmField
    val hashedUserData = ConcurrentHashMap<String, String>()

    @JvmField
    val initialized = AtomicBoolean(false)

    /** Loads the stored hashed user data (once). */
    @Synchronized
    fun initialize() {
        if (initialized.get()) return
        @Suppress("DEPRECATION")
        val prefs = PreferenceManager.getDefaultSharedPreferences(FacebookSdk.getApplicationContext())
        val stored = prefs.getString(INTERNAL_USER_DATA_KEY, "") ?: ""
        if (stored.isNotEmpty()) {
            try {
                val json = JSONObject(stored)
                for (key in json.keys()) hashedUserData[key] = json.getString(key)
            } catch (e: Exception) {
                // An unreadable entry is dropped; new values are stored over it.
            }
        }
        initialized.set(true)
    }

    /** [value] as it is hashed for [key]: lower case; e-mails checked, phones as digits, gender as f or m. */
    fun normalize(key: String, value: String): String {
        val data = value.trim().lowercase()
        return when (key) {
            "em" -> if (Patterns.EMAIL_ADDRESS.matcher(data).matches()) data else ""
            "ph" -> data.replace(Regex("[^0-9]"), "")
            "ge" -> data.take(1).takeIf { it == "f" || it == "m" } ?: ""
            else -> data
        }
    }
}
