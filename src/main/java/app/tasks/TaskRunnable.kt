/*
 * Runs one deferred action per instance: the constructor pairs a target object with an integer
 * taskType, and run() casts target to the type that case expects and calls into it. A mismatched
 * pair fails with ClassCastException only when run() executes. Any taskType outside 0–28 treats
 * target as a Disposable and disposes it. Most cases are a single call, but case 5 reposts itself
 * as a two-second polling loop on the controller's handler, and case 2 reaches into
 * SideSheetBehavior's private members through reflection.
 */
package app.tasks

import activity.ActivityTask
import activity.PendingRunnableHolder
import android.content.SharedPreferences
import android.hardware.usb.UsbDevice
import android.os.SystemClock
import android.util.Log
import android.view.View
import androidx.customview.widget.ViewDragHelper
import androidx.room.InvalidationTracker
import app.activity.actions.BackgroundJob
import app.cyreria.ChildUnbindManager
import app.control.LoginMgr
import app.crash.CrashGuard
import app.dashboard.AppUseDataFragment
import app.dashboard.DashboardFragment
import app.dashboard.NoticeDataFragment
import app.dashboard.UseLogFragment
import app.login.check.ProfileNativeFragment
import c6.RequestBuilder2
import com.briteto.parent.dashboard.AppUseWeeklyActivity
import com.briteto.parent.dashboard.AppUseWeeklyDetailActivity
import com.briteto.parent.valvano.manager.ValvaNoConnectionController
import com.briteto.parent.me.viewmodel.SecuritySettingManager
import com.briteto.parent.membership.GoogleMembershipActivity
import com.google.android.material.sidesheet.SideSheetBehavior
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.messaging.h0_2
import com.huawei.hms.maps.foundation.logpush.baa
import com.huawei.hms.maps.provider.util.bak
import com.huawei.hms.maps.provider.util.bap
import com.drabelia.mkwebview.utils.WebLoadingProgressController
import com.tiktok.appevents.DeeplinkCallbackWrapper
import com.tiktok.appevents.TTAppEventLogger
import core.DeferredTask
import inputs.PasswordInputView
import app.melnelin.ViewHolderAction
import coroutines.CoroutineLauncher
import coroutines.DispatcherPool as LogLevel
import io.reactivex.rxjava3.android.MainThreadDisposable
import io.reactivex.rxjava3.disposables.Disposable
import java.util.ArrayDeque
import logging.LogFormatter

/**
 * Both fields are read-only vals, so the same target can be wrapped several times with different
 * task types, and each wrapper can be posted wherever a plain Runnable is accepted.
 */
