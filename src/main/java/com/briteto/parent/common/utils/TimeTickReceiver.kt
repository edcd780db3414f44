/*
 * Relays each received broadcast to the owning repository: its activity helper gets a tick, then
 * its request helper sends a heartbeat; null helpers are skipped.
 */
package com.briteto.parent.common.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import device.FootPrintRepository

class TimeTickReceiver(private val owner: FootPrintRepository) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        owner.activityHelper?.onTimeTick()
        owner.requestHelper?.sendHeartbeat()
    }
}
