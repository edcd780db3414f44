package app.remoteaudio.ui

import android.app.Activity
import com.briteto.parent.command.model.CommandModel
import com.briteto.parent.remoteaudio.RemoteAudioActivity
import com.briteto.parent.remotephoto.RemotePhotoActivity
import com.drabelia.mkbase.utils.ToastUtils
import com.yiqicheng.parental.R

/**
 * Runs on the UI thread once the hub answered [command] of a remote screen ([kind] 0: remote
 * audio, 1: remote photo) with [code]: 0 reloads the screen's list, any other code shows
 * [message] (or "failed" when it is blank).
 */
class ActionRunnable(
    private val code: Int,
    private val kind: Int,
    private val activity: Activity,
    private val command: CommandModel,
    private val message: String,
) : Runnable {
    override fun run() {
        if (code != 0) {
            ToastUtils.show(message.ifBlank { activity.getString(R.string.word_failed) })
            return
        }
        when (kind) {
            0 -> (activity as RemoteAudioActivity).loadRecordings()
            else -> (activity as RemotePhotoActivity).loadPhotos()
        }
    }
}