class TaskRunnable(
    val target: Any,
    val taskType: Int
) : Runnable {

    override fun run() {
        when (taskType) {
            0 -> {
                val device = target as ChildDevice
                // The call is skipped while CrashGuard reports ChildDevice as crashing. Otherwise
                // any Throwable from process() goes to CrashGuard instead of escaping run(), so a
                // failure does not reach the thread that runs this task.
                if (!CrashGuard.isObjectCrashing(ChildDevice::class.java)) {
                    try {
                        device.process()
                    } catch (e: Throwable) {
                        CrashGuard.handleThrowable(e, ChildDevice::class.java)
                    }
                }
            }
            // Runs the tracker's refreshRunnable synchronously on whatever thread executes this
            // task.
            1 -> (target as InvalidationTracker).refreshRunnable.run()
            2 -> {
                val dialog = target as ChildUnbindManager
                // flag is cleared first, on every path, before deciding whether settling
                // continues.
                dialog.flag = false
                val behavior = dialog.host as SideSheetBehavior<*>
                // The drag helper and setStateInternal are the behavior's own (no public access).
                val viewDragHelper = SideSheetBehavior::class.java.getDeclaredField("viewDragHelper")
                    .apply { isAccessible = true }.get(behavior) as ViewDragHelper?
                if (viewDragHelper != null && viewDragHelper.continueSettling(true)) {
                    // continueSettling(true) advances the drag animation by one step. While it
                    // returns true, postSettling is called with dialog.count, so the behavior's
                    // state is changed only after motion stops.
                    dialog.postSettling(dialog.count)
                } else if (behavior.state == 2) {
                    // This runs once settling has finished and the state equals 2; any other state
                    // leaves the behavior untouched. If the private member is renamed, the lookup
                    // throws NoSuchFieldException or NoSuchMethodException here.
                    SideSheetBehavior::class.java.getDeclaredMethod("setStateInternal", Int::class.javaPrimitiveType)
                        .apply { isAccessible = true }.invoke(behavior, dialog.count)
                }
            }
            // onDispose is looked up and invoked reflectively on every run, which bypasses its
            // visibility.
            3 -> MainThreadDisposable::class.java.getDeclaredMethod("onDispose").apply { isAccessible = true }.invoke(target as MainThreadDisposable)
            4 -> com.cmic.gen.sdk.auth.d_2.c(target as com.cmic.gen.sdk.auth.d_2)
            5 -> {
                with(target as ValvaNoConnectionController) {
                    // timeoutTask is nulled first because this runnable is that task. A destroyed
                    // or stopped controller therefore ends the polling loop here without leaving a
                    // stale reference.
                    timeoutTask = null
                    if (destroyed || !hostStarted) return
                    val deviceList = usbManager.deviceList.values
                    val devices = deviceList.toList()
                    // The signature summarises the current USB device list, and comparing it with
                    // the stored one reveals an attach or detach between polls.
                    val deviceSignature = ValvaNoConnectionController.buildSignature(devices)
                    if (deviceSignature != this.deviceSignature) {
                        val message = "controller=$controllerId USB signature changed: previous=${this.deviceSignature}, current=$deviceSignature"
                        // The change message goes to CoroutineLauncher together with a
                        // BackgroundJob carrying the same text, and then onDevicesScanned receives
                        // the new list.
                        CoroutineLauncher.launch(
                            LogFormatter.logScope("ValvaNoConnection", "tag", message, "msg"),
                            LogLevel.dispatcher,
                            BackgroundJob("INFO", "ValvaNoConnection", message, null, 8),
                            2
                        )
                        onDevicesScanned(devices)
                    } else if (permissionRequestId != null) {
                        // When the signature is unchanged but a permission request is outstanding,
                        // the requested device is found by id. A null permissionDeviceId matches
                        // no device, so it is handled as if the device had vanished.
                        val targetDeviceId = permissionDeviceId
                        val currentAnchor = devices.firstOrNull { device ->
                            targetDeviceId != null && device.deviceId == targetDeviceId
                        }
                        // A vanished device or a granted permission both end the pending request
                        if (currentAnchor == null || usbManager.hasPermission(currentAnchor)) {
                            logEvent("permission_reconciled device=${currentAnchor?.deviceId}")
                            onDevicesScanned(devices)
                        }
                    }
                    // elapsedRealtime is monotonic, so wall-clock changes do not affect the
                    // heartbeat window. For example, with pendingSinceMs=10_000, nowMs=24_999 logs
                    // nothing, while nowMs=25_000 logs and resets pendingSinceMs.
                    val nowMs = SystemClock.elapsedRealtime()
                    // Heartbeat log at most every 15 seconds
                    if (nowMs - pendingSinceMs >= 15_000L) {
                        pendingSinceMs = nowMs
                        val workerTask = ValvaNoConnectionController.lastStep
                        // anchor is the listed device whose id matches connectedDevice. With no
                        // connected device it is null, and the permission field logs null.
                        val anchor = devices.firstOrNull { device ->
                            connectedDevice?.let { connected ->
                                device.deviceId == connected.deviceId
                            } ?: false
                        }
                        // workerMs and stepMs fall back to 0 when lastStep is null.
                        logEvent(
                            "page_heartbeat " +
                                "state=$connectionStatus stateMs=${nowMs - stateChangedAtMs}, " +
                                "devices=${ValvaNoConnectionController.buildSignature(devices)}, " +
                                "apple=${devices.count { it.vendorId == 1452 }}, " +
                                "permission=${anchor?.let { device -> usbManager.hasPermission(device) }}, " +
                                "permissionRequest=$permissionRequestId attempts=$retryCount, " +
                                "focus=${activity.hasWindowFocus()}, connected=${connection != null}, " +
                                "opening=$openingDeviceId generation=$generation, " +
                                "restore=$restoreRequested postRestore=$pendingRestore, " +
                                "workerSession=${workerTask?.session} " +
                                "workerStage=${workerTask?.stage} workerStep=${workerTask?.step}, " +
                                "workerMs=${workerTask?.let { nowMs - it.startedAtMs } ?: 0}, " +
                                "stepMs=${workerTask?.let { nowMs - it.stepStartedAtMs } ?: 0}, " +
                                "queued=${ValvaNoConnectionController.pendingTasks.get()}"
                        )
                    }
                    // Whatever timeoutTask holds at this point is removed before a fresh type-5
                    // TaskRunnable is posted with a 2_000 ms delay. This makes the case a
                    // self-rescheduling loop that stops once hostStarted is false.
                    timeoutTask?.let(handler::removeCallbacks)
                    timeoutTask = null
                    if (hostStarted) {
                        timeoutTask = TaskRunnable(this, 5).also {
                            handler.postDelayed(it, 2_000L)
                        }
                    }
                }
            }
            6 -> SecuritySettingManager.runResetWhenAppStop(target as SecuritySettingManager)
            7 -> (target as com.google.android.material.timepicker.e_2).g()
            8 -> {
                with(target as RequestBuilder2) {
                    // Locking on the queue keeps the written string consistent with a single queue
                    // state. Each element is followed by the delimiter, so ["a","b"] with "," is
                    // stored as "a,b,". commit() writes synchronously on the calling thread.
                    synchronized(queue as ArrayDeque<*>) {
                        (sharedPreferences as SharedPreferences).edit()
                            .putString(
                                key as String,
                                StringBuilder().apply {
                                    (queue as ArrayDeque<*>).forEach {
                                        append(it as String).append(delimiter as String)
                                    }
                                }.toString()
                            )
                            .commit()
                    }
                }
            }
            9 -> {
                with(target as h0_2) {
                    // The warning includes the intent action. trySetResult(null) then completes
                    // with no value, and unlike setResult it does not throw if a result was
                    // already set.
                    Log.w(
                        "FirebaseMessaging",
                        "Service took too long to process intent: ${a.action} finishing."
                    )
                    this.b.trySetResult(null)
                }
            }
            10 -> (target as baa).b()
            11 -> (target as bak).a()
            12 -> (target as bap).a()
            13 -> (target as WebLoadingProgressController).runShowProgress()
            14 -> TTAppEventLogger.g(target as DeeplinkCallbackWrapper)
            15 -> (target as PasswordInputView).setIconActive(true)
            16 -> {
                with(target as ViewHolderAction) {
                    // Popup state is read once, so the end icon and mIsPopupShowing always agree.
                    val isPopupShowing = autoCompleteTextView.isPopupShowing
                    setEndIconChecked(isPopupShowing)
                    mIsPopupShowing = isPopupShowing
                }
            }
            17 -> {
                (target as TextInputLayout).editText?.requestLayout()
            }
            18 -> {
                with(target as PendingRunnableHolder) {
                    // Each set runnable runs at most once. It is cleared only after run() returns,
                    // so if run() throws, the reference is kept.
                    val runnable = pendingRunnable
                    if (runnable != null) {
                        runnable.run()
                        pendingRunnable = null
                    }
                }
            }
            19 -> ActivityTask.execute(target as ActivityTask)
            20 -> ProfileNativeFragment.refreshMembership(target as ProfileNativeFragment)
            21 -> DeferredTask.execute(target as DeferredTask)
            22 -> {
                with(target as AppUseDataFragment) {
                    // runCatching swallows any exception from the binding access, so stopping the
                    // refresh spinner cannot crash the posted callback.
                    runCatching {
                        binding.refreshLayout.isRefreshing = false
                    }
                }
            }
            23 -> {
                with(target as AppUseWeeklyActivity) {
                    runCatching {
                        binding.refreshLayout.isRefreshing = false
                    }
                }
            }
            24 -> {
                with(target as AppUseWeeklyDetailActivity) {
                    // The first child is made at least as tall as the viewport minus tvAppNames
                    // when that view is visible, clamped at 0. For example, a scroll height of
                    // 1200 with a visible 200-pixel tvAppNames gives 1000, while a hidden label
                    // gives 1200.
                    binding.scrollView.getChildAt(0).minimumHeight =
                        (binding.scrollView.height -
                            if (binding.tvAppNames.visibility == View.VISIBLE) {
                                binding.tvAppNames.height
                            } else {
                                0
                            }).coerceAtLeast(0)
                }
            }
            25 -> (target as DashboardFragment).setupTabs()
            26 -> {
                with(target as NoticeDataFragment) {
                    runCatching {
                        binding.swipeRefreshLayout.isRefreshing = false
                    }
                }
            }
            27 -> {
                with(target as UseLogFragment) {
                    runCatching {
                        binding.swipeRefreshLayout.isRefreshing = false
                    }
                }
            }
            28 -> {
                val activity = target as GoogleMembershipActivity
                // Finished or destroyed activities are skipped. Otherwise isPaying is cleared
                // through a copy of state, and the login is reported as a success tagged
                // "PaySuccess".
                if (!activity.isFinishing && !activity.isDestroyed) {
                    activity.state = activity.state.copy(isPaying = false)
                    LoginMgr.INSTANCE.loginSuccess(false, "PaySuccess", activity)
                }
            }
            else -> (target as Disposable).dispose()
        }
    }
}
