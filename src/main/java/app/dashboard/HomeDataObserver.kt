/*
 * Keeps the dashboard header in step with the selected child and the chosen footprint date. For
 * bind info the observer reads the selected bind user from LoginMgr instead of the posted value,
 * refreshes the name label, and resets the date to today only when the selected device user
 * actually changes.
 */
package app.dashboard

import app.control.LoginMgr
import app.control.UserDataManager
import app.tasks.TaskRunnable
import com.briteto.parent.dashboard.viewmodel.DashboardMgr
import com.briteto.parent.location.model.FootPrintDateModel
import com.briteto.parent.login.model.BindInfoModel
import com.yiqicheng.parental.R
import utils.ResourceUtils

// kind 0 reacts to bind info changes, any other kind shows the selected footprint date.
class HomeDataObserver(
    private val owner: DashboardFragment,
    private val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                // The value is only cast; the name, model and id below all come from LoginMgr and
                // UserDataManager.
                value as BindInfoModel?
                val selectedBindUser = LoginMgr.getInstance().getSelectedBindUser()
                val bindUser = selectedBindUser
                if (bindUser == null) {
                    owner.binding.tvChildName
                        .setText(ResourceUtils.getString(owner, R.string.home_no_child_selected))
                } else {
                    val loadDeviceState = UserDataManager.getInstance().loadDeviceState()
                    // The stored device state's marketing name is preferred, and the bind user's
                    // model is used when there is no state or no name.
                    val deviceModelName = loadDeviceState?.marketingName ?: bindUser.model

                    owner.binding.tvChildName
                        .setText("${bindUser.name}($deviceModelName)")
                }
                // Task 25 is posted on the content view, so it runs after this update on the main
                // thread.
                owner.binding.contentView.post(TaskRunnable(owner, 25))
                // With no selected user the id becomes an empty string, so moving from a selected
                // child to none still counts as a change and triggers one reset.
                val deviceUserId = selectedBindUser?.deviceUserId ?: ""
                if (deviceUserId != owner.selectedDeviceUserId) {
                    owner.selectedDeviceUserId = deviceUserId
                    DashboardMgr.getInstance()
                        .resetSelectedDateToTodayAndRefresh(DashboardMgr.RefreshSource.MANUAL)
                }
            }

            else -> {
                (value as FootPrintDateModel?)?.run {
                    // The date label reads as the week text, a space, then the date string.
                    owner.binding.tvDate.setText("$week $dataString")
                }
            }
        }
    }
}
