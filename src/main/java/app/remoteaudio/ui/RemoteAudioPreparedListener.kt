/*
 * Reacts to the MediaPlayer finishing preparation. It logs the reported duration through
 * SyviTixTracer, stores that duration, marks the player prepared and starts playback immediately.
 * durationLogged is a shared Ref, so the log line is written only the first time any listener
 * sharing it sees a prepare. A failed start sets errorState, which the card shows as the error
 * text.
 */
package app.remoteaudio.ui

import android.media.MediaPlayer
import androidx.compose.runtime.MutableState
import com.briteto.parent.remoteaudio.RemoteAudioActivity
import syvitix.trace.SyviTixTracer
import syvitix.trace.Trace2
import kotlin.jvm.internal.Ref

class RemoteAudioPreparedListener(
    private val durationLogged: Ref.BooleanRef,
    private val logger: Trace2,
    composeState: androidx.compose.runtime.DisposableEffectScope,
    private val durationState: MutableState<Int>,
    private val preparedState: MutableState<Boolean>,
    private val playingState: MutableState<Boolean>,
    private val errorState: MutableState<Boolean>,
) : MediaPlayer.OnPreparedListener {
    override fun onPrepared(mp: MediaPlayer) {
        if (!durationLogged.element) {
            durationLogged.element = true
            SyviTixTracer.logSuccess(logger, "duration=${mp.duration}ms")
        }
        val duration = mp.duration
        // Keep the previous duration when the player reports none
        durationState.value = duration.takeIf { it > 0 } ?: durationState.value
        // Prepared is set before the start attempt. If start then throws, the state is prepared
        // with an error, and the card shows the message instead of the slider.
        preparedState.value = true
        // Any exception thrown by start is caught here and turned into state rather than
        // propagated.
        runCatching {
            mp.start()
            RemoteAudioActivity.Companion.setFlag(playingState, true)
        }.onFailure {
            errorState.value = true
            RemoteAudioActivity.Companion.setFlag(playingState, false)
        }
    }
}
