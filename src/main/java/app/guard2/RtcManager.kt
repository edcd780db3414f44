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
import android.view.SurfaceView
import android.widget.FrameLayout
import androidx.lifecycle.lifecycleScope
import app.control.LoginMgr
import app.coroutine.SuspendTask
import com.briteto.parent.command.mainhub.HubCommandSender
import com.briteto.parent.command.model.CommandModel
import com.briteto.parent.screenshot.ScreenRecordActivity
import com.drabelia.mkbase.utils.JsonUtils
import com.yiqicheng.parental.R
import io.agora.rtc2.ChannelMediaOptions
import io.agora.rtc2.IRtcEngineEventHandler
import io.agora.rtc2.RtcEngine
import io.agora.rtc2.RtcEngineConfig
import io.agora.rtc2.video.VideoCanvas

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
     * ends the shot, and an End kind sends its command to the child's phone. Seconds counted so far
     * are uploaded in both cases, to the counter of the shot that counted them, so a start while a shot
     * is already counting hands in the time used until then.
     */
    @JvmStatic
    fun reportScreenSeconds(model: ScreenShotModel) {
        val now = SystemClock.elapsedRealtime()
        val seconds = if (shotStartedAt > 0L) ((now - shotStartedAt) / 1000L).toInt() else 0
        val counter = (currentShot ?: model).type.secondsType()
        when (model.type) {
            ScreenShotType.ScreenRecord, ScreenShotType.CameraRecord, ScreenShotType.AudioRecord -> {
                currentShot = model
                shotStartedAt = now
            }
            else -> {
                currentShot = null
                shotStartedAt = 0L
                // An End kind tells the child's phone to stop sending (its command, as the start's).
                if (model.type.command().isNotEmpty()) {
                    val command = CommandModel(model.type.command(), listOf("Applet", JsonUtils.toJson(model)))
                    command.commandId = model.CommandId
                    HubCommandSender.sendCommand(LoginMgr.instance.selectedBindUser, command, null)
                }
            }
        }
        if (seconds > 0) {
            scope.launch { GuardSettingsSync.uploadScreenSeconds(seconds, counter).invoke(this) }
        }
    }

    // ---- the live session (RTC engine: the channel is the child's device-user id) ----

    private var engine: RtcEngine? = null

    /** The screen showing the session, while one runs. */
    private var screen: ScreenRecordActivity? = null

    /** Seconds of today's quota left for [type] (limit minus used, by the names ScreenShotType gives). */
    @JvmStatic
    fun secondsLeft(type: ScreenShotType): Int {
        val data = dailyData ?: return 0
        val used = type.secondsType().takeIf { it.isNotEmpty() } ?: return 0
        fun read(name: String) = runCatching {
            ScreenLimitModel::class.java.getDeclaredField(name).apply { isAccessible = true }.getInt(data)
        }.getOrDefault(0)
        return read(used.replace("Seconds", "Limit")) - read(used)
    }

    /**
     * Starts [activity]'s session once today's data is read: with seconds left it joins the channel and asks
     * the child's phone (the command of the record type) to join and send its screen, camera or sound; without,
     * the no-time-left offer (a voucher or the purchase) is shown.
     */
    @JvmStatic
    fun start(activity: ScreenRecordActivity) {
        val model = activity.screenShotModel
        scope.launch {
            val result = GuardApiFetch().fetchDailyData()
            withContext(Dispatchers.Main) {
                if (activity.isFinishing || activity.isDestroyed) return@withContext
                result.onFailure { listener?.onError(it.message ?: model.type.name) }
                dailyData = result.getOrNull() ?: return@withContext
                if (secondsLeft(model.type) <= 0) {
                    @Suppress("UNCHECKED_CAST") activity.lifecycleScope.launch(block = SuspendTask(activity, null, 12) as suspend CoroutineScope.() -> Unit)
                } else {
                    join(activity, model)
                }
            }
        }
    }

    private fun join(activity: ScreenRecordActivity, model: ScreenShotModel) {
        val user = LoginMgr.instance.selectedBindUser ?: return
        screen = activity
        val config = RtcEngineConfig()
        config.mContext = activity.applicationContext
        config.mEventHandler = object : IRtcEngineEventHandler() {
            override fun onJoinChannelSuccess(channel: String, uid: Int, elapsed: Int) {
                val command = CommandModel(model.type.command(), listOf("Applet", JsonUtils.toJson(model)))
                command.commandId = model.CommandId
                HubCommandSender.sendCommand(user, command, null)
            }

            override fun onUserJoined(uid: Int, elapsed: Int) {
                val shown = screen ?: return
                val container = shown.findViewById<FrameLayout>(R.id.remoteVideoView)
                val view = SurfaceView(shown)
                container.removeAllViews()
                container.addView(view, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
                engine?.setupRemoteVideo(VideoCanvas(view, VideoCanvas.RENDER_MODE_FIT, uid))
                reportScreenSeconds(model)
                listener?.onInfo(model.type.title())
            }

            override fun onUserOffline(uid: Int, reason: Int) {
                screen?.findViewById<FrameLayout>(R.id.remoteVideoView)?.removeAllViews()
            }

            override fun onRequestToken() {
                @Suppress("UNCHECKED_CAST") scope.launch(block = SuspendTask(this@RtcManager, null, 13) as suspend CoroutineScope.() -> Unit)
            }
        }
        engine = RtcEngine.create(config).also {
            if (model.type != ScreenShotType.AudioRecord) it.enableVideo()
            it.joinChannel(null, user.deviceUserId, 0, ChannelMediaOptions())
        }
    }

    /** Ends the session of [activity] (its screen closes). */
    @JvmStatic
    fun stop(activity: ScreenRecordActivity) {
        if (screen !== activity) return
        engine?.leaveChannel()
        engine = null
        screen = null
    }
}
