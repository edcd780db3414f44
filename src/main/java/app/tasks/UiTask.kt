package app.tasks

import com.briteto.parent.command.model.CommandModel
import com.briteto.parent.remoteaudio.RemoteAudioActivity

/** Work posted to the UI thread. Kind 21: the child's phone refused to record, so the parent is asked for the permission. */
class UiTask(@JvmField val kind: Int, @JvmField val first: Any?, @JvmField val second: Any?) : Runnable {
    override fun run() {
        val command = second as CommandModel
        RemoteAudioActivity.showPermissionDialog(first as RemoteAudioActivity, command.commandId, command)
    }
}
