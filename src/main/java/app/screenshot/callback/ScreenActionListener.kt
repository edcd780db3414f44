/*
 * Handles clicks on RtcSettingPopup's controls, with one instance per control choosing its branch
 * by actionType. Every branch reaches the activity by casting popup.mCallback to
 * ScreenRecordCallback. So mCallback must be set and be of that type, or the click throws.
 */
package app.screenshot.callback

import android.view.View
import app.bootstrap.AppUrls
import app.bootstrap.MkWebBridge
import app.guard2.RtcManager
import app.screenshot.ScreenRecordCallback
import app.serial.SwitchLambda
import com.briteto.parent.screenshot.ScreenRecordActivity
import com.drabelia.mkwebview.MKWebViewActivity

// actionType: 0 switches camera, 1 refreshes, 2 opens the purchase page, anything else opens the remote settings page
class ScreenActionListener(
    val popup: RtcSettingPopup,
    val actionType: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (actionType) {
            0 -> {
                val activity = (popup.mCallback as ScreenRecordCallback).activity
                activity.screenShotModel.apply {
                    // Any cameraId other than 1 becomes 1, so 0 becomes 1 and 1 becomes 0. The
                    // popup stays open, so the switch can be flipped again.
                    cameraId = if (cameraId == 1) 0 else 1
                }
                RtcManager.currentShot = activity.screenShotModel
            }
            1 -> {
                val activity = (popup.mCallback as ScreenRecordCallback).activity
                RtcManager.reportScreenSeconds(activity.screenShotModel)
                RtcManager.fetchDailyData(activity.screenShotModel)
                // The popup is dismissed only after both RtcManager calls have run with the
                // current model.
                popup.dismiss()
            }
            2 -> {
                val activity = (popup.mCallback as ScreenRecordCallback).activity
                ScreenRecordActivity.launcher
                activity.openIncrementPackage()
                popup.dismiss()
            }
            else -> {
                val activity = (popup.mCallback as ScreenRecordCallback).activity
                MKWebViewActivity.start(activity, AppUrls.getRemoteSettingUrl(), MkWebBridge.instance, SwitchLambda(2))
                popup.dismiss()
            }
        }
    }
}
