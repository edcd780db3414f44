package app.net

import android.util.Log

object NetLog {
    @JvmField
    var DEBUG: Boolean = Log.isLoggable("Volley", Log.VERBOSE)

    @JvmStatic
    fun debug(format: String, vararg args: Any?) {
        Log.d("Volley", String.format(java.util.Locale.US, format, *args))
    }

    @JvmStatic
    fun error(format: String, vararg args: Any?) {
        Log.e("Volley", String.format(java.util.Locale.US, format, *args))
    }
}
