package me

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.control.LoginMgr
import app.login.check.PersonalInfoAction
import com.briteto.parent.me.ChildDeviceListActivity
import com.briteto.parent.me.PersonalInfoActivity
import com.yiqicheng.parental.R
import home.UserInfoWebLauncher

/**
 * The confirmation dialog of the personal-info screen for [action]. Confirming a logout logs out;
 * confirming a deletion first asks to unbind the child devices when there are any, otherwise hands
 * the request to customer service; "unbind first" opens the child device list. Dismissing clears
 * the screen's state.
 */
@Composable
fun PersonalInfoConfirmDialog(
    activity: PersonalInfoActivity,
    containerColor: Color,
    titleColor: Color,
    textColor: Color,
    action: PersonalInfoAction,
    message: String,
) {
    AlertDialog(
        onDismissRequest = { activity.setUserState(null) },
        containerColor = containerColor,
        titleContentColor = titleColor,
        textContentColor = textColor,
        title = { Text(activity.getString(R.string.word_tip)) },
        text = { Text(message) },
        confirmButton = {
            TextButton(onClick = {
                when (action) {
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
            }) { Text(activity.getString(R.string.word_confirm)) }
        },
        dismissButton = {
            TextButton(onClick = { activity.setUserState(null) }) { Text(activity.getString(R.string.word_cancel)) }
        },
    )
}
