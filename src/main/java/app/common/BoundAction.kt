package app.common

import com.briteto.parent.remoteaudio.RemoteAudioActivity
import com.briteto.parent.remotephoto.RemotePhotoActivity

/**
 * A click bound to a value: [kind] 25 selects the day [value] on the remote photo page, 22 on the
 * remote audio page.
 */
class BoundAction(private val kind: Int, private val receiver: Any, private val value: Any?) : () -> Unit {
    override fun invoke() {
        when (kind) {
            25 -> (receiver as RemotePhotoActivity).selectDate(value as String)
            else -> (receiver as RemoteAudioActivity).selectDate(value as String)
        }
    }
}
