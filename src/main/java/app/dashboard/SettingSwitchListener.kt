/*
 * Click listener for the dashboard settings screen, with actionId picking the control: 0 runs the
 * activity's back handling, and every other id copies a switch's checked state into one of the
 * activity's static filter or merge flags, then toasts a success message. The flags live on the
 * DashboradSettingActivity class, not on one instance, so the new value is seen by any code
 * reading them.
 */
package app.dashboard

import android.view.View
import androidx.appcompat.widget.SwitchCompat
import com.briteto.parent.dashboard.DashboradSettingActivity
import com.drabelia.mkbase.utils.ToastUtils
import com.yiqicheng.parental.R

class SettingSwitchListener(
    private val settingActivity: DashboradSettingActivity,
    private val actionId: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (actionId) {
            0 -> {
                settingActivity.onBackPressedSupport()
            }

            1 -> {
                // For a SwitchCompat the click listener runs after the toggle, so isChecked is
                // already the new state; v must be the switch itself or the cast throws.
                val switchCompat = v as SwitchCompat
                DashboradSettingActivity.mergeSameNoticeKey = switchCompat.isChecked
                ToastUtils.show(
                    settingActivity.getString(R.string.modification_successful_manually_pull_down_refresh_notification)
                )
            }

            2 -> {
                val switchCompat2 = v as SwitchCompat
                DashboradSettingActivity.filterSystemKey = switchCompat2.isChecked
                ToastUtils.show(
                    settingActivity.getString(R.string.modification_successful_manually_pull_down_refresh_notification)
                )
            }

            3 -> {
                val switchCompat3 = v as SwitchCompat
                DashboradSettingActivity.filterContentKey = switchCompat3.isChecked
                ToastUtils.show(
                    settingActivity.getString(R.string.modification_successful_manually_pull_down_refresh_notification)
                )
            }

            4 -> {
                val switchCompat4 = v as SwitchCompat
                DashboradSettingActivity.filterLauncherTipKey = switchCompat4.isChecked
                // Ids 1 to 3 use the notification wording in the toast, id 4 the statistics
                // wording, and the rest the activity wording.
                ToastUtils.show(
                    settingActivity.getString(R.string.modification_successful_manually_pull_down_refresh_statistics)
                )
            }

            5 -> {
                val switchCompat5 = v as SwitchCompat
                DashboradSettingActivity.filterScreenLogKey = switchCompat5.isChecked
                ToastUtils.show(
                    settingActivity.getString(R.string.modification_successful_manually_pull_down_refresh_activity)
                )
            }

            else -> {
                // Any id above 5 lands here and sets filterLockLogKey.
                val switchCompat6 = v as SwitchCompat
                DashboradSettingActivity.filterLockLogKey = switchCompat6.isChecked
                ToastUtils.show(
                    settingActivity.getString(R.string.modification_successful_manually_pull_down_refresh_activity)
                )
            }
        }
    }
}
