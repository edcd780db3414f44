package launchevent

import android.app.Application
import android.util.Log

/**
 * Reports the app launch to the ad-conversion service. That service is not part of this build,
 * so the launch is only logged (kind 0).
 */
class LaunchEventTask(private val app: Application, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> Log.i("FdUMConfigure", "launch event: ${app.packageName}")
        }
    }
}
