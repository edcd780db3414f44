/*
 * Routes a click on one of the profile screen's entries to its destination, chosen by the index
 * given at construction. Some indices hand off to static helpers on ProfileNativeFragment. The
 * other indices start an activity or open a web page directly, and each of those branches first
 * starts a debug log entry.
 */
package app.login.check

import android.content.Intent
import android.view.View
import app.cloud.OssDataHelper
import coroutines.CoroutineLauncher
import kotlinx.coroutines.Dispatchers
import com.briteto.parent.androidusb.TorsaVioActivity
import com.briteto.parent.valvano.view.ValvaNoActivity
import com.briteto.parent.me.AppSettingActivity
import com.briteto.parent.me.ChildDeviceListActivity
import com.briteto.parent.me.HealthDevicePasswordActivity
import com.briteto.parent.me.SecuritySettingActivity
import home.UserInfoWebLauncher
import logging.LogTask
import logging.LogFormatter

/**
 * Each entry gets its own instance with a fixed index, and the fragment supplies the context and
 * the navigation helpers.
 */
class ProfileClickListener(
    val fragment: ProfileNativeFragment,
    val index: Int
) : View.OnClickListener {
    /**
     * Only the index decides the target; the clicked view is never read.
     */
    override fun onClick(view: View) {
        // Any index outside 0 to 14, negatives included, falls to the else branch and opens
        // TorsaVioActivity.
        when (index) {
            2 -> ProfileNativeFragment.openSettings(fragment)
            3 -> ProfileNativeFragment.openVipCard(fragment)
            4 -> ProfileNativeFragment.openUserActivity(fragment)
            5 -> ProfileNativeFragment.shareInvite(fragment)
            6 -> ProfileNativeFragment.openFamilyMembers(fragment)
            7 -> {
                logDebug("ProfileNativeFragment", "Child device list clicked")
                OssDataHelper.openChildDeviceList(fragment.requireContext())
            }
            8 -> {
                logDebug("ProfileNativeFragment", "App settings clicked")
                fragment.startActivity(Intent(fragment.requireContext(), AppSettingActivity::class.java))
            }
            9 -> {
                logDebug("ProfileNativeFragment", "Account security clicked")
                fragment.startActivity(Intent(fragment.requireContext(), SecuritySettingActivity::class.java))
            }
            // Indices 10 and 14 open the same web page and differ only in the message they log.
            10 -> {
                logDebug("ProfileNativeFragment", "Online service clicked")
                UserInfoWebLauncher.openUserInfoWeb(fragment.requireActivity())
            }
            11 -> ProfileNativeFragment.openUserInfo(fragment)
            12 -> ProfileNativeFragment.openHelp(fragment)
            13 -> ProfileNativeFragment.openFeatureVideo(fragment)
            14 -> {
                logDebug("ProfileNativeFragment", "Contact service button clicked")
                UserInfoWebLauncher.openUserInfoWeb(fragment.requireActivity())
            }
            0 -> {
                logDebug("ProfileNativeFragment", "startActivity ValvaNoActivity llParentIosPhone")
                // requireContext throws IllegalStateException if the fragment is no longer
                // attached when the click arrives.
                val context = fragment.requireContext()
                context.startActivity(Intent(context, ValvaNoActivity::class.java))
            }
            1 -> {
                logDebug("ProfileNativeFragment", "startActivity HealthDevicePasswordActivity")
                val context = fragment.requireContext()
                context.startActivity(Intent(context, HealthDevicePasswordActivity::class.java))
            }
            else -> {
                logDebug("ProfileNativeFragment", "startActivity TorsaVioActivity llParentAndroidPhone")
                fragment.startActivity(Intent(fragment.context, TorsaVioActivity::class.java))
            }
        }
    }

    // Writes a DEBUG log entry in a background coroutine.
    private fun logDebug(tag: String, msg: String) {
        // The tag and message go into LogFormatter.checkedLogScope, each paired with its parameter
        // name, and also into a LogTask at level DEBUG; the work is dispatched to Dispatchers.IO,
        // away from the main thread that delivers clicks.
        CoroutineLauncher.launch(
            LogFormatter.checkedLogScope(tag, "tag", msg, "msg"),
            Dispatchers.IO,
            LogTask("DEBUG", tag, msg, null, 8),
            2
        )
    }
}
