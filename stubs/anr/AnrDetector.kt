// Stand-in for the Facebook SDK's ANR detector internals (R8-renamed; the real
// com.facebook.internal.instrument.anrreport.ANRDetector keeps its scheduler and check private):
// the scheduler and the check it runs, which asks the real ANRDetector to look for a process error.
package anr

import android.app.ActivityManager
import android.content.Context
import com.facebook.FacebookSdk
import com.facebook.internal.instrument.anrreport.ANRDetector
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService

object AnrDetector {
    @JvmField
    val scheduler: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()

    @JvmField
    val checkTask: Runnable = Runnable {
        val am = FacebookSdk.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?
        ANRDetector.checkProcessError(am)
    }
}
