// Stand-in for the Agora RTC SDK (io.agora.rtc2): a live media service that can't run here. The engine joins
// the channel at once and then reports the remote user (the child's phone, which joins once it has the
// command) with its video shown in the view handed to setupRemoteVideo (a plain black View).
package io.agora.rtc2

import android.content.Context
import android.os.Handler
import android.os.Looper
import io.agora.rtc2.video.VideoCanvas

/** The engine's callbacks. */
abstract class IRtcEngineEventHandler {
    open fun onJoinChannelSuccess(channel: String, uid: Int, elapsed: Int) {}
    open fun onUserJoined(uid: Int, elapsed: Int) {}
    open fun onUserOffline(uid: Int, reason: Int) {}
    open fun onRequestToken() {}
    open fun onError(err: Int) {}
}

class RtcEngineConfig {
    @JvmField var mContext: Context? = null
    @JvmField var mAppId: String = ""
    @JvmField var mEventHandler: IRtcEngineEventHandler? = null
}

class ChannelMediaOptions {
    @JvmField var autoSubscribeAudio: Boolean? = null
    @JvmField var autoSubscribeVideo: Boolean? = null
}

class RtcEngine private constructor(private val config: RtcEngineConfig) {
    private val main = Handler(Looper.getMainLooper())
    private var channel: String? = null

    /** The remote user in the channel (the child's phone), 0 while none. */
    var remoteUid = 0
        private set

    fun enableVideo(): Int = 0

    fun enableAudio(): Int = 0

    /** Joins [channelId] as [uid]; the join and then the remote user are reported on the main thread. */
    fun joinChannel(token: String?, channelId: String, uid: Int, options: ChannelMediaOptions?): Int {
        if (channelId.isEmpty()) return -2
        channel = channelId
        val handler = config.mEventHandler
        main.post {
            if (channel != channelId) return@post
            handler?.onJoinChannelSuccess(channelId, uid, 0)
            remoteUid = uid + 1
            handler?.onUserJoined(remoteUid, 0)
        }
        return 0
    }

    /** Shows the remote user's video in the canvas's view. */
    fun setupRemoteVideo(canvas: VideoCanvas): Int {
        if (canvas.uid != remoteUid) return -2
        canvas.view?.setBackgroundColor(android.graphics.Color.BLACK)
        return 0
    }

    fun leaveChannel(): Int {
        val left = channel != null && remoteUid != 0
        channel = null
        if (left) config.mEventHandler?.onUserOffline(remoteUid, 0)
        remoteUid = 0
        return 0
    }

    companion object {
        @JvmStatic
        fun create(config: RtcEngineConfig): RtcEngine = RtcEngine(config)

        @JvmStatic
        fun destroy() {}
    }
}
