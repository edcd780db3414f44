package runnables

import com.briteto.parent.me.HealthDevicePasswordActivity
import com.briteto.parent.me.viewmodel.HealthDevicePasswordMgr

/**
 * A step of a screen that repeats on its handler. Kind 8: the health-device password screen's
 * query cooldown; each tick re-reads the seconds left of the 20-second window, redraws the query
 * button and ticks again a second later until the window has passed.
 */
class DelayedActionRunnable(private val activity: HealthDevicePasswordActivity, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            8 -> {
                if (activity.isFinishing || activity.isDestroyed) return
                activity.remainSeconds = HealthDevicePasswordMgr.getInstance().getManualQueryRemainSeconds(20_000L)
                activity.updateQueryButton()
                if (activity.remainSeconds > 0) activity.handler.postDelayed(this, 1_000L)
            }
            else -> Unit
        }
    }
}
