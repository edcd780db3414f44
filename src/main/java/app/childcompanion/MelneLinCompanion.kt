@file:Suppress("EXPOSED_PARAMETER_TYPE")

package app.childcompanion

import android.content.Context
import android.content.Intent
import app.control.LoginMgr
import app.cyreria.MelneLinSnapshot
import app.guard3.AppRequestHelper
import com.briteto.parent.melnelin.MelneLinActivity

/**
 * Static side of the child settings screen: how other screens open it and the device checks its
 * content needs before the screen exists. It is also the screen's request helper (id 47).
 */
open class MelneLinCompanion : AppRequestHelper(47) {

    /** Opens the settings of [childUserId]; null or blank means the child selected in LoginMgr. */
    open fun openMelneLin(context: Context, childUserId: String?) {
        val intent = Intent(context, MelneLinActivity::class.java)
        val userId = childUserId?.takeIf { it.isNotBlank() } ?: LoginMgr.instance.getSelectedUserId()
        intent.putExtra(MelneLinActivity.EXTRA_CHILD_USER_ID, userId)
        if (context !is android.app.Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }

    /** Same as [openMelneLin]; the device list hands over the device user it shows. */
    open fun start(context: Context, childUserId: String?) = openMelneLin(context, childUserId)

    /**
     * A child device sold in mainland China under a channel other than the app's own (XSJ or
     * GENERAL) does not accept the pause / icon commands.
     */
    open fun isUnsupportedCnDevice(snapshot: MelneLinSnapshot): Boolean {
        val channel = snapshot.deviceState.channel.takeUnless { it.isNullOrBlank() }
            ?: snapshot.bindUser.channel
        val upper = channel.orEmpty().uppercase(java.util.Locale.ROOT)
        return upper.isNotEmpty() && upper != "XSJ" && upper != "GENERAL"
    }
}
