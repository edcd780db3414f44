// Stand-in for the push SDK's R8-renamed settings holder (not served): its settings file, i() giving the
// SharedPreferences (null before the application exists).
package prefs

import android.content.Context
import android.content.SharedPreferences

object PrefsHolder {
    @JvmField
    val store = Store()

    class Store {
        fun i(): SharedPreferences? = try {
            com.drabelia.mkbase.utils.AppUtils.getApplication()
                .getSharedPreferences("push_sdk_settings", Context.MODE_PRIVATE)
        } catch (e: Exception) {
            null
        }
    }
}
