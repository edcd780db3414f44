// Stand-in for androidx.tracing's API 29 helper (R8-renamed `tracing.TraceApi29`): forwards to android.os.Trace.
package tracing

import android.os.Build
import android.os.Trace
import androidx.annotation.RequiresApi

object TraceApi29 {
    /** Sets the named trace counter to [value]. */
    @JvmStatic
    @RequiresApi(29)
    fun setCounter(value: Long, name: String) {
        if (Build.VERSION.SDK_INT >= 29) Trace.setCounter(name, value)
    }
}
