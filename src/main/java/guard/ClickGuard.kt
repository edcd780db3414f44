package guard

import android.os.SystemClock
import com.drabelia.mkbase.utils.ThrottleUtils

/** Drops repeated taps on the same action. */
object ClickGuard {
    private const val DEFAULT_INTERVAL_MS = 1000L

    /**
     * True when the action [key] ran less than [intervalMs] ago (0 = one second) and must be
     * skipped; otherwise the run is recorded and false returned. [flags] is kept for the callers'
     * signature. With [enabled] false nothing is checked or recorded.
     */
    @JvmStatic
    fun isBlocked(intervalMs: Long, flags: Int, key: String, enabled: Boolean): Boolean {
        if (!enabled) return false
        val now = SystemClock.elapsedRealtime()
        val blockedUntil = ThrottleUtils.keyTimeMap[key]
        if (blockedUntil != null && now < blockedUntil) return true
        ThrottleUtils.keyTimeMap[key] = now + if (intervalMs > 0) intervalMs else DEFAULT_INTERVAL_MS
        return false
    }
}
