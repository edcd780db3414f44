/*
 * Hands the results and errors of background coroutine work to the login, update, location,
 * billing, screenshot and device screens. Each suspend method takes one result or throwable and
 * pushes it into observable state, a view, a callback, a continuation or the MkWebBridge
 * listeners. The class holds no fields, so the shared state lives in singletons such as LoginMgr,
 * UserDataManager, MkWebBridge and the static BindPhoneView.instance. Log lines go through
 * saveLog, which starts the file write on the IO dispatcher and returns without waiting for it.
 */
package app.login

import android.content.Intent
import android.util.Log
import androidx.core.content.FileProvider
import app.billing.BillingManager
import app.login.bind.BindPhoneDialog as BindPhoneView
import com.briteto.parent.androidusb.TorsaVioActivity
import com.briteto.parent.command.mainhub.MainHubConnManager
import com.briteto.parent.location.GeofenceSetActivity
import com.briteto.parent.location.GoogleGeofenceSetActivity
import com.briteto.parent.location.model.AppLocationTable
import com.briteto.parent.login.MainLoginFragment
import com.briteto.parent.login.model.BindUserModel
import com.briteto.parent.login.model.CustomerServiceModel
import com.briteto.parent.login.model.LoginWXinOauthModel
import com.briteto.parent.me.model.ProfileMembershipSubscriptionState
import com.briteto.parent.screenshot.ScreenMonitorActivity
import com.briteto.parent.strategy.activity.AllAppsActivity
import com.briteto.parent.update.model.AppCloudModel
import com.github.lzyzsd.jsbridge.OnBridgeCallback
import com.google.android.gms.maps.model.Marker
import com.drabelia.mkbase.utils.AppUtils
import com.drabelia.mkbase.utils.JsonUtils
import com.drabelia.mkbase.utils.ToastUtils
import com.weikaiyun.fragmentation.SupportActivity
import com.yiqicheng.parental.R
import app.control.LoginMgr
import control.ResultCallback
import app.control.UserDataManager
import device.OaidUtils
import app.support.AppUtils.Companion.dismissLoadingViews
import errors.ExceptionUtils
import events.DeviceUserEvent
import app.location.GeocodeResult
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runInterruptible
import app.data.MultiRoleHolder as BindPhoneListener
import progress.ProgressCallback
import resources.ResourceUtils
import app.guard2.RtcManager as RtcEventHandler
import rxhttp.wrapper.entity.Progress
import app.data.MultiRoleHolder as TaskHost
import app.screenshot2.ScreenshotLoader
import security.PasswordRoutes as SecurityPwdManager
import logging.LogFormatter as LogFileWriter
import support.OaidRequest
import text.StringUtils
import app.update.AppUpdateManager
import app.bootstrap.MkWebBridge

/** Suspend task bodies that are launched from coroutines. */
class SuspendTaskCoroutine {
    // 显示绑定手机号弹窗
    suspend fun showBindPhoneDialog(host: MainLoginFragment, token: LoginWXinOauthModel) {
        // Loading views are dismissed first, before any dialog work, so they are gone even if
        // building the dialog fails.
        dismissLoadingViews()
        val activity = host.requireActivity() as SupportActivity
        // The listener is built outside the try, so an exception from its constructor reaches the
        // caller instead of being logged below.
        val listener = BindPhoneListener(1, token, host)
        try {
            // Only one bind phone view is shown at a time; drop the previous one first.
            val previous = BindPhoneView.instance
            if (previous != null) {
                // Errors while tearing down the old view are swallowed so that a new view is still
                // created.
                try {
                    previous.countDownTimer?.cancel()
                    previous.viewManager?.removeView(previous)
                } catch (e: Throwable) {
                }
            }
            // Clearing the static first means that if the constructor below throws, instance stays
            // null rather than pointing at the removed view.
            BindPhoneView.instance = null
            BindPhoneView.instance = BindPhoneView(activity, listener)
        } catch (e: Throwable) {
            // Construction failures are only logged to logcat and the log file and are not
            // rethrown, so the caller cannot tell that no dialog appeared.
            val msg = "show Throwable = $e"
            Log.e("BindPhoneView", msg)
            saveLog("ERROR", "BindPhoneView", msg)
        }
    }


