/*
 * Wraps a receiver and a case index in a zero-argument callable, so one class can stand for many
 * screen actions that are passed around as a function with no arguments. The secondary constructor
 * takes the owner class, name and JVM signature for the index from the companion tables and passes
 * them to FunctionReferenceImpl. invoke switches on the same index, casts the receiver to the type
 * that case expects and runs that action. If the receiver's type does not match the index, the
 * cast throws ClassCastException. Cases 8 and 9 return a value; every other case returns Unit.
 */
package app.increment

import android.Manifest
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.contentcapture.ContentCaptureSessionCompat
import androidx.compose.foundation.text.contextmenu.provider.TextContextMenuDataProvider
import androidx.lifecycle.lifecycleScope
import app.control.LoginMgr
import torsavio.AdbStateUpdater as AdbStateUpdater1
import app.melnelin.ParentActionCoroutine
import app.common.ListSortComparator
import app.bootstrap.AppUrls
import app.valvano.ValvaNoBindCodeInfo as BoundIosDevice
import app.iosbind.hasExactUdidMatch
import app.iosbind.hasLooseUdidMatch
import app.iosbind.matchBoundDevice
import app.login.BindOperationCoroutine
import app.mapping.DeviceUserMapper
import com.briteto.parent.androidusb.TorsaVioActivity
import com.briteto.parent.binddevice.BindChildDeviceActivity
import com.briteto.parent.incrementpackage.GoogleIncrementPackageActivity
import com.briteto.parent.valvano.model.normalizedModelName
import com.briteto.parent.valvano.view.ValvaNoActivity
import com.briteto.parent.login.model.BindUserModel
import com.briteto.parent.siteblocking.SiteBlockingActivity
import com.briteto.parent.strategy.activity.BaseStrategyRuleListActivity
import com.drabelia.mkbase.utils.ToastUtils
import com.yiqicheng.parental.R
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlinx.coroutines.launch

