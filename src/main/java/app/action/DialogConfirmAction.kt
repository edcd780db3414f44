package app.action

import android.app.Activity
import android.content.Intent
import app.control.LoginMgr
import com.briteto.parent.binddevice.BindChildDeviceActivity

/** The confirm button of the "bind a child device first" dialog: opens the bind page. */
class DialogConfirmAction(
    @JvmField val kind: Int,
    @JvmField val loginMgr: LoginMgr,
    @JvmField val activity: Activity,
) : () -> Unit {
    override fun invoke() {
        activity.startActivity(Intent(activity, BindChildDeviceActivity::class.java))
    }
}
