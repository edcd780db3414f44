/*
 * Applies asynchronous results to the profile fragment. The constructor's type picks which result
 * the single invoke method expects: a plain refresh signal, a membership state, an unread message
 * count, or a binding info model. Each branch casts the value to its type, so passing the wrong
 * kind for the type fails with a cast exception.
 */
package app.login.check

import android.view.View
import com.briteto.parent.login.model.BindInfoModel
import com.briteto.parent.me.AppSettingActivity
import com.briteto.parent.me.model.ProfileMembershipSubscriptionState
import com.yiqicheng.parental.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.LogFormatter

class ProfileUpdateHandler(
    private val fragment: ProfileNativeFragment,
    private val type: Int,
) : (Any?) -> Unit {
    /**
     * The value is ignored for type 0 and cast to a concrete type in the other branches.
     */
    override fun invoke(value: Any?) {
        when (type) {
            0 -> {
                LogFormatter.logScope("ProfileNativeFragment", "tag", "User info updated", "msg")
                    .launch(Dispatchers.IO) {
                        LogFormatter.write("DEBUG", "ProfileNativeFragment", "User info updated")
                    }
                fragment.loadUserData()
            }
            // The loaded flag is set before the view update, so updateMembershipView sees both the
            // state and the flag.
            1 -> {
                fragment.subscriptionState = value as ProfileMembershipSubscriptionState
                fragment.isMembershipLoaded = true
                fragment.updateMembershipView()
            }
            2 -> {
                // A null value or a non-Int value throws here.
                val messageCount = value as Int
                if (messageCount > 0) {
                    fragment.binding.messageDot.visibility = View.VISIBLE
                    fragment.binding.messageCount.visibility = View.VISIBLE
                    fragment.binding.messageCountBadge.visibility = View.VISIBLE
                    // Counts above 99 are capped, so 150 shows "99" and 7 shows "7"; both count
                    // views get the same text.
                    fragment.binding.messageCount.text =
                        if (messageCount > 99) "99" else messageCount.toString()
                    fragment.binding.messageCountBadge.text =
                        if (messageCount > 99) "99" else messageCount.toString()
                } else {
                    // With no unread messages, the dot still shows when the customer-service
                    // notice flag is true, while both count views are hidden.
                    fragment.binding.messageDot.visibility = when (AppSettingActivity.Companion.CUSTOMER_SERVICE_NOTICE) {
                        true -> View.VISIBLE
                        false -> View.GONE
                    }
                    fragment.binding.messageCount.visibility = View.GONE
                    fragment.binding.messageCountBadge.visibility = View.GONE
                }
            }
            else -> {
                // Every type other than 0, 1 and 2 lands here, so a wrong type with a different
                // value fails on this cast.
                val bindInfo = value as BindInfoModel
                val deviceCount = bindInfo.deviceUserList.size
                fragment.loadUserData()
                // The title takes the number of bound device users, for example 2 for a list of
                // two entries.
                fragment.binding.childDeviceTitle.text = fragment.getString(
                    R.string.child_device_list_title_count, deviceCount
                )
                fragment.binding.childDeviceManageLabel.text = fragment.getString(
                    R.string.profile_manage_bound_child_devices
                )
            }
        }
    }
}
