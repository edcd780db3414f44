// Stand-in for datatransport's runtime Logging (served) under a shrunk name, with the exception
// first: each call goes to com.google.android.datatransport.runtime.logging.Logging.
package logging

import com.google.android.datatransport.runtime.logging.Logging

object TransportLog {
    @JvmStatic
    fun error(e: Throwable?, tag: String, message: String) {
        Logging.e(tag, message, e)
    }

    @JvmStatic
    fun debug(tag: String, message: String, arg: Any?) {
        Logging.d(tag, message, arg)
    }
}
