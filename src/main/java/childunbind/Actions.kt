package childunbind

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.lifecycleScope
import app.cyreria.UnbindRefreshTask
import app.melnelin.TaskDispatcher
import app.melnelin.UnbindCheckListener
import child.unbind.UnbindReason
import com.briteto.parent.melnelin.ChildUnbindUninstallActivity
import com.briteto.parent.me.viewmodel.SecuritySettingManager
import com.drabelia.mkbase.utils.ToastUtils
import com.yiqicheng.parental.R
import home.UserInfoWebLauncher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unbindstate.UnbindRepository

/** Text of the reason that keeps unbinding blocked, or null when it is allowed. */
internal fun reasonText(activity: Activity, reason: UnbindReason): String? = when (reason) {
    UnbindReason.ALLOWED -> null
    UnbindReason.PLATFORM_UNKNOWN -> activity.getString(R.string.child_unbind_reason_platform_unknown)
    UnbindReason.IOS_SUPERVISION_UNKNOWN -> activity.getString(R.string.child_unbind_reason_ios_supervision_unknown)
    UnbindReason.IOS_SUPERVISION_ACTIVE -> activity.getString(R.string.child_unbind_reason_ios_supervision_active)
    UnbindReason.SUB_GUARDIANS_REMAIN -> activity.getString(R.string.child_unbind_reason_sub_guardians_remain)
}

/**
 * The unbind screen's plain actions: 0 reads the child user id from the intent ("child_user_id", an
 * empty string when missing), 1 is the unbind button, 5 closes the dialog.
 */
class UnbindActivityAction(private val activity: ChildUnbindUninstallActivity, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        when (kind) {
            0 -> return activity.intent.getStringExtra("child_user_id").orEmpty()
            1 -> {
                val state = activity.uiState.value ?: return Unit
                val blocked = reasonText(activity, state.authInfo.status)
                if (blocked != null) {
                    // The button stays tappable while other guardians remain, so the reason is told.
                    ToastUtils.show(blocked)
                } else {
                    // The guardian confirms with the unbind security check before the confirm dialog.
                    SecuritySettingManager.getInstance().checkWhen(
                        SecuritySettingManager.Unbind, activity, UnbindCheckListener(activity, state.pageData)
                    )
                }
            }
            else -> activity.showDialog(null)
        }
        return Unit
    }
}

/** The warm tip's FAQ link: opens the unbind guide (kind 4 is the only kind). */
class FaqClickAction(private val kind: Int, private val activity: ChildUnbindUninstallActivity, private val state: Any?) : () -> Any? {
    override fun invoke(): Any? {
        activity.openUnbindGuide()
        return Unit
    }
}

/** Title bar clicks: 0 (back) closes the screen, 1 (right text) opens the user info web page. */
class TitleBarClickHandler(private val activity: ChildUnbindUninstallActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> activity.finish()
            else -> UserInfoWebLauncher.openUserInfoWeb(activity)
        }
    }
}

/** The result of the guardians screen opened from the unbind screen; handled by TaskDispatcher kind 0. */
class ActivityResultHandler(private val activity: ChildUnbindUninstallActivity, private val kind: Int) :
    ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        TaskDispatcher(activity, kind).onActivityResult(result)
    }
}

/**
 * The release step's refresh button: asks the server for the child's device state (the task logs
 * its own failures), then reloads the screen from it.
 */
internal fun refreshFromDevice(activity: ChildUnbindUninstallActivity) {
    activity.lifecycleScope.launch {
        val repository = activity.manager.repository as UnbindRepository
        withContext(Dispatchers.IO) { UnbindRefreshTask(repository).execute() }
        activity.refreshState(false)
    }
}

/** Opens the guardians of [childUserId] for the result the unbind screen waits for. */
internal fun openGuardians(activity: ChildUnbindUninstallActivity, childUserId: String) {
    activity.resultLauncher.launch(
        Intent(activity, com.briteto.parent.familymembers.FamilyMembersActivity::class.java).putExtra("child_id", childUserId)
    )
}
