package com.briteto.parent.command.mainhub

/**
 * Starts receiving commands from the main hub: after a delay the hub connection is (re)built,
 * unless receiving has been stopped (logout).
 */
object MainHubPoller {
    @JvmStatic
    val instance: MainHubPoller
        get() = this

    /** Set on logout; while true no connection is started. */
    @Volatile
    @JvmStatic
    var isStop: Boolean = false

    @JvmStatic
    fun startLoop(delay: Long, reason: String, force: Boolean) {
        if (isStop) return
        MainHubConnManager.reInitHub(MainHubConnManager.instance, delay, reason, force)
    }
}
