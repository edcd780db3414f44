/*
 * Logs the incoming action, then relays each received broadcast as a sampleuser.usb.permission
 * broadcast addressed to this app, carrying over the incoming device extra.
 */
package com.briteto.parent.androidusb

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import app.activity.actions.BackgroundJob
import coroutines.CoroutineLauncher
import launcher.LogDispatchers
import logformat.LogFormatter

class UsbReceiver : BroadcastReceiver() {

    companion object {
        var lastPackage = ""
        var lastAction = ""
        var lastDevice = ""
        /** Package whose manifest permission checks look at; this app unless set. */
        var targetPackage: String = ""
            get() = field.ifEmpty { com.drabelia.mkbase.utils.AppUtils.getApplication().packageName }
    }


    override fun onReceive(context: Context, intent: Intent?) {
        val s = LogFormatter.joinValue(
            "intent?.action = ",
            intent?.action,
            "USBTorsaVioActivity",
            "tag",
            "msg"
        )
        CoroutineLauncher.launch(
            LogFormatter.logScope("USBTorsaVioActivity", "tag", s, "msg"),
            LogDispatchers.io,
            BackgroundJob("INFO", "USBTorsaVioActivity", s, null, 8),
            2
        )
        // setPackage limits delivery of the relayed broadcast to this app; the relay is sent even
        // when the received intent is null.
        val usbIntent = Intent("sampleuser.usb.permission").setPackage(context.packageName)
        // If the intent is null or has no device extra, the extra is put as null.
        usbIntent.putExtra("device", intent?.getParcelableExtra<Parcelable>("device"))
        context.sendBroadcast(usbIntent)
    }
}
