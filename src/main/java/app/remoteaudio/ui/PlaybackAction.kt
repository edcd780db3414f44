/*
 * Click handler for the play/pause button, written as a () -> Unit so it can be passed straight to
 * onClick. It ignores clicks until the player is prepared and has no error. The toggle decision
 * uses mediaPlayer.isPlaying, not playingState. Any exception from the player sets errorState and
 * clears playingState, which swaps the slider for the error text.
 */
package app.remoteaudio.ui

import android.media.MediaPlayer
import androidx.compose.runtime.MutableState

class PlaybackAction(
    private val preparedState: MutableState<Boolean>,
    private val errorState: MutableState<Boolean>,
    private val mediaPlayer: MediaPlayer,
    private val playingState: MutableState<Boolean>,
    private val positionState: MutableState<Int>,
    private val durationState: MutableState<Int>,
) : () -> Unit {
    override fun invoke() {
        if (preparedState.value && !errorState.value) {
            runCatching {
                if (mediaPlayer.isPlaying) {
                    mediaPlayer.pause()
                    playingState.value = false
                } else {
                    // Replay from the start once playback has reached the end
                    if (positionState.value >= durationState.value) {
                        mediaPlayer.seekTo(0)
                        positionState.value = 0
                    }
                    mediaPlayer.start()
                    playingState.value = true
                }
            }.onFailure {
                errorState.value = true
                playingState.value = false
            }
        }
    }
}
