/*
 * Runs one of many suspending jobs for the parent app's screens and managers, picked by caseId and
 * applied to a receiver whose type depends on that case. A caller builds the object with the
 * receiver and case, then launches it as a coroutine block or awaits result directly. Several
 * cases move blocking work to Dispatchers.IO with withContext and then update the activity, show
 * toasts or finish it on the calling dispatcher. Failures are handled per case: some are logged to
 * Log and a LogScope background job, one is swallowed, and others throw to the caller.
 */
package app.melnelin

import android.util.Log
import android.view.View
import androidx.compose.animation.core.animateTo
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.lifecycle.lifecycleScope
import app.activity.actions.BackgroundJob
import app.cyreria.MelneLinOperationResult
import app.cyreria.MelneLinRepository
import app.cyreria.SettingsRefreshTask
import app.cyreria.UnbindRefreshTask
import app.cloud.OssDataHelper
import app.control.AppDbProvider
import app.control.LoginMgr
import app.control.UserDataManager
import app.login.check.fetchSubscriptionData
import app.coroutine.SuspendTask
import app.guard2.RtcManager
import app.log.LogScope
import app.config.ApiConfig
import app.remoteaudio.ui.RemoteCoroutineTask
import app.screenshot.log.ActivityCompanion
import resources.ResourceUtils
import app.update.AppUpdateManager
import devicelog.LogAndQrTask
import app.util2.AtomicHolder
import com.briteto.parent.melnelin.MelneLinActivity
import com.briteto.parent.melnelin.ChildUnbindUninstallActivity
import com.briteto.parent.command.mainhub.MainHubConnManager
import com.briteto.parent.command.model.CommandModel
import com.briteto.parent.incrementpackage.GoogleIncrementPackageActivity
import com.briteto.parent.login.manager.AppDb
import com.briteto.parent.login.model.BindUserModel
import com.briteto.parent.login.model.UserConfigModel
import com.briteto.parent.remoteaudio.RemoteAudioActivity
import com.briteto.parent.remotephoto.RemotePhotoActivity
import com.briteto.parent.screenshot.model.ScreenLimitModel
import com.briteto.parent.screenshot.model.ScreenLimitModelResponse
import com.briteto.parent.start.StartActivity
import com.drabelia.mkbase.utils.ToastUtils
import com.yiqicheng.parental.R
import app.ui.x5_2
import home.HomeFragment
import java.util.TimeZone
import kotlin.coroutines.coroutineContext
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import androidx.compose.runtime.MutableIntState

/**
 * Coroutine bodies shared by several screens; [caseId] selects the body and
 * [label] carries the integer some of them capture.
 */
