package storage

import android.content.Context
import com.drabelia.mkbase.utils.Utils

/**
 * Timestamps and counters kept across restarts (shared preferences "event_tracker"), read back
 * with the type of the default value.
 */
object EventTracker {
    private fun prefs() = Utils.getApp().getSharedPreferences("event_tracker", Context.MODE_PRIVATE)

    /** Stores [value] (Long, Int, Boolean, Float or text) under [key]. */
    @JvmStatic
    fun put(value: Any?, key: String) {
        val editor = prefs().edit()
        when (value) {
            null -> editor.remove(key)
            is Long -> editor.putLong(key, value)
            is Int -> editor.putInt(key, value)
            is Boolean -> editor.putBoolean(key, value)
            is Float -> editor.putFloat(key, value)
            else -> editor.putString(key, value.toString())
        }
        editor.apply()
    }

    /** The value under [key] with the type of [default], or [default] when there is none. */
    @JvmStatic
    fun get(default: Any?, key: String): Any? {
        val prefs = prefs()
        if (!prefs.contains(key)) return default
        return try {
            when (default) {
                is Long -> prefs.getLong(key, default)
                is Int -> prefs.getInt(key, default)
                is Boolean -> prefs.getBoolean(key, default)
                is Float -> prefs.getFloat(key, default)
                else -> prefs.getString(key, default?.toString())
            }
        } catch (e: ClassCastException) {
            default
        }
    }
}
