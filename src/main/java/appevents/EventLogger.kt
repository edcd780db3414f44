package appevents

import java.util.concurrent.ScheduledThreadPoolExecutor

/** Process-wide state of the event logger. */
object EventLogger {
    private val staticLock = Any()

    /** Set once the activate-app event has been logged. */
    @JvmStatic
    @Volatile
    var isActivateAppEventRequested: Boolean = false

    /** Runs the daily tasks; installed once. */
    @get:JvmName("currentBackgroundExecutor")
    @set:JvmName("installBackgroundExecutor")
    @Volatile
    var backgroundExecutor: ScheduledThreadPoolExecutor? = null

    @JvmStatic
    fun getStaticLock(): Any = staticLock

    @JvmStatic
    fun getBackgroundExecutor(): ScheduledThreadPoolExecutor? = backgroundExecutor
}
