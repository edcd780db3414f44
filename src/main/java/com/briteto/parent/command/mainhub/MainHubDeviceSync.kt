package com.briteto.parent.command.mainhub

/** Brings the hub connection back after the bound devices changed, so their commands arrive. */
object MainHubDeviceSync {
    @JvmStatic
    fun sync() {
        if (MainHubPoller.isStop) return
        MainHubConnManager.checkOnline(MainHubConnManager.instance, 0L, "bind devices refreshed", false)
    }
}