class ParentActionCoroutine(
    val receiver: Any?,
    private val label: Int,
    private val caseId: Int
) : suspend (CoroutineScope) -> Unit {

    /**
     * For RTC error reports: the RtcManager becomes the receiver, label carries the error code
     * that case 26 prints and branches on, and caseId is fixed at 26.
     */
    constructor(label: Int, rtcManager: RtcManager) : this(rtcManager, label, 26)

    /**
     * Cases that need no integer get label 0, so cases 9, 14 and 26 must be built through the
     * primary constructor or the RtcManager one to see a meaningful label.
     */
    constructor(receiver: Any?, caseId: Int) : this(receiver, 0, caseId)

    /** The (receiver, continuation, caseId) form callers build; the continuation is always null. */
    constructor(receiver: Any?, continuation: Nothing?, caseId: Int) : this(receiver, 0, caseId)

    /**
     * Wraps a plain suspend block as the receiver of case 4, which just invokes it, so the block
     * can be passed wherever a (CoroutineScope) -> Unit is expected.
     */
    constructor(block: suspend () -> Unit) : this(block, 0, 4)

    /**
     * Each case casts receiver to its own type, so a caseId paired with the wrong receiver throws
     * ClassCastException. Most cases return Unit; 10, 17 and 21 return a value, read through [result].
     */
    override suspend fun invoke(scope: CoroutineScope) { result(scope) }

    /**
     * Dispatches on caseId and returns the case's value; scope is ignored by every case, and any
     * caseId outside 0..27, such as 28 or -1, falls through to the StartActivity branch.
     */
    suspend fun result(scope: Any?): Any? {
        return when (caseId) {
            0 -> {
                val activity = receiver as MelneLinActivity
                try {
                    // Refreshes settings off the main thread and waits for it before reading the
                    // snapshot, so the snapshot reflects the refresh.
                    withContext(Dispatchers.IO) { SettingsRefreshTask(activity.manager, 1).execute() }
                    val bindUser = activity.manager.buildSnapshot()
                    // A null snapshot keeps the bind user already set, so a failed build never
                    // clears the screen's user.
                    activity.setBindUser(bindUser ?: activity.getBindUser())
                } finally {
                    // Cleared in finally so that a throwing refresh still resets the request flag
                    // and a later request is not blocked.
                    activity.guardianRequested = false
                }
                Unit
            }
            1 -> {
                val receiver1 = receiver as ChildUnbindUninstallActivity
                val repository = receiver1.manager.repository as MelneLinRepository
                // The refresh runs on IO and its result is cast to MelneLinOperationResult; any
                // other return type throws ClassCastException here.
                val result = withContext(
                    Dispatchers.IO
                ) { SettingsRefreshTask(repository, 2).execute() } as MelneLinOperationResult
                // Loading is turned off before either branch, so the spinner stops on success and
                // on failure alike.
                receiver1.loadingState.value = false
                if (result.success) {
                    ToastUtils.show(receiver1.getString(R.string.home_unbind_successful))
                    receiver1.finish()
                } else {
                    var message = result.message
                    // A blank server message, for example "  ", is replaced by the localized
                    // generic failure text so the toast is never empty.
                    if (message.isBlank()) {
                        message = receiver1.getString(R.string.child_settings_operation_failed)
                    }
                    ToastUtils.show(message)
                }
                Unit
            }
            2 -> {
                sh.c_2.g(receiver as b0.m0_2, null)
                Unit
            }
            3 -> {
                val receiver1 = receiver as b0.a1_2
                receiver1.z?.f()
                // Runs until the coroutine is cancelled.
                while (true) {
                    // Waits for one frame only while u is set; after the frame u is re-read, since
                    // it may have been cleared during the wait.
                    if (receiver1.u != null) {
                        j1.b_2.m(coroutineContext).withFrameNanos(FrameTimeLambda(4))
                        receiver1.u?.let { disposableHandle ->
                            (disposableHandle as b0.n1_2).d()
                        }
                    }
                    receiver1.z?.f()
                }
            }
            4 -> {
                (receiver as suspend () -> Unit).invoke()
                Unit
            }
            5 -> {
                (receiver as UnbindRefreshTask).execute()
                Unit
            }
            6 -> {
                val loginMgr = receiver as LoginMgr
                // The plugin check starts first, then the selected user's state is handled, then
                // user data is handled whether or not a user is selected.
                AppUpdateManager.instance.startChildPluginCheck()
                val bindUser = loginMgr.getSelectedBindUser()
                if (bindUser != null) {
                    UserDataManager.instance.handleState(bindUser, "select")
                }
                UserDataManager.instance.handleUserData()
                Unit
            }
            7 -> {
                val commandModel = receiver as CommandModel
                // Finds the bound device user whose id equals the command's first parameter; with
                // no match nothing is checked.
                val deviceUser = LoginMgr.instance.getBindInfoModel().deviceUserList
                    .firstOrNull { it.deviceUserId == commandModel.parms[0] }
                if (deviceUser != null) {
                    UserDataManager.instance.checkIOSMDMDeviceStateDataUpdate(deviceUser, "command")
                }
                Unit
            }
            8 -> {
                val userId = receiver as String
                try {
                    val db = AppDb.instance
                    // Inserts a fresh row marked offline when none exists for the user, otherwise
                    // only flips the online flag, so there is at most one row per user from this
                    // path.
                    if (AppDbProvider.getCacheDao().countByUserId(userId) == 0) {
                        val model = UserConfigModel()
                        model.userId = userId
                        model.isHubOnLine = false
                        // An empty userId never creates a row, though the update branch still runs
                        // for it when a row count is non-zero.
                        if (model.userId.length > 0) {
                            AppDbProvider.getCacheDao().insert(model)
                        }
                    } else {
                        AppDbProvider.getCacheDao().updateHubOnLine(userId, false)
                    }
                    // The follow-up task runs on the main thread after the database write has
                    // completed.
                    withContext(Dispatchers.Main) { SuspendTask(userId, null, 6).invokeSuspend(Result.success(Unit)) }
                } catch (throwable: Throwable) {
                    // Errors are written to Logcat and also sent through LogScope on IO, so the
                    // failure is recorded without blocking this coroutine.
                    val tag = MainHubConnManager.TAG
                    val message = "updateIsHubOnLineById Throwable = $throwable"
                    Log.e(tag, message)
                    LogScope.of(tag, message).launch(
                        Dispatchers.IO,
                        block = { BackgroundJob("ERROR", tag, message, null, 8)(this) }
                    )
                }
                Unit
            }
            9 -> {
                try {
                    // Publishes label as the new connection status; any exception, including a
                    // wrong receiver type, is swallowed and the status stays as it was.
                    val connectionStatus = (receiver as MainHubConnManager).connectionStatus
                    connectionStatus.value = label
                } catch (throwable: Throwable) {
                }
                Unit
            }
            10 -> {
                val ossDataHelper = receiver as OssDataHelper
                // This is one of the bodies that returns a value: the store subscription, or null
                // when the look-up fails.
                ossDataHelper.fetchSubscriptionData()
            }
            11 -> {
                val pullState = receiver as androidx.compose.material3.pulltorefresh.PullToRefreshState
                // Suspends until the pull-to-refresh indicator has finished its hide animation.
                pullState.animateToHidden()
                Unit
            }
            12 -> {
                (receiver as androidx.compose.animation.core.Animatable<Float, *>).animateTo(0.0f)
                Unit
            }
            13 -> {
                (receiver as x5_2).invoke()
                Unit
            }
            14 -> {
                val state = receiver as androidx.compose.foundation.lazy.grid.LazyGridState
                // Jumps to item label at offset 0: the item animations are reset only when the
                // position changes (a current (3, 0) with label 3 keeps them), then the grid is
                // remeasured.
                state.requestScrollToItem(label, 0)
                Unit
            }
            15 -> {
                val holder = receiver as app.data.Holder
                (holder.second as app.anim.AnimState).state.animateTo(0.0f, androidx.compose.animation.core.spring(stiffness = 400.0f, visibilityThreshold = 0.5f), true)
                Unit
            }
            16 -> {
                val remoteAudioActivity = receiver as RemoteAudioActivity
                // Uses the camera and audio package voucher on IO; the result must be a Pair of
                // success flag and message or the cast throws.
                val pair = withContext(
                    Dispatchers.IO,
                    RemoteCoroutineTask("拍照录音增量包", "CameraAudioPackage", null, 8)
                ) as Pair<Boolean, String>
                val (useResult, useMessage) = pair
                if (useResult) {
                    ToastUtils.show(remoteAudioActivity.getString(R.string.voucher_use_success))
                    remoteAudioActivity.refreshPackageInfo()
                    // The previous refresh job is cancelled before a new one is stored, so at most
                    // one package refresh started here runs at a time.
                    remoteAudioActivity.refreshJob?.cancel(null)
                    remoteAudioActivity.refreshJob = remoteAudioActivity.lifecycleScope.launch(
                        block = ActivityRefreshTask(remoteAudioActivity, null, null, 29)
                    )
                } else {
                    var message = useMessage
                    if (message.isBlank()) {
                        message = remoteAudioActivity.getString(R.string.word_failed)
                    }
                    ToastUtils.show(message)
                }
                Unit
            }
            17 -> {
                receiver as ActivityCompanion
                // Builds the daily-data request for the guard user with language, login token and
                // the device's raw UTC offset in milliseconds; a missing login sends an empty
                // token.
                val builder = vm.k.d("${ApiConfig.baseUrl()}/api/guards/daily-data")
                builder.b("Accept-Language", ApiConfig.acceptLanguage())
                val token = LoginMgr.instance.getLoginUserModel()?.token
                builder.b("token", token ?: "")
                builder.g(ActivityCompanion.guardUserId(), "guardUserId")
                builder.g(TimeZone.getDefault().rawOffset, "UTCOffSet")
                val parser = rj.f_2.p(typeOf<ScreenLimitModelResponse>().javaType)
                val response = y7.l.A(builder, parser).i() as ScreenLimitModelResponse
                // Any code other than 200 throws IllegalStateException carrying the server text,
                // or "daily-data request failed: 500" when that text is blank and the code is 500.
                if (response.code != 200) {
                    val errorText = response.message ?: ""
                    val message = if (errorText.isBlank()) {
                        "daily-data request failed: ${response.code}"
                    } else {
                        errorText
                    }
                    throw IllegalStateException(message.toString())
                }
                // A successful response without data yields an empty ScreenLimitModel instead of
                // null.
                response.data ?: ScreenLimitModel()
            }
            18 -> {
                val counter = receiver as MutableIntState
                // Counts down once per second: a counter of 3 reaches 0 after about three seconds,
                // and a counter already at 0 or below returns at once.
                while (counter.intValue > 0) {
                    delay(1000L)
                    counter.intValue = counter.intValue - 1
                }
                Unit
            }
            19 -> {
                try {
                    // Only the refresh is guarded; the fragment is cast in the catch block to get
                    // its log tag.
                    LoginMgr.instance.refreshDeviceList()
                } catch (throwable: Throwable) {
                    val tag = (receiver as HomeFragment).logTag
                    val message = "refreshDeviceList Throwable = $throwable"
                    Log.e(tag, message)
                    LogScope.of(tag, message).launch(
                        Dispatchers.IO,
                        block = { BackgroundJob("ERROR", tag, message, null, 8)(this) }
                    )
                }
                Unit
            }
            20 -> {
                val remotePhotoActivity = receiver as RemotePhotoActivity
                // Same voucher flow as case 16, but the follow-up refresh is launched with
                // RemoteCoroutineTask case 4 instead of ActivityRefreshTask.
                val pair = withContext(
                    Dispatchers.IO,
                    RemoteCoroutineTask("拍照录音增量包", "CameraAudioPackage", null, 8)
                ) as Pair<Boolean, String>
                val (useResult, useMessage) = pair
                if (useResult) {
                    ToastUtils.show(remotePhotoActivity.getString(R.string.voucher_use_success))
                    remotePhotoActivity.refreshPackageInfo()
                    remotePhotoActivity.refreshJob?.cancel(null)
                    remotePhotoActivity.refreshJob = remotePhotoActivity.lifecycleScope.launch(
                        block = RemoteCoroutineTask(remotePhotoActivity, null, null, 4)
                    )
                } else {
                    var message = useMessage
                    if (message.isBlank()) {
                        message = remotePhotoActivity.getString(R.string.word_failed)
                    }
                    ToastUtils.show(message)
                }
                Unit
            }
            21 -> {
                receiver as ActivityCompanion
                val builder = vm.k.d("${ApiConfig.baseUrl()}/api/guards/daily-data")
                builder.b("Accept-Language", ApiConfig.acceptLanguage())
                val token = LoginMgr.instance.getLoginUserModel()?.token
                builder.b("token", token ?: "")
                // Identical to case 17 except that the guardUserId parameter comes from the child
                // guard user id.
                builder.g(ActivityCompanion.childGuardUserId(), "guardUserId")
                builder.g(TimeZone.getDefault().rawOffset, "UTCOffSet")
                val parser = rj.f_2.p(typeOf<ScreenLimitModelResponse>().javaType)
                val response = y7.l.A(builder, parser).i() as ScreenLimitModelResponse
                if (response.code != 200) {
                    val errorText = response.message ?: ""
                    val message = if (errorText.isBlank()) {
                        "daily-data request failed: ${response.code}"
                    } else {
                        errorText
                    }
                    throw IllegalStateException(message.toString())
                }
                response.data ?: ScreenLimitModel()
            }
            22 -> {
                val receiver1 = receiver as androidx.compose.ui.input.pointer.SuspendingPointerInputModifierNode
                val handler: PointerInputEventHandler = receiver1.pointerInputEventHandler
                // Runs the node's pointer handler with the node itself as the PointerInputScope
                // receiver, suspending for as long as the handler runs.
                with(handler) { (receiver1 as androidx.compose.ui.input.pointer.PointerInputScope).invoke() }
                Unit
            }
            23 -> {
                UserDataManager.instance.checkDeviceStateDataUpdate(receiver as BindUserModel, "check")
                Unit
            }
            24 -> {
                val holder = receiver as AtomicHolder
                // coroutineScope suspends until every child launched by startTask has completed,
                // so this case ends only when the task's work is done.
                coroutineScope { LogAndQrTask.startTask(this, holder) }
                Unit
            }
            25 -> {
                val receiver1 = receiver as q0.v0_2
                // A fresh set is made on each run and shared with the collector, which also
                // receives the receiver.
                val set = androidx.collection.m0_2<Any?>()
                val flow = receiver1.a.a
                val collector = q0.u0_2(set, receiver1)
                hl.z_2.j(flow, collector)
                Unit
            }
            26 -> {
                val rtcManager = receiver as RtcManager
                val message = "onError 家长端发生异常:$label"
                // The error code is logged as INFO on IO before any message is shown to the user.
                LogScope.of("AgorartcManager", message).launch(
                    Dispatchers.IO,
                    block = { BackgroundJob("INFO", "AgorartcManager", message, null, 8)(this) }
                )
                // Code 109 appends the expired-word string and 110 the invalid-word string after
                // "Token"; any other code shows only the generic text and the number.
                if (109 == label) {
                    rtcManager.listener?.showMessage(
                        "${ResourceUtils.getString(R.string.rtc_parent_error)}:$label,Token" +
                            ResourceUtils.getString(R.string.word_expired),
                        false
                    )
                } else if (110 == label) {
                    rtcManager.listener?.showMessage(
                        "${ResourceUtils.getString(R.string.rtc_parent_error)}:$label,Token" +
                            ResourceUtils.getString(R.string.word_invalid),
                        false
                    )
                } else {
                    rtcManager.listener?.showMessage(
                        "${ResourceUtils.getString(R.string.rtc_parent_error)}:$label",
                        false
                    )
                }
                val currentShot = rtcManager.currentShot
                // Reports screen seconds only when a shot is in progress; with no current shot
                // nothing is reported.
                if (currentShot != null) {
                    RtcManager.reportScreenSeconds(currentShot)
                }
                Unit
            }
            27 -> {
                val googleIncrementPackageActivity = receiver as GoogleIncrementPackageActivity
                val packageType = googleIncrementPackageActivity.packageType
                // Uses a voucher for the activity's package type on IO and expects a Pair of
                // success flag and message.
                val pair = withContext(
                    Dispatchers.IO,
                    RemoteCoroutineTask(packageType, null, 9)
                ) as Pair<Boolean, String>
                val (useResult, useMessage) = pair
                // If the activity is finishing or destroyed by the time the call returns, no state
                // is touched and no toast is shown.
                if (googleIncrementPackageActivity.isFinishing || googleIncrementPackageActivity.isDestroyed) {
                    return Unit
                }
                if (!useResult) {
                    googleIncrementPackageActivity.uiState =
                        googleIncrementPackageActivity.uiState.copy(isUsingVoucher = false)
                    var message = useMessage
                    if (message.isBlank()) {
                        message = googleIncrementPackageActivity.getString(R.string.word_failed)
                    }
                    ToastUtils.show(message)
                    return Unit
                }
                val uiState = googleIncrementPackageActivity.uiState
                // A null voucher count is treated as 1, so the remainder becomes 0; a count of 3
                // gives 2, and a count of 0 gives -1, clamped to 0.
                val remaining = (googleIncrementPackageActivity.uiState.voucherCount ?: 1) - 1
                googleIncrementPackageActivity.uiState =
                    uiState.copy(
                        remainingVouchers = if (remaining < 0) 0 else remaining,
                        isUsingVoucher = false,
                        showUseVoucherDialog = false
                    )
                ToastUtils.show(googleIncrementPackageActivity.getString(R.string.voucher_use_success))
                // Waits half a second so the success toast is seen before the activity finishes.
                delay(500L)
                googleIncrementPackageActivity.finish()
                Unit
            }
            else -> {
                val startActivity = receiver as StartActivity
                // Both views appear only after a 500 ms delay; a null view is skipped by the safe
                // call.
                delay(500L)
                startActivity.tipView?.visibility = View.VISIBLE
                startActivity.startButton?.visibility = View.VISIBLE
                Unit
            }
        }
    }
}
