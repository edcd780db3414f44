package support

import android.app.Activity
import com.briteto.parent.incrementpackage.model.GoogleIncrementPackageOption
import com.drabelia.mkbase.utils.ToastHelper
import com.yiqicheng.parental.R

/** Kind 29: a purchase of [option] went through; tells the user, unless the screen is already going away. */
class UiRunnable(private val kind: Int, private val activity: Activity, private val option: GoogleIncrementPackageOption) :
    Runnable {
    override fun run() {
        if (activity.isFinishing || activity.isDestroyed) return
        ToastHelper.show(activity.getString(R.string.gm_payment_success_message))
    }
}
