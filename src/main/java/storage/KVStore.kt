package storage

import android.content.Context
import com.drabelia.mkbase.utils.Utils

/** Small key-value store for data that web pages save by key (shared preferences "mk_kv_store"). */
object KVStore {
    private fun prefs() = Utils.getApp().getSharedPreferences("mk_kv_store", Context.MODE_PRIVATE)

    @JvmStatic
    fun put(value: String?, key: String) {
        prefs().edit().putString(key, value).apply()
    }

    /** The value stored under [key], or [default] when there is none. */
    @JvmStatic
    fun get(default: Any?, key: String): Any? = prefs().getString(key, null) ?: default
}
