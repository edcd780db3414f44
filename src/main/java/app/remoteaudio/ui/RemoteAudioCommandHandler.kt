/*
 * Routes an incoming command reply to a pending remote audio request. On a match, it removes the
 * request id and shows the permission dialog for it on the UI thread. It returns silently when
 * there is no bind info. The activity's pendingCommandIds collection is locked while it is read
 * and updated, so two replies cannot claim the same id.
 */
package app.remoteaudio.ui

import com.briteto.parent.command.model.CommandModel
import com.briteto.parent.remoteaudio.RemoteAudioActivity
import app.control.LoginMgr

class RemoteAudioCommandHandler(
    private val activity: RemoteAudioActivity,
) {
    fun handleCommand(command: CommandModel) {
        val bindInfo = LoginMgr.getInstance().getBindInfoModel() ?: return
        // Match the reply to a pending request; a single pending request also takes
        // a reply without an id or one tied to the bound device user
        val matchingCommandId = synchronized(activity.pendingCommandIds) {
            when {
                activity.pendingCommandIds.contains(command.commandId) -> command.commandId
                activity.pendingCommandIds.size == 1 && (
                    command.commandId.isBlank() ||
                        bl.s_2.d0(command.commandId, bindInfo.deviceUserId, false)
                    ) -> activity.pendingCommandIds.first() as String
                else -> null
            }?.also(activity.pendingCommandIds::remove)
        }

        matchingCommandId?.let { commandId ->
            activity.runOnUiThread {
                RemoteAudioActivity.Companion.showPermissionDialog(activity, commandId, command)
            }
        }
    }
}