    suspend fun refreshBoundUser(onFound: (BindUserModel) -> Unit, event: DeviceUserEvent) {
        val model = LoginMgr.instance.getBindInfo()
        // Takes the first entry whose id matches. If there is no match, neither the callback nor
        // the stored model changes.
        val user = model.deviceUserList.firstOrNull { it.deviceUserId == event.deviceUserId }
        if (user != null) {
            onFound(user)
            // onFound runs before the fresh model is stored and sent to the web side.
            val manager = LoginMgr.instance
            manager.setBindInfoModel(model)
            MkWebBridge.instance.dispatchBindInfo(manager.bindInfoModelString)
        }
    }


    suspend fun installUpdate(manager: AppUpdateManager, model: AppCloudModel) {
        manager.progressDialog?.dismiss()
        val path = AppUpdateManager.getApkPath(model.packageName)
        var file: File? = null
        // An empty path leaves file null, so the method ends after dismissing the progress dialog
        // and starts no install.
        if (!StringUtils.isEmpty(path)) {
            file = File(path)
        }
        if (file != null && file.exists()) {
            val context = AppUtils.getApplication()
            val intent = Intent(Intent.ACTION_VIEW)
            val authority = AppUtils.getApplication().packageName + ".fileProvider"
            // FileProvider.getUriForFile throws IllegalArgumentException if the file lies outside
            // the paths configured for this authority.
            val uri = FileProvider.getUriForFile(AppUtils.getApplication(), authority, file)
            intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
            AppUtils.getApplication().grantUriPermission(AppUtils.getApplication().packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.setDataAndType(uri, "application/vnd.android.package-archive")
            // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the
            // application context, not from an activity.
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }


    suspend fun setUnCompletedDeviceList(manager: LoginMgr, value: Any?) {
        // A null value clears the observed list.
        manager.unCompletedDeviceListLiveData.value = value as List<com.briteto.parent.login.model.DeviceListModel>?
    }


    suspend fun failCallback(callback: ResultCallback, root: Throwable) {
        dismissLoadingViews()
        // The code and the message are both taken from the same throwable by ExceptionUtils.
        callback.fail(
            ExceptionUtils.getCode(root),
            ExceptionUtils.getMessage(root)
        )
    }


    suspend fun applyAppToWeb(manager: UserDataManager, bindUserModel: BindUserModel) {
        // The user id is published before the web listeners are told, so observers and the web
        // side see the same id.
        manager.userIdLiveData.value = bindUserModel.deviceUserId
        val webManager = MkWebBridge.instance
        val deviceUserId = bindUserModel.deviceUserId
        val msg = "onRefreshApplyApp ToMKBrowser userId = $deviceUserId"
        saveLog("DEBUG", "MKWebMgr", msg)
        // Each registered listener receives the same one-key JSON object keyed userId.
        for (listener in webManager.listeners) {
            listener.onRefreshApplyApp(JsonUtils.toJson(mapOf(Pair("userId", deviceUserId))))
        }
    }

    suspend fun setUnreadCount(manager: UserDataManager, customerServiceModel: CustomerServiceModel) {
        manager.unreadCount.value = customerServiceModel.data.unread_count
    }


    suspend fun setMembershipState(manager: UserDataManager, state: ProfileMembershipSubscriptionState) {
        manager.emptyState.value = state
    }

    /**
     * A null state is passed through unchanged.
     */
    suspend fun setDeviceState(manager: UserDataManager, state: com.briteto.parent.login.model.DeviceStateModel?) {
        manager.deviceState.value = state
    }


    suspend fun setAppLocation(manager: UserDataManager, appLocationTable: AppLocationTable) {
        manager.locationInfo.value = appLocationTable
    }


    suspend fun logOnlineDevice(user: BindUserModel, device: Any?) {
        // Marks the user as online with the pair (id, true). The device value is interpolated with
        // toString, so null prints as "null".
        UserDataManager.instance.userState.value = Pair(user.deviceUserId, true)
        val tag = MainHubConnManager.TAG
        val userName = user.userName
        val msg = "\u5b69\u5b50\u7aef $device \uff0c$userName \u5df2\u4e0a\u7ebf"
        Log.e(tag, msg)
        saveLog("ERROR", tag, msg)
    }


    // Runs [block] in this scope's context; cancelling the scope interrupts the blocking call.
    suspend fun <T> CoroutineScope.runInterruptibleBlock(block: () -> T): T =
        runInterruptible(coroutineContext, block)

    suspend fun reportOaid(oaid: String?, request: OaidRequest) {
        // The continuation stored on the request is resumed once per call: with success on a
        // usable id, with failure otherwise.
        val continuation = request.continuation
        // isNullOrEmpty accepts whitespace, so an oaid of " " is saved and broadcast.
        if (!oaid.isNullOrEmpty()) {
            val tag = OaidUtils.TAG
            val msg = "\u83b7\u53d6OAID\u6210\u529f \uff0c\u53cb\u76df oaid = " + oaid
            saveLog("INFO", tag, msg)
            OaidUtils.OAIDPreference = oaid
            val webManager = MkWebBridge.instance
            val webMsg = "onRefreshOAID ToMKBrowser info = " + oaid
            saveLog("DEBUG", "MKWebMgr", webMsg)
            for (listener in webManager.listeners) {
                listener.onOAID(oaid)
            }
            // Success is signalled only after the preference is written and every listener has
            // run.
            continuation.resumeWith(Result.success(Unit))
        } else {
            val tag = OaidUtils.TAG
            val msg = "\u83b7\u53d6OAID\u5931\u8d25 \uff0c oaid = $oaid"
            saveLog("INFO", tag, msg)
            continuation.resumeWith(Result.failure(Throwable("\u83b7\u53d6OAID\u5931\u8d25:oaid\u4e3a\u7a7a")))
        }
    }


    suspend fun failSecurityPwd(manager: SecurityPwdManager, secrecy: Throwable) {
        dismissLoadingViews()
        // Follows the same path as failCallback, but reports to the security password listener.
        manager.onSecurityPwdListener.onFail(
            ExceptionUtils.getCode(secrecy),
            ExceptionUtils.getMessage(secrecy)
        )
    }

    // This task never produces a value.
    suspend fun CoroutineScope.runHostTask(host: TaskHost): Nothing = throw NullPointerException()

    suspend fun failBilling(manager: BillingManager, throwable: Throwable) {
        // If no callback is set, the failure is dropped. The code is fixed at -1, and a null
        // localizedMessage is appended as "null".
        manager.callback?.fail(
            -1,
            ResourceUtils.getString(R.string.order_processing) +
                ResourceUtils.getString(R.string.word_failed) + ":" + throwable.localizedMessage
        )
    }


    suspend fun setScreenshotPath(path: String, activity: ScreenMonitorActivity) {
        // A blank path such as "" or "  " is ignored, and the previous path stays.
        if (!path.isBlank()) {
            activity.screenshotPath.value = path
        }
    }

    suspend fun logTokenExpire(token: String, handler: RtcEventHandler) {
        val msg = "onTokenPrivilegeWillExpire"
        saveLog("INFO", "AgorartcManager", msg)
        // The message reaches the user only when a listener is set. The log line is written either
        // way.
        handler.listener?.showMessage(ResourceUtils.getString(R.string.rtc_parent_token_expire), false)
    }

    suspend fun loadScreenshot(loader: ScreenshotLoader, path: String) = ScreenshotLoader.load(path, true)

    suspend fun reportProgress(progress: Progress, callback: ProgressCallback?) {
        // With a null callback, progress is not shown anywhere.
        if (callback != null) {
            val value = progress.progress
            (callback.owner as AppUpdateManager).progressDialog?.setValue(value)
        }
    }


    suspend fun setGeocodeAddress(activity: GeofenceSetActivity, geocodeAddress: GeocodeResult) {
        // ifEmpty replaces only "", so an address of "  " is shown as it is. The POI name is
        // always written, even when empty.
        activity.binding.tvAddress.text = geocodeAddress.address.ifEmpty {
            ResourceUtils.getString(
                activity,
                R.string.geofence_address_unknown
            )
        }
        activity.binding.etGeofenceName.setText(geocodeAddress.poiName)
    }


    suspend fun showSearchError(error: Exception, activity: GeofenceSetActivity) {
        val message = error.message
        // The checks are case-sensitive and run in order, so "network timeout" gets the network
        // tip. A null message falls to the last branch and shows "null".
        val tip = if (message != null && message.contains("network")) {
            "\u7f51\u7edc\u9519\u8bef\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u8fde\u63a5"
        } else if (error.message?.contains("timeout") == true) {
            "\u641c\u7d22\u8d85\u65f6\uff0c\u8bf7\u91cd\u8bd5"
        } else {
            "\u641c\u7d22\u5931\u8d25: ${error.message}"
        }
        ToastUtils.show(tip)

        // Search results are cleared after every toast, whatever the branch.
        activity.clearSearchResults()
    }


    suspend fun setSnippet(marker: Marker, snippet: String) {
        // The snippet is set before showInfoWindow so the window opens with the new text.
        marker.snippet = snippet
        marker.showInfoWindow()
    }


    suspend fun setGoogleGeocodeAddress(activity: GoogleGeofenceSetActivity, geocodeAddress: GeocodeResult) {
        // Mirrors setGeocodeAddress for the Google map screen.
        activity.binding.tvAddress.text = geocodeAddress.address.ifEmpty {
            ResourceUtils.getString(
                activity,
                R.string.geofence_address_unknown
            )
        }
        activity.binding.etGeofenceName.setText(geocodeAddress.poiName)
    }

    suspend fun setHuaweiSnippet(marker: com.huawei.hms.maps.model.Marker, geocodeAddress: GeocodeResult) {
        // Unlike the activity setters, the raw address is used, so an empty address leaves the
        // snippet empty.
        marker.snippet = geocodeAddress.address
        marker.showInfoWindow()
    }


    suspend fun callBridge(callback: OnBridgeCallback?, data: String) {
        // With a null callback, the data is dropped.
        callback?.onCallBack(data)
    }

    suspend fun onAppsSaved(activity: AllAppsActivity, onSaved: () -> Unit) {
        // isSaving is reset before anything else, so the save UI is released even if onSaved
        // throws.
        activity.isSaving.value = false
        ToastUtils.show(activity.getString(R.string.strategy_saved))
        val refreshKey = activity.refreshKey
        // Incrementing the key, for example from 3 to 4, changes its value for anything observing
        // it.
        refreshKey.intValue = refreshKey.intValue + 1
        onSaved()
    }


    suspend fun showAllAppsSaveError(activity: AllAppsActivity, error: Throwable) {
        activity.isSaving.value = false
        // The localized fallback is used only when the error carries no message.
        val message = error.message ?: activity.getString(R.string.strategy_save_failed)
        ToastUtils.show(message)
    }


    suspend fun updateAdbState(activity: TorsaVioActivity, status: Pair<Boolean?, Boolean?>?) {
        // Copies the current state so fields not listed keep their values. Only connection and
        // idle flags are forced.
        val state = activity.currentUiState()
        val title = ResourceUtils.getString(activity, R.string.adb_connected)
        val subtitle = ResourceUtils.getString(activity, R.string.sc_select_operation)
        // A null status makes both flags null, and a pair may also carry null entries.
        val adbEnabled = status?.first
        val wirelessEnabled = status?.second
        activity.updateUiState(
            state.copy(
                statusText = title,
                statusDetail = subtitle,
                working = false,
                error = false,
                connectionReady = true,
                operationSucceeded = false,
                operationRunning = false,
                superControlEnabled = adbEnabled,
                seamlessMirroringEnabled = wirelessEnabled
            )
        )
    }


    suspend fun showAdbInitError(activity: TorsaVioActivity, error: Exception) {
        // The exception is appended with toString, which includes its class name.
        val msg = ResourceUtils.getString(activity, R.string.adb_init_command_error) + "\uff1a" + error
        activity.showInitError(msg)
    }

    // Writes the line to the log file in the background.
    private fun saveLog(level: String, tag: String, msg: String) {
        // launch returns at once. Since the IO dispatcher is multi-threaded, writes from separate
        // calls may land out of order.
        LogFileWriter.scope.launch(Dispatchers.IO) {
            LogFileWriter.write(level, tag, msg)
        }
    }
}
