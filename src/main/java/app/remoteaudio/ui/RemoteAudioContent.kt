/*
 * Renders one of several remote-audio screen pieces, picked by kind, each time it is invoked with
 * a composer and an int of flag bits. Kinds 0 to 3 cast the composer to s_2 and test the low two
 * bits of the int before drawing anything. Kind 0 draws a clickable element, kind 1 a tip title,
 * kind 2 a delete-confirmation text, and kind 3 and any other value draw the activity's adaptive
 * content.
 */
package app.remoteaudio.ui

import com.briteto.parent.remoteaudio.RemoteAudioActivity
import com.yiqicheng.parental.R
import app.ui.common.CommonComposables
import app.ui.f3_2
import app.ui.k5_2
import j1.b_2
import j1.n_2
import j1.o_2
import j1.s_2
import j3.l
import dimens.Dimens as EventTracker
import r1.g_2

/**
 * The kind field decides the branch in invoke; values outside 0 to 3 all go to the else branch.
 */
class RemoteAudioContent(
    @JvmField val receiver: RemoteAudioActivity,
    @JvmField val kind: Int,
    marker: Byte,
) : Function2<o_2, Int, Unit> {

    // Always creates the content with kind 4; the int argument is not used.
    constructor(receiver: RemoteAudioActivity, unused: Int) : this(receiver, 4, 0)

    override operator fun invoke(composer: o_2, int: Int) {
        when (kind) {
            0 -> { val initialize = RemoteAudioActivity.Companion
                // The cast throws ClassCastException if the composer is not an s_2.
                val composerImpl = composer as s_2
                // Skips the group when the inputs have not changed.
                if (composerImpl.N(int and 1, (int and 3) != 2)) {
                    val changed = composerImpl.h(receiver)
                    var onClick = composerImpl.K()
                    // A new RemoteAudioActions is built only when h reports a change or the stored
                    // value equals n_2.a, so an unchanged receiver reuses the earlier action.
                    if (changed || onClick === n_2.a) {
                        onClick = RemoteAudioActions(receiver, 3)
                        composerImpl.f0(onClick)
                    }
                    // The element is enabled only while receiver.state.disabled is false.
                    f3_2.i(
                        onClick as () -> Unit, null, !receiver.state.disabled, null, null, null,
                        g_2.d(-309203539, ClickListener(receiver, 1), composerImpl),
                        composerImpl, 805306368, 506)
                } else {
                    composerImpl.Q()
                }
            }

            1 -> { val initialize = RemoteAudioActivity.Companion
                val composerImpl = composer as s_2
                if (composerImpl.N(int and 1, (int and 3) != 2)) {
                    k5_2.b(
                        receiver.getString(R.string.word_tip), null, 0L,
                        EventTracker.dimenSp(R.dimen.sp_20, composerImpl), l.g, null, 0L, null, null, 0L, 0, false,
                        0, 0, null, composerImpl, 1572864, 0, 262062
                    )
                } else {
                    composerImpl.Q()
                }
            }

            2 -> { val initialize = RemoteAudioActivity.Companion
                val composerImpl = composer as s_2
                if (composerImpl.N(int and 1, (int and 3) != 2)) {
                    CommonComposables.showTextWithIcon(
                        receiver.getString(R.string.remote_audio_delete_confirm), null, 0L, 0L, null, composerImpl, 0, 30
                    )
                } else {
                    composerImpl.Q()
                }
            }

            3 -> { val initialize = RemoteAudioActivity.Companion
                val composerImpl = composer as s_2
                if (composerImpl.N(int and 1, (int and 3) != 2)) {
                    receiver.RemoteAudioAdaptiveContent(0, composerImpl)
                } else {
                    composerImpl.Q()
                }
            }

            else -> { val initialize = RemoteAudioActivity.Companion
                // Unlike kind 3, this branch does not cast or test the int, and it passes b_2.r(1)
                // instead of 0.
                receiver.RemoteAudioAdaptiveContent(b_2.r(1), composer)
            }
        }
    }
}
