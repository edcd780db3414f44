/*
 * Handles MediaPlayer errors. The first one is logged through SyviTixTracer as an
 * IllegalStateException carrying the what and extra codes. Every error then sets errorState and
 * passes false for playingState to setFlag. Returning true tells MediaPlayer the error was
 * handled, so its completion listener is not called.
 */
package app.remoteaudio.ui

import android.media.MediaPlayer
import androidx.compose.runtime.MutableState
import com.briteto.parent.remoteaudio.RemoteAudioActivity
import syvitix.trace.SyviTixTracer
import syvitix.trace.Trace2
import kotlin.jvm.internal.Ref

class RemoteAudioErrorListener(
    private val errorLogged: Ref.BooleanRef,
    private val logger: Trace2,
    private val errorState: MutableState<Boolean>,
    private val playingState: MutableState<Boolean>,
) : MediaPlayer.OnErrorListener {
    override fun onError(mp: MediaPlayer, what: Int, extra: Int): Boolean {
        val errorDetail = "MediaPlayer error what=$what extra=$extra"
        // The Ref is shared, so only the first error is logged, but every later error still
        // updates the state.
        if (!errorLogged.element) {
            errorLogged.element = true
            SyviTixTracer.logFailure(logger, IllegalStateException(errorDetail))
        }
        errorState.value = true
        RemoteAudioActivity.Companion.setFlag(playingState, false)
        return true
    }
}