/** Bound function reference; [caseIndex] selects which action runs on the bound receiver. */
class ActivityActionReference(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    @JvmField val caseIndex: Int
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Function0<Any?> {

    /**
     * Arity and flags are fixed at 0 because every action takes no arguments. The index is used
     * twice: here to fill the reflective metadata, and again in invoke to choose the behaviour.
     * Both uses must agree for the reference's name to describe what it actually runs.
     */
    constructor(receiver: Any?, caseIndex: Int) : this(0, receiver, ownerOf(caseIndex), nameOf(caseIndex), signatureOf(caseIndex), 0, caseIndex)

    /**
     * The branches are keyed by caseIndex and are not in numeric order (7 comes before 6). Index
     * 14, and any index that has no branch of its own, falls into the final else branch, which
     * casts the receiver to BindChildDeviceActivity.
     */
    override fun invoke(): Any? {
        return when (caseIndex) {
            0 -> {
                val activity = receiver as GoogleIncrementPackageActivity
                val state = activity.uiState
                // usingVoucher is set to true before the coroutine is launched. A second tap while
                // the first request is still running therefore sees true and does nothing, so at
                // most one launch happens per flag cycle.
                if (!state.usingVoucher) {
                    activity.uiState = state.copy(usingVoucher = true)
                    activity.lifecycleScope.launch(
                        block = ParentActionCoroutine(activity, null, 27)
                    )
                }
                Unit
            }

            1 -> {
                val activity = receiver as GoogleIncrementPackageActivity
                val state = activity.uiState
                // A null voucher count is treated as 0. For example, with voucherCount null or 0
                // only the no-voucher toast is shown, and with 1 or more the confirm dialog flag
                // is set.
                if ((state.voucherCount ?: 0) <= 0) {
                    ToastUtils.show(activity.getString(R.string.ip_no_voucher))
                } else {
                    activity.uiState = state.copy(showUseVoucherDialog = true)
                }
                Unit
            }
            2 -> {
                val activity = receiver as ValvaNoActivity
                activity.dismissBindCodeFlow()
                Unit
            }
            3 -> {
                val activity = receiver as ValvaNoActivity
                val code = activity.inputText.value
                val verifying = activity.hintVisible.value
                // Verification starts only when the input is exactly 6 characters long and
                // hintVisible is false. hintVisible acts as the in-progress flag that is set just
                // below, so a 5-character code or a second tap during verification is ignored.
                if (code.length == 6 && !verifying) {
                    val productType = activity.getUiState().device?.productType
                    val uniqueDeviceId = activity.getUiState().device?.uniqueDeviceId
                    val operation = activity.getUiState().operation
                    // A blank product type or unique device id is rejected in the same way as a
                    // null one. A null operation is also rejected, so the coroutine always
                    // receives non-null, non-blank values.
                    if (productType == null || productType.isBlank() || uniqueDeviceId == null || uniqueDeviceId.isBlank() || operation == null) {
                        val string = activity.getString(R.string.ios_usb_bind_code_device_missing)
                        activity.showMessage(string)
                    } else {
                        activity.setHintVisible(true)
                        activity.setDialogMessage(null)
                        // Any earlier verification job is cancelled before the new one replaces it
                        // in matchJob. This leaves at most one verification running per activity
                        // at a time.
                        activity.matchJob?.cancel(null)
                        activity.matchJob = activity.lifecycleScope.launch(
                            block = { BindOperationCoroutine(code, productType, uniqueDeviceId, operation, activity, null, 5).invoke(this) }
                        )
                    }
                }
                Unit
            }
            4 -> {
                val activity = receiver as ValvaNoActivity
                val state = activity.getUiState()
                val operation = state.operation
                // A missing device id or model name becomes an empty string, so the matching
                // helpers below always receive a non-null string.
                val uniqueDeviceId = activity.getUiState().device?.uniqueDeviceId ?: ""
                val modelName = activity.getUiState().device?.normalizedModelName() ?: ""

                // The bound device list is read from LoginMgr's bind info and filtered and
                // converted by two DeviceUserMapper instances. Only the resulting BoundIosDevice
                // entries take part in matching.
                val devices = LoginMgr.instance.bindInfo.deviceUserList
                    .asSequence()
                    .filter(DeviceUserMapper(25))
                    .map<BindUserModel, BoundIosDevice>(DeviceUserMapper(26))
                    .toList()
                // The exact and loose UDID results are computed once over the whole list. Each
                // device is then judged with these list-wide flags together with its own
                // supervised flag, UDID and model.
                val exactMatch = hasExactUdidMatch(devices, uniqueDeviceId)
                val looseMatch = hasLooseUdidMatch(devices, uniqueDeviceId)
                val matched = devices.map {
                    val match = matchBoundDevice(
                        operation, uniqueDeviceId, modelName, exactMatch, looseMatch,
                        it.supervised, it.udid, it.model
                    )
                    // copy leaves each device entry unchanged apart from its new matchStatus.
                    it.copy(
                        matchStatus = match
                    )
                }
                val sortedDevices = matched.sortedWith(ListSortComparator(14))
                // The sorted list is published first. After that the pending timeout job is
                // cancelled and the device info, label and dialog are cleared. isBusy is set to
                // true as the last step.
                activity.stepState.value = sortedDevices
                activity.timeoutJob?.cancel(null)
                activity.timeoutJob = null
                activity.deviceInfo.value = null
                activity.setDeviceLabel(null)
                activity.setDialogVisible(false)
                activity.isBusy.value = true
                Unit
            }
            5 -> {
                val activity = receiver as ValvaNoActivity
                activity.dismissBindCodeFlow()
                Unit
            }
            7 -> {
                val activity = receiver as SiteBlockingActivity
                activity.addRule()
                Unit
            }
            6 -> {
                    val activity = receiver as ValvaNoActivity
                    // This case undoes what case 4 sets up: it clears the timeout job, device info
                    // and label, and sets isBusy back to false.
                    activity.timeoutJob?.cancel(null)
                    activity.timeoutJob = null
                    activity.deviceInfo.value = null
                    activity.setDeviceLabel(null)
                    activity.isBusy.value = false
                    // The dialog is shown again only when the state allows choosing an operation
                    // and an operation is already set. Otherwise it stays hidden.
                    if (activity.getUiState().canSelectOperation) {
                        val it = activity.getUiState().operation
                        if (it != null) {
                            activity.setDialogVisible(true)
                        }
                    }
                     Unit
            }
            8 -> {
                val provider = receiver as TextContextMenuDataProvider
                // This case returns the provider's data instead of Unit, which matches the
                // TextContextMenuData return type in its signature.
                provider.data()
            }
            9 -> {
                // Marks the view for content capture and wraps its session when available.
                val view = receiver as View
                var sessionCompat: ContentCaptureSessionCompat? = null
                val sdkInt = Build.VERSION.SDK_INT
                // The importance flag is set only on Android R and later, while the session is
                // read on Q and later. On a Q device the session can therefore be wrapped without
                // the flag having been set.
                if (sdkInt >= Build.VERSION_CODES.R) {
                    ViewCompat.setImportantForContentCapture(view, View.IMPORTANT_FOR_CONTENT_CAPTURE_YES)
                }
                if (sdkInt >= Build.VERSION_CODES.Q) {
                    val session = view.contentCaptureSession
                    if (session != null) {
                        sessionCompat = ContentCaptureSessionCompat.toContentCaptureSessionCompat(session, view)
                    }
                }
                // The result is null below Android Q, or when the view has no content capture
                // session.
                sessionCompat
            }
            10 -> {
                val activity = receiver as BaseStrategyRuleListActivity
                activity.addRule()
                Unit
            }
            11 -> {
            val activity = receiver as TorsaVioActivity
            val state = activity.getState()
            // Nothing happens while the state reports work in progress. Otherwise the busy,
            // keep-alive and connecting flags are cleared and the command channel is cancelled and
            // dropped before reconnecting.
            if (!state.working) {
                activity.setBusy(false)
                activity.setKeepAlive(false)
                activity.isConnecting = false
                activity.commandChannel?.cancel(null)
                activity.commandChannel = null
                val stream = activity.adbStream
                // Resuming needs a ready connection state, a non-null adbConnection and a stream
                // that is present and not closed. A closed flag of null counts as open because
                // only true is excluded. If any check fails, the other updater is posted and the
                // USB devices are checked again.
                val canResume = activity.getState().connectionReady && activity.adbConnection != null && !(stream == null || stream.closed == true)
                if (canResume) {
                    activity.runOnUi(AdbStateUpdater1(activity, 0))
                } else {
                    activity.runOnUi(AdbStateUpdater1(activity, 1))
                    activity.checkUsbDevices()
                }
            }
            Unit
            }
            12 -> {
                val activity = receiver as BindChildDeviceActivity
                // The request is refused while a scan or a permission request is already pending.
                // scanning is set to true before the permission check, so taps made while the
                // camera prompt is showing are also refused.
                if (activity.scanning.value || activity.permissionPending.value) {
                    ToastUtils.show(activity.getString(R.string.bind_device_scanning))
                } else {
                    activity.scanning.value = true
                    // If the camera permission is already granted, scanning starts directly.
                    // Otherwise the launcher asks for the permission, and the scan is not started
                    // here.
                    val granted = ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                    if (granted) {
                        activity.startScan()
                    } else {
                        activity.cameraPermissionLauncher.launch(Manifest.permission.CAMERA)
                    }
                }
                Unit
            }
            13 -> {
                val activity = receiver as BindChildDeviceActivity
                activity.onShareClick()
                Unit
            }
            else -> {
                val activity = receiver as BindChildDeviceActivity
                val shareIntent = Intent(Intent.ACTION_SEND).apply {
                    type = "text/plain"
                    putExtra(Intent.EXTRA_TEXT, AppUrls.getDownloadBaseUrl())
                }
                // runCatching catches any exception from startActivity, for example when no
                // activity can handle the chooser. A failure leads to the clipboard path below
                // instead of a crash.
                val shareResult = runCatching {
                    activity.startActivity(
                        Intent.createChooser(
                            shareIntent,
                            activity.getString(R.string.bind_device_share_chooser)
                        )
                    )
                }
                // Without a share target, fall back to copying the link.
                if (shareResult.isFailure) {
                    val clipboard =
                        activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    // The same download URL that was placed in the share intent is copied, and the
                    // toast confirms the copy.
                    clipboard.setPrimaryClip(
                        ClipData.newPlainText("downloadLink", AppUrls.getDownloadBaseUrl())
                    )
                    ToastUtils.show(activity.getString(R.string.bind_device_link_copied))
                }
                Unit
            }
        }

    }
    companion object {
        /**
         * Indexes 0 and 1, and any index not listed, map to GoogleIncrementPackageActivity.
         * Indexes 12 to 14 share BindChildDeviceActivity.
         */
        private fun ownerOf(index: Int): Class<*> = when (index) {
            2 -> ValvaNoActivity::class.java
            3 -> ValvaNoActivity::class.java
            4 -> ValvaNoActivity::class.java
            5 -> ValvaNoActivity::class.java
            6 -> ValvaNoActivity::class.java
            7 -> SiteBlockingActivity::class.java
            8 -> TextContextMenuDataProvider::class.java
            9 -> View::class.java
            10 -> BaseStrategyRuleListActivity::class.java
            11 -> TorsaVioActivity::class.java
            12, 13, 14 -> BindChildDeviceActivity::class.java
            else -> GoogleIncrementPackageActivity::class.java
        }
        /**
         * Index 0 and any unlisted index fall through to "useVoucher". Indexes 2 and 5 share the
         * same name because both dismiss the bind-code flow.
         */
        private fun nameOf(index: Int): String = when (index) {
            2 -> "dismissBindCodeFlow"
            3 -> "verifyBindCode"
            4 -> "openBoundIosDevices"
            5 -> "dismissBindCodeFlow"
            6 -> "closeBoundIosDevices"
            1 -> "showUseVoucherDialog"
            7 -> "addRule"
            8 -> "data"
            9 -> "contentCaptureSession"
            10 -> "addRule"
            11 -> "retryConnection"
            12 -> "scanQrCode"
            13 -> "onShareClick"
            14 -> "shareDownloadLink"
            else -> "useVoucher"

        }

        /**
         * Each signature is the JVM descriptor of the named member. It ends in V for the actions
         * that return nothing, and in the returned class for indexes 8 and 9.
         */
        private fun signatureOf(index: Int): String = when (index) {
            2 -> "dismissBindCodeFlow()V"
            3 -> "verifyBindCode()V"
            4 -> "openBoundIosDevices()V"
            5 -> "dismissBindCodeFlow()V"

            6 -> "closeBoundIosDevices()V"
            1 -> "showUseVoucherDialog()V"
            7 -> "addRule()V"
            8 -> "data()Landroidx/compose/foundation/text/contextmenu/data/TextContextMenuData;"
            9 -> "contentCaptureSession()Landroidx/core/view/contentcapture/ContentCaptureSessionCompat;"
            10 -> "addRule()V"
            11 -> "retryConnection()V"
            12 -> "scanQrCode()V"
            13 -> "onShareClick()V"
            14 -> "shareDownloadLink()V"
            else -> "useVoucher()V"

        }
    }


}
