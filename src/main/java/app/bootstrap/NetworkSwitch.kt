package app.bootstrap

import android.content.Context
import com.drabelia.mkbase.utils.AppUtils

/**
 * Developer network switches kept in the "network_switch" preferences. unsafe_ssl_mode != 0 makes
 * AppApplication accept any certificate and host name (for a local test server).
 */
object NetworkSwitch {
    private const val PREFS = "network_switch"
    private const val KEY_UNSAFE_SSL = "unsafe_ssl_mode"

    @JvmStatic
    fun getUnsafeSslMode(): Int =
        AppUtils.getApplication().getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt(KEY_UNSAFE_SSL, 0)

    @JvmStatic
    fun setUnsafeSslMode(mode: Int) {
        AppUtils.getApplication().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putInt(KEY_UNSAFE_SSL, mode).apply()
    }
}
