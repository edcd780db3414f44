/*
 * Runs the suspend steps that follow login and child-device binding: loading a child device
 * snapshot, refreshing user and home data, ending a stored press interaction, sending an invite
 * and acting on a bind result. Each function is top-level and is called from a coroutine. They
 * touch shared singletons such as UserDataManager.instance, AppApplication.mainHandler and
 * BindRepository.scope. Only loadChildDeviceData returns a Result; the others act through logs,
 * toasts, dialogs or navigation.
 */
package app.cyreria

import kotlin.NoWhenBranchMatchedException
import android.app.Activity
import android.content.Intent
import android.util.Log
import app.binddevice.BindOperationResult
import app.binddevice.BindRepository
import app.binddevice.refreshAfterBinding
import kotlinx.coroutines.launch
import kotlin.coroutines.cancellation.CancellationException
import app.control.LoginMgr
import app.control.UserDataManager
import errors.ExceptionUtils
import app.activity.actions.BackgroundJob as LogTask
import app.login.HomeRedirect
import app.res.ResourceUtils
import bl.s_2
import com.briteto.parent.AppApplication
import com.briteto.parent.binddevice.BindChildDeviceActivity
import com.briteto.parent.hometabbar.HomeActivity
import com.drabelia.mkbase.utils.ToastUtils
import com.yiqicheng.parental.R
import el.j0_2
import el.t0_2
import androidx.compose.foundation.interaction.PressInteraction.Cancel as l
import androidx.compose.foundation.interaction.PressInteraction.Press
import androidx.compose.foundation.interaction.PressInteraction.Release
import familymembers.ui.inviteGuard
import androidx.compose.runtime.MutableState
import coroutine.support.DeviceUserSession
import androidx.compose.foundation.interaction.MutableInteractionSource

/**
 * Fails early when findBoundUser returns null. Any exception inside, including one from the
 * awaited load, becomes a failed Result, and a null snapshot after loading is a failure too.
 */
internal suspend fun loadChildDeviceData(holder: MelneLinRepository, toHomeActivity: Boolean): Result<MelneLinSnapshot> {
    val device = holder
    return runCatching {
        if (device.findBoundUser() == null) throw IllegalStateException("Child device not found")
        // a pending load is only reused when requested; otherwise a fresh load is started
        val deferred = (if (toHomeActivity) MelneLinRepository.findJob(device.childKey)?.takeIf { it.isActive } else null) ?: device.ensureRefresh()
        // Awaiting first makes buildSnapshot read the data only after the chosen load has
        // finished.
        deferred.await()
        holder.buildSnapshot() ?: throw IllegalStateException("Child device not found")
    }
}

/**
 * The refresh steps run in this order, bracketed by begin and end log lines. A throw from any step
 * skips the remaining steps and the home redirect.
 */
suspend fun loginSuccess(toHomeActivity: Boolean, from: String, loginMgr: LoginMgr, activity: Activity) {
    try {
        val beginMessage = "loginSuccess begin toHomeActivity = $toHomeActivity ,from = $from"
        j0_2.y(j0_2.c(), t0_2.b, LogTask("INFO", "LoginMgr", beginMessage, null, 8), 2)
        loginMgr.refreshUserInfo()
        loginMgr.refreshChildDevices()
        loginMgr.prepareHome(activity)
        UserDataManager.instance.loadData()
        UserDataManager.instance.syncData()
        val endMessage = "loginSuccess end toHomeActivity = $toHomeActivity ,from = $from"
        j0_2.y(j0_2.c(), t0_2.b, LogTask("INFO", "LoginMgr", endMessage, null, 8), 2)
        if (toHomeActivity || from == "24HomeActivity") {
            // Removing before posting leaves at most one redirect pending from this code, so a
            // second call within 2000 ms restarts the delay.
            AppApplication.mainHandler.removeCallbacks(HomeRedirect.runnable)
            AppApplication.mainHandler.postDelayed(HomeRedirect.runnable, 2000L)
        }
    } catch (throwable: Throwable) {
        // Rethrowing lets coroutine cancellation propagate instead of being shown as a data update
        // failure.
        if (throwable is CancellationException) throw throwable
        val message = "loginSuccess Throwable = ${throwable.stackTraceToString()}"
        Log.e("LoginMgr", message)
        j0_2.y(j0_2.c(), t0_2.b, LogTask("ERROR", "LoginMgr", message, null, 8), 2)
        // The toast joins the localized failure prefix, a colon and the readable exception
        // message.
        ToastUtils.c("${ResourceUtils.getString(R.string.home_data_update_failed)}:${ExceptionUtils.readableMessage(throwable)}")
    }
}

/**
 * The block passes its arguments to inviteGuard in a different order, as extra, isEmail, result.
 */
suspend fun sendInvite(session: DeviceUserSession, result: String, isEmail: Boolean, extra: String) =
    DeviceUserSession.invokeForResult(session) { inviteGuard(session, extra, isEmail, result) }

suspend fun emitLoginState(value: MutableState<Press?>, toHomeActivity: Boolean, collector: MutableInteractionSource?) {
    // When no press is stored, nothing is emitted and the state is left as it is.
    val currentValue = value.value ?: return
    // A Release ends the press when toHomeActivity is true; otherwise the aliased Cancel
    // interaction is emitted.
    collector?.emit(if (toHomeActivity) Release(currentValue) else l(currentValue))
    // Clearing after the emit stops a later call from ending the same press again. This happens
    // even when the collector is null.
    value.value = null
}

/**
 * Chooses its branch by the status ordinal, and loading is switched off before any branch runs.
 */
internal suspend fun bindDevice(action: suspend () -> BindOperationResult, activity: BindChildDeviceActivity, binding: String, toHomeActivity: Boolean) {
    val childDeviceBindRepository = activity.repository
    val invoke = action()
    activity.loading = false
    val status = invoke.status
    when (status.ordinal) {
        0 -> {
            com.drabelia.mkbase.utils.ToastUtils.c(binding)
            if (!toHomeActivity) {
                // Without home navigation, the refresh is always told true and the activity stays
                // open.
                BindRepository.scope.launch { refreshAfterBinding(true) }
                return
            }
            // For example, if fetchBindStatus fails, refreshAfterBinding(true) is launched before
            // the activity moves to HomeActivity and finishes.
            val failed = childDeviceBindRepository.fetchBindStatus().isFailure
            BindRepository.scope.launch { refreshAfterBinding(failed) }
            val intent = Intent(activity, HomeActivity::class.java)
            intent.addFlags(603979776)
            intent.putExtra("extra_open_home_page", true)
            activity.startActivity(intent)
            activity.finish()
            return
        }
        1 -> {
            val message = invoke.message
            // When s_2.r0 returns true for the message, the bind_device_operation_failed string is
            // shown instead.
            var text2 = if (s_2.r0(message)) null else message
            if (text2 == null) {
                text2 = activity.getString(com.yiqicheng.parental.R.string.bind_device_operation_failed)
            }
            com.drabelia.mkbase.utils.ToastUtils.c(text2)
            return
        }
        2 -> {
            // Status ordinal 2 only shows the dialog, and ordinal 3 does nothing.
            activity.dialogVisible.value = true
            return
        }
        3 -> {
            return
        }
        else -> throw NoWhenBranchMatchedException()
    }
}
