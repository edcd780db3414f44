/*
 * Handles taps on the child device list screen, with each listener instance running the one branch
 * picked by actionId. Every branch only navigates: back, to device binding, or to the uninstall
 * guide.
 */
package app.login.check

import android.content.Intent
import android.view.View
import com.briteto.parent.binddevice.BindChildDeviceActivity
import com.briteto.parent.me.ChildDeviceListActivity
import com.briteto.parent.me.ChildUninstallGuideActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.LogWriteCoroutine

/**
 * Click handlers of ChildDeviceListActivity, selected by actionId.
 */
class ChildDeviceListClickListener(
    val activity: ChildDeviceListActivity,
    val actionId: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val ins = activity
        when (actionId) {
            0 -> {
                ins.finish()
            }
            1 -> {
                // Writes a debug log entry in the background
                val tag = "ChildDeviceListActivity"
                val msg = "Add child clicked"
                // The log write runs in a new scope on Dispatchers.IO and is not awaited, so
                // BindChildDeviceActivity starts without waiting for it.
                CoroutineScope(Dispatchers.IO).launch(
                    Dispatchers.IO,
                    block = LogWriteCoroutine("DEBUG", tag, msg, null, 8)
                )
                BindChildDeviceActivity.start(ins)
            }
            else -> {
                // Any actionId other than 0 or 1 ends up here.
                ins.startActivity(Intent(ins, ChildUninstallGuideActivity::class.java))
            }
        }
    }
}
