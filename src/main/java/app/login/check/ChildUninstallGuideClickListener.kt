/*
 * Dispatches taps on the uninstall guide screen by actionId to closing the screen, help, the
 * device list, or a documentation page opened in MKWebViewActivity.
 */
package app.login.check

import android.view.View
import com.briteto.parent.me.ChildDeviceListActivity
import com.briteto.parent.me.ChildUninstallGuideActivity
import com.drabelia.mkwebview.MKWebViewActivity
import help.HelpCenter
import app.bootstrap.AppUrls
import app.bootstrap.MkWebBridge

/**
 * Click handlers of ChildUninstallGuideActivity, selected by actionId.
 */
class ChildUninstallGuideClickListener(
    val activity: ChildUninstallGuideActivity,
    val actionId: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val ins = activity
        when (actionId) {
            0 -> {
                ins.finish()
            }
            1 -> {
                HelpCenter.open(ins)
            }
            2 -> {
                ChildDeviceListActivity.start(ins)
                // finish is called after the start call so the guide leaves the back stack, and
                // pressing back from the device list does not return here.
                ins.finish()
            }
            else -> {
                MKWebViewActivity.start(ins, AppUrls.docUrl("unbind-uninstall-child-app"), MkWebBridge)
            }
        }
    }
}
