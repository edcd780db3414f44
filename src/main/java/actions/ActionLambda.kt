package actions

import app.control.LoginMgr
import app.login.check.PersonalInfoAction
import app.melnelin.ChildSavePairHandler
import app.melnelin.ConfirmRequest
import childunbind.UnbindActivityAction
import com.briteto.parent.me.ChildDeviceListActivity
import com.briteto.parent.me.PersonalInfoActivity
import com.briteto.parent.melnelin.ChildUnbindUninstallActivity
import com.briteto.parent.melnelin.MelneLinActivity
import com.briteto.parent.replay.ReplayActivity
import home.UserInfoWebLauncher

/**
 * A click bound to a value, by [kind]: 1 saves the avatar chosen from the options [value] on the child-settings page,
 * 2 confirms its countdown request [value], 3 asks to unbind the child's device, 13 confirms the personal-info action
 * [value], 26 selects the replay day [value], 27 closes the replay confirmation [value] and asks for a screenshot.
 */
class ActionLambda(private val kind: Int, private val receiver: Any, private val value: Any?) : () -> Unit {
    override fun invoke() {
        when (kind) {
            1 -> {
                val activity = receiver as MelneLinActivity
                val index = activity.ageSelectionIndex.intValue
                activity.showAdvancedSection = false
                activity.loadGuardianRelationships(null, ChildSavePairHandler(activity, (value as List<*>)[index].toString(), null, 0))
            }
            2 -> {
                val activity = receiver as MelneLinActivity
                activity.pendingDialog = null
                (value as ConfirmRequest).action.invoke()
            }
            3 -> UnbindActivityAction(receiver as ChildUnbindUninstallActivity, 1).invoke()
            13 -> {
                val activity = receiver as PersonalInfoActivity
                when (value as PersonalInfoAction) {
                    PersonalInfoAction.LOGOUT -> activity.logout("PersonalInfoActivity")
                    PersonalInfoAction.DELETE_ACCOUNT ->
                        if (LoginMgr.getInstance().bindInfoModel.deviceUserList.isNotEmpty()) {
                            activity.setUserState(PersonalInfoAction.UNBIND_FIRST)
                        } else {
                            activity.setUserState(null)
                            UserInfoWebLauncher.openUserInfoWeb(activity)
                        }
                    PersonalInfoAction.UNBIND_FIRST -> {
                        activity.setUserState(null)
                        ChildDeviceListActivity.start(activity)
                    }
                }
            }
            27 -> {
                (value as androidx.compose.runtime.MutableState<Boolean>).value = false
                (receiver as ReplayActivity).onConfirm(true)
            }
            else -> (receiver as ReplayActivity).selectDate(value as String)
        }
    }
}
