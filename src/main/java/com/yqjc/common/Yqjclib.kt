package com.yqjc.common

import android.content.Context

/**
 * The signing keys that request signatures start with. They are read from the app's own settings
 * (preferences file "yqjc_sign", keys "sign_key" and "sign_key_n"), which the server in use hands
 * out; with none set the key is empty.
 */
object Yqjclib {
    private const val PREFS = "yqjc_sign"

    @Volatile
    private var context: Context? = null

    /** Remembers the application context the keys are read through. */
    @JvmStatic
    fun d(context: Context?) {
        this.context = context?.applicationContext ?: context
    }

    @JvmStatic
    fun getSignKey(): String = read("sign_key")

    @JvmStatic
    fun getSignKeyN(): String = read("sign_key_n")

    private fun read(key: String): String =
        context?.getSharedPreferences(PREFS, Context.MODE_PRIVATE)?.getString(key, null) ?: ""
}
