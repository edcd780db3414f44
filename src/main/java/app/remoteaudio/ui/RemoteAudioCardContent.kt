/*
 * Draws one recording's card: its formatted time, a play/pause button, and either a seek slider
 * with position and duration labels or an error message, above a divider and a cancel button that
 * finishes the activity. All playback state lives in MutableState holders passed in by the caller
 * and shared with the MediaPlayer listeners and PlaybackAction. Reading their values here makes
 * the card recompose whenever a listener or click changes them. Dragging the slider only updates
 * seekPosition and positionState. The player is sought once, when the drag ends, and only after it
 * has been prepared.
 */
package app.remoteaudio.ui

import android.media.MediaPlayer
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderColors
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import dimens.dimenDp
import dimens.dimenSp
import com.briteto.parent.remoteaudio.RemoteAudioActivity
import com.yiqicheng.parental.R

/**
 * Holds everything one card needs; invoke is the composable entry point, so an instance is called
 * like a composable function inside the card's ColumnScope.
 */
class RemoteAudioCardContent(
    private val resources: ChildDeviceHolder,
    private val activity: RemoteAudioActivity,
    private val commandModel: RemoteAudioItem,
    private val preparedState: MutableState<Boolean>,
    private val errorState: MutableState<Boolean>,
    private val mediaPlayer: MediaPlayer,
    private val playingState: MutableState<Boolean>,
    private val positionState: MutableState<Int>,
    private val durationState: MutableState<Int>,
    private val seekPosition: MutableState<Int>,
    private val sliderColors: SliderColors,
) {
    /**
     * The opt-in is needed for the Slider overload that takes a custom track lambda built with
     * SliderDefaults.Track.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    operator fun invoke(card: ColumnScope) {
        // The upper column is weighted 1f and takes all height left over, which keeps the divider
        // and cancel button pinned to the bottom of the card.
        Column(modifier = Modifier.fillMaxSize()) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .padding(
                        start = dimenDp(R.dimen.dp_16),
                        top = dimenDp(R.dimen.dp_16),
                        end = dimenDp(R.dimen.dp_16),
                        bottom = dimenDp(R.dimen.dp_8),
                    ),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The header shows the recording's lastModifiedMillis passed through formatTime.
                Text(
                    text = RemoteAudioActivity.Companion.formatTime(commandModel.lastModifiedMillis),
                    color = resources.titleColor,
                    fontSize = dimenSp(R.dimen.sp_18),
                    fontWeight = j3.l.g,
                    textAlign = TextAlign.Center,
                )
                Spacer(modifier = Modifier.height(dimenDp(R.dimen.dp_12)))
                // Keyed on the holder objects rather than their values: PlaybackAction reads
                // .value at click time, so it is rebuilt only if a holder itself is replaced, not
                // on every state change.
                val playbackAction = remember(
                    preparedState,
                    errorState,
                    mediaPlayer,
                    playingState,
                    positionState,
                    durationState,
                ) {
                    PlaybackAction(preparedState, errorState, mediaPlayer, playingState, positionState, durationState)
                }
                IconButton(
                    onClick = playbackAction,
                    modifier = Modifier
                        .size(dimenDp(R.dimen.dp_56))
                        .background(resources.buttonColor, CircleShape),
                ) {
                    // The tint is gray unless the player is prepared with no error, which is the
                    // same condition PlaybackAction checks before acting, so a gray button is one
                    // that does nothing.
                    Icon(
                        imageVector = if (playingState.value) Icons.Filled.Pause else Icons.Filled.PlayArrow,
                        contentDescription = null,
                        tint = if (preparedState.value && !errorState.value) Color.White else Color.Gray,
                    )
                }
                // An error replaces the slider and both time labels entirely; only the message is
                // shown.
                val hasError = errorState.value
                if (hasError) {
                    Text(
                        text = activity.getString(R.string.remote_audio_playback_failed),
                        color = resources.errorColor,
                        fontSize = dimenSp(R.dimen.sp_14),
                        textAlign = TextAlign.Center,
                    )
                } else {
                    // The position is clamped into 0..duration so the thumb never leaves the
                    // track. For example, a position of 5300 with a duration of 5000 draws the
                    // thumb at 5000.
                    val seekValue = positionState.value.coerceIn(0, durationState.value).toFloat()
                    val duration = durationState.value
                    // The slider needs a non-empty range even before the duration is known
                    val sliderMax = if (duration < 1) 1 else duration
                    // With a duration of 0 the range becomes 0f..1f, and the clamped value 0 sits
                    // at its start.
                    val sliderRange = 0f..sliderMax.toFloat()
                    // The drag moves both the thumb and the position label without touching the
                    // player. toInt truncates, so 1234.9 becomes 1234 ms.
                    val onSeek = remember(seekPosition, positionState) {
                        { value: Float ->
                            seekPosition.value = value.toInt()
                            positionState.value = value.toInt()
                        }
                    }
                    // The seek runs once per drag, on release. It is guarded by preparedState
                    // because MediaPlayer only accepts seekTo after preparation.
                    val onSeekFinished = remember(preparedState, mediaPlayer, positionState, seekPosition) {
                        {
                            if (preparedState.value) {
                                mediaPlayer.seekTo(seekPosition.value)
                                // The position is set again to the released target so the label
                                // and thumb rest exactly where the user let go.
                                positionState.value = seekPosition.value
                            }
                        }
                    }
                    // The slider is enabled only once the player is prepared. The track receives
                    // the same flag so its colors match the disabled state.
                    Slider(
                        value = seekValue,
                        onValueChange = onSeek,
                        modifier = Modifier.fillMaxWidth(),
                        enabled = preparedState.value,
                        onValueChangeFinished = onSeekFinished,
                        colors = sliderColors,
                        track = { sliderState ->
                            SliderDefaults.Track(
                                sliderState = sliderState,
                                colors = sliderColors,
                                enabled = preparedState.value,
                            )
                        },
                        valueRange = sliderRange,
                    )
                    // The position label is weighted 1f, which pushes the duration label to the
                    // right edge.
                    Row(modifier = Modifier.fillMaxWidth()) {
                        Text(
                            text = RemoteAudioActivity.Companion.formatDuration(positionState.value),
                            modifier = Modifier.weight(1f),
                            color = resources.timeColor,
                            fontSize = dimenSp(R.dimen.sp_12),
                        )
                        Text(
                            text = RemoteAudioActivity.Companion.formatDuration(durationState.value),
                            color = resources.timeColor,
                            fontSize = dimenSp(R.dimen.sp_12),
                        )
                    }
                }
                // This spacer absorbs leftover height, keeping the content grouped at the top of
                // the upper column.
                Spacer(modifier = Modifier.weight(1f))
            }
            HorizontalDivider(
                modifier = Modifier.fillMaxWidth(),
                thickness = dimenDp(R.dimen.dp_0_5),
                color = resources.dividerColor,
            )
            // Remembered per activity so the click lambda stays stable across recompositions;
            // finishing the activity closes the card.
            val closeAction = remember(activity) { { activity.finish() } }
            // With zero content padding, the label centers across the full 56 dp button height.
            val noPadding = dimenDp(R.dimen.dp_0)
            TextButton(
                onClick = closeAction,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(dimenDp(R.dimen.dp_56)),
                contentPadding = PaddingValues(noPadding),
            ) {
                Text(
                    text = activity.getString(android.R.string.cancel),
                    color = resources.titleColor,
                    fontSize = dimenSp(R.dimen.sp_18),
                )
            }
        }
    }
}
