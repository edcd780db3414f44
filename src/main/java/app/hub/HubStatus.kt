package app.hub

import com.briteto.parent.command.mainhub.MainHubConnManager

/** The main hub connection as the web pages see it. */
object HubStatus {
    /** True while the hub connection reports itself connected (MainHubConnManager.STATUS_CONNECTED). */
    @JvmStatic
    fun isOnline(): Boolean = MainHubConnManager.connectionStatus.value == MainHubConnManager.STATUS_CONNECTED
}
