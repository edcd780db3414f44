package app.guard2

import android.os.SystemClock
import app.cyreria.GuardSettingsSync
import app.guard.GuardApiFetch
import com.briteto.parent.screenshot.model.ScreenLimitModel
import com.briteto.parent.screenshot.model.ScreenShotModel
import com.briteto.parent.screenshot.model.ScreenShotType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * State of the remote screen / camera / audio session ("AgorartcManager" in the logs): the
 * voucher balance, the shot in progress and the seconds it has used, which are reported to the
 * server when the shot ends.
 */
object RtcManager {

    /** What the screen showing the session hears: errors and info lines. */
    interface Listener {
        fun onError(msg: String)
        fun onInfo(msg: String)

        /** Shows [msg] as an info line when [isInfo], otherwise as an error. */
        fun showMessage(msg: String, isInfo: Boolean) {
            if (isInfo) onInfo(msg) else onError(msg)
        }
    }

    @JvmStatic
    var listener: Listener? = null

    /** Vouchers left, as last read from the server; 0 until fetchVoucherInfo has answered. */
    @JvmStatic
    var retryCount: Int = 0

    /** The shot in progress, or null. */
    @JvmStatic
    var currentShot: ScreenShotModel? = null

    /** Today's usage and limits, as last read from the server. */
    @JvmStatic
    var dailyData: ScreenLimitModel? = null

    /** elapsedRealtime when the current shot started counting, 0 when nothing counts. */
    private var shotStartedAt = 0L

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /** Reads the voucher balance into [retryCount], then runs [onLoaded] on the main thread. */
    @JvmStatic
    fun fetchVoucherInfo(onLoaded: () -> Unit) {
        scope.launch {
            val count = GuardApiFetch().fetchVoucherCount()
            withContext(Dispatchers.Main) {
                retryCount = count
                onLoaded()
            }
        }
    }

    /** Reads today's usage and limits into [dailyData]; a failure goes to the listener. */
    @JvmStatic
    fun fetchDailyData(model: ScreenShotModel) {
        scope.launch {
            val result = GuardApiFetch().fetchDailyData()
            withContext(Dispatchers.Main) {
                result.onSuccess { dailyData = it }
                    .onFailure { listener?.onError(it.message ?: model.type.name) }
            }
        }
    }

    /**
     * A start type (screen, camera or audio record) starts counting for [model]; any other type
     * ends the shot. Seconds counted so far are uploaded in both cases, so a start while a shot is
     * already counting hands in the time used until then.
     */
    @JvmStatic
    fun reportScreenSeconds(model: ScreenShotModel) {
        val now = SystemClock.elapsedRealtime()
        val seconds = if (shotStartedAt > 0L) ((now - shotStartedAt) / 1000L).toInt() else 0
        when (model.type) {
            ScreenShotType.ScreenRecord, ScreenShotType.CameraRecord, ScreenShotType.AudioRecord -> {
                currentShot = model
                shotStartedAt = now
            }
            else -> {
                currentShot = null
                shotStartedAt = 0L
            }
        }
        if (seconds > 0) {
            scope.launch { GuardSettingsSync.uploadScreenSeconds(seconds).invoke(this) }
        }
    }
}
