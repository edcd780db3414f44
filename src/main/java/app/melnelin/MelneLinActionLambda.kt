/*
 * Dispatches no-argument actions on MelneLinActivity by kind: closing or opening sections, showing
 * toasts, setting or clearing a pending confirm dialog, requesting refreshes, and starting the
 * restart, age-change and rename flows. The restart flow chains kinds. Kind 7 checks the channel
 * and the cooldown, then queues a confirm dialog that carries kind 18. Kind 18 starts the guardian
 * load and passes kind 0, which stamps restartMdmLock, the value kind 7 checks for its cooldown.
 * Only kind 4 returns a real value, the child user id; every other kind returns Unit.
 */
package app.melnelin

import app.control.LoginMgr
import com.briteto.parent.melnelin.MelneLinActivity
import com.drabelia.mkbase.utils.ToastUtils
import com.yiqicheng.parental.R
import java.util.Locale

// MelneLinActivity 内合并的无参闭包，kind 选择分支（面板开关、提示、弹窗、刷新、重启与改名等）。
internal class MelneLinActionLambda(
    private val activity: MelneLinActivity,
    private val kind: Int,
) : Function0<Any?> {

    override operator fun invoke(): Any? {
        when (kind) {
            0 -> activity.restartMdmLock = System.currentTimeMillis()
            1 -> ToastUtils.show(activity.getString(R.string.child_settings_checking))
            2 -> activity.showAdvancedSection = false
            3 -> activity.showSupervisionSection = false
            // The intent extra is used when it is non-blank; a null, empty or whitespace-only
            // extra falls back to the selected user from LoginMgr.
            4 -> return activity.intent.getStringExtra("child_user_id")?.takeIf { !it.isBlank() }
                ?: LoginMgr.instance.getSelectedUserId()
            5 -> activity.showRestartControl = false
            6 -> activity.showAgeSection = false
            7 -> {
                val bindUser = activity.getBindUser()
                if (bindUser != null) {
                    val channel = bindUser.deviceState.channel
                    // The device-state channel is used unless it is blank, in which case the bound
                    // user's channel is used. Upper-casing with Locale.ROOT makes the match
                    // case-insensitive regardless of the device locale.
                    val upperChannel = (if (channel.isBlank()) bindUser.bindUser.channel else channel).uppercase(Locale.ROOT)
                    if (upperChannel != "XSJ" && upperChannel != "GENERAL") {
                        ToastUtils.show(activity.getString(R.string.child_settings_feature_unavailable))
                    } else if (System.currentTimeMillis() - activity.restartMdmLock < 600_000L) {
                        // 上次重启后 10 分钟内不允许再次重启
                        ToastUtils.show(activity.getString(R.string.child_settings_restart_cooldown))
                    } else {
                        val title = activity.getString(R.string.child_settings_restart_control)
                        val message = activity.getString(R.string.child_settings_restart_warning)
                        // The restart itself is not sent here; it happens only if the user
                        // confirms the dialog, which runs kind 18.
                        activity.setPendingDialog(
                            ConfirmRequest(title, message, 5, MelneLinActionLambda(activity, 18))
                        )
                    }
                }
            }
            8 -> activity.requestRefresh(false)
            9 -> activity.requestRefresh(true)
            10 -> activity.showSupervisionSection = false
            11 -> activity.showRestartControl = false
            12 -> {
                val bindUser = activity.getBindUser()
                if (bindUser != null) {
                    activity.showRestartControl = false
                    // The guardian load runs only when the chosen age differs from the bound
                    // child's age; otherwise the section simply closes.
                    if (activity.selectedAge != bindUser.childAge) {
                        activity.loadGuardianRelationships(
                            MelneLinAction(activity, bindUser, 7),
                            MdmCommandCoroutine(activity, null, 1),
                        )
                    }
                }
            }
            // Any kind not listed, including negative numbers or numbers above 20, also clears the
            // pending dialog.
            13 -> activity.setPendingDialog(null)
            14 -> activity.showAgeSection = false
            15 -> activity.showAdvancedSection = false
            16 -> {
                // Trimming first means a title made only of spaces counts as empty and shows the
                // name-required toast.
                val newName = activity.pageTitle.value.trim()
                if (newName.isEmpty()) {
                    ToastUtils.show(activity.getString(R.string.child_settings_name_required))
                } else {
                    activity.showSupervisionSection = false
                    val bindUser = activity.getBindUser()
                    // No save is issued when there is no bound user or the trimmed name matches
                    // the current one. The section is closed either way.
                    if (bindUser != null && newName != bindUser.bindUser.name) {
                        activity.loadGuardianRelationships(
                            ChildProfileEditAction(bindUser, newName, activity, 0),
                            ChildSavePairHandler(activity, newName, null, 1),
                        )
                    }
                }
            }
            17 -> ToastUtils.show(activity.getString(R.string.child_settings_command_sent))
            // Kind 0 is passed in so that restartMdmLock is stamped, and this stamp starts the
            // 10-minute cooldown checked in kind 7.
            18 -> activity.loadGuardianRelationships(
                MelneLinActionLambda(activity, 0),
                MdmCommandCoroutine(activity, null, 0),
            )
            19 -> activity.showAgeSection = true
            20 -> {
                ToastUtils.show(activity.getString(R.string.home_unbind_successful))
                // The activity finishes right after the unbind-success toast is shown.
                activity.finish()
            }
            else -> activity.setPendingDialog(null)
        }
        return Unit
    }
}
