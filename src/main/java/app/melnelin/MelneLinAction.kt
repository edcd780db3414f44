/*
 * Runs one of several child-settings actions for one bound child. Each instance pairs the settings
 * activity, that child's snapshot and an action code, and invoke() reads and writes the activity's
 * state fields for that code. The codes start an unbind check, choose an unbind path from the
 * guardian relationship data, open a web settings page, prepare the age and supervision sections,
 * or check for an update. Any other code stores an edited age back as the bound user.
 */
package app.melnelin

import android.content.Intent
import androidx.lifecycle.lifecycleScope

import app.actions.ActionInvoker
import app.cyreria.MelneLinSnapshot
import app.update.AppUpdateManager
import app.bootstrap.AppUrls
import child.unbind.UnbindState
import com.briteto.parent.melnelin.MelneLinActivity
import com.briteto.parent.melnelin.ChildUnbindUninstallActivity
import com.drabelia.mkbase.utils.ToastUtils
import com.yiqicheng.parental.R
import coroutines.CoroutineLauncher
import logging.LogFormatter
import com.briteto.parent.me.viewmodel.SecuritySettingManager

/**
 * Runs the child settings action selected by [action] for [model] on [activity].
 */
class MelneLinAction(
    val activity: MelneLinActivity,
    val model: MelneLinSnapshot,
    val action: Int
) : Function0<Any?> {
    override fun invoke() {
        // Codes 0 to 6 are explicit; any other code saves a copy of the snapshot, with the age
        // currently selected on the activity, as the bound user.
        when (action) {
            // The unbind request goes through the security setting check under the "Unbind" key,
            // with an UnbindCallback built from the activity and this snapshot.
            0 -> SecuritySettingManager.getInstance().checkWhen(
                "Unbind",
                activity,
                UnbindCallback(activity, model)
            )
            1 -> {
                val guardianMasterFlag = activity.guardianMasterFlag
                // If the user is not a sub-guardian, or the master flag is not loaded yet, the
                // action waits for relationships. A sub-guardian whose flag is true opens the
                // uninstall guide, and one whose flag is false unbinds directly.
                val nextStep = when {
                    !activity.isSubGuardian || guardianMasterFlag == null -> UnbindState.WAIT_FOR_RELATIONSHIPS
                    guardianMasterFlag -> UnbindState.OPEN_UNINSTALL_GUIDE
                    else -> UnbindState.DIRECT_UNBIND
                }
                when (nextStep) {
                    UnbindState.WAIT_FOR_RELATIONSHIPS -> {
                        ToastUtils.show(activity.getString(R.string.child_settings_relationship_loading))
                        // The toast appears on every tap, but the relationships load is launched
                        // only once. dataRequested guards it and is set before the launch.
                        if (!activity.dataRequested) {
                            activity.dataRequested = true
                            CoroutineLauncher.launch(
                                activity.lifecycleScope,
                                null,
                                LoadRelationshipsTask(activity, false, null, 0),
                                3
                            )
                        }
                    }
                    UnbindState.DIRECT_UNBIND -> {
                        val title = activity.getString(R.string.child_settings_unbind_confirm_title)
                        val description = activity.getString(R.string.child_settings_subguardian_unbind_desc)
                        val onConfirm = ActionInvoker(activity, 1)
                        // Only stores the confirm request on the activity, with
                        // ActionInvoker(activity, 1) as the action bound to confirming.
                        activity.pendingDialog = ConfirmRequest(title, description, 0, onConfirm)
                    }
                    UnbindState.OPEN_UNINSTALL_GUIDE -> {
                        val selectedUserId = model.bindUser.deviceUserId
                        val guardianCount = activity.guardianRelationships.size
                        // The master extra is always true here, because this branch is reached
                        // only when guardianMasterFlag is true.
                        activity.startActivity(
                            Intent(activity, ChildUnbindUninstallActivity::class.java)
                                .putExtra("child_user_id", selectedUserId)
                                .putExtra("current_guardian_is_master", true)
                                .putExtra("guardian_count", guardianCount)
                        )
                    }
                }
            }
            2 -> {
                activity.selectBoundUser(model)
                // Checks both the bound user's brand and the device state's brand; if either
                // contains "iOS", the SeniorSet2 page is used. The escaped dollar signs keep the
                // placeholders as literal text instead of Kotlin templates.
                val url = if (!model.bindUser.brand.contains("iOS") &&
                    !model.deviceState.BRAND.contains("iOS")
                ) {
                    LogFormatter.concat(
                        AppUrls.baseUrl(),
                        "SeniorSet?language=\${language}&token=\${token}&userid=\${userid}"
                    )
                } else {
                    LogFormatter.concat(
                        AppUrls.baseUrl(),
                        "SeniorSet2?language=\${language}&token=\${token}&userid=\${userid}"
                    )
                }
                activity.openWebUrl(url)
            }
            3 -> {
                val avatar = model.bindUser.avatar
                // Avatar file names carry a 1-based index after "student"
                val avatarIndex = if (avatar.indexOf("student") != -1) {
                    // Seven is the length of "student", so "student3.png" gives "3", and 3 minus 1
                    // gives 2. A missing marker or a non-numeric remainder gives -1.
                    avatar.substring(7 + avatar.indexOf("student"), avatar.length)
                        .removeSuffix(".png")
                        .toIntOrNull()?.minus(1) ?: -1
                } else {
                    -1
                }
                activity.ageSelectionIndex.intValue = avatarIndex
                activity.showAdvancedSection = true
            }
            4 -> {
                val bindUserName = model.bindUser.name
                // Uses the device's user name when the bound name is blank, and keeps at most the
                // first 20 characters.
                activity.pageTitle.value =
                    (if (bindUserName.isBlank()) model.deviceState.userName else bindUserName).take(20)
                activity.showSupervisionSection = true
            }
            5 -> {
                // Selects this child before the update check, as code 2 does before building its
                // URL.
                activity.selectBoundUser(model)
                AppUpdateManager.instance.checkUpdate(activity, false)
            }
            6 -> {
                // Loads the snapshot's age into the selection before the restart control is shown.
                activity.ageSelection.intValue = model.childAge
                activity.showRestartControl = true
            }
            else -> activity.bindUser = model.copy(childAge = activity.ageSelection.intValue)
        }
    }
}
