// Stand-in for the Facebook SDK's crash handler internals (the real
// com.facebook.internal.instrument.crashreport.CrashHandler keeps its instance and lock private):
// an uncaught-exception hook that saves an SDK-related crash as a report and then hands the
// exception to the handler that was installed before it.
package crash

import com.facebook.internal.instrument.InstrumentData
import com.facebook.internal.instrument.InstrumentUtility

class CrashHook(private val previousHandler: Thread.UncaughtExceptionHandler?) : Thread.UncaughtExceptionHandler {

    override fun uncaughtException(t: Thread, e: Throwable) {
        if (InstrumentUtility.isSDKRelatedException(e)) {
            InstrumentData.Builder.build(e, InstrumentData.Type.CrashReport).save()
        }
        previousHandler?.uncaughtException(t, e)
    }

    companion object {
        @JvmField
        val lock = Any()

        @JvmField
        var instance: CrashHook? = null
    }
}
