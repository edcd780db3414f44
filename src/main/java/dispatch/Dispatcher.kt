package dispatch

import android.os.Handler
import android.os.Looper

/** The main-thread handler push-message work is posted to. */
object Dispatcher {
    @JvmStatic
    val handler: Handler by lazy { Handler(Looper.getMainLooper()) }
}
