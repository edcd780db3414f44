/*
 * Drives a parent-side screen that finds a USB-attached device, lets the parent pick an operation
 * and checks a bind code before that operation starts. All USB work goes through
 * ValvaNoConnectionController. The controller is built in initView and reports back through
 * handleConnectionStateChanged, which copies its state into Compose state that the dialogs read.
 * For the ENABLE operation, a code passes through onBindCodeScanned, then the remote device-match
 * check, then an ownership check run by the controller. Other operations go straight to
 * applyBindCode, which starts the preflight. onStart and onStop register scanning and release the
 * connection, and each remote call turns failures into UNAVAILABLE.
 */
package com.briteto.parent.valvano.view

import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import android.os.Build
import android.util.Log
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.lifecycle.lifecycleScope
import valvano.ValvaNoDevice as DeviceDialog
import app.valvano.sameIdentifier as matchesText
import app.control.LoginMgr
import app.ui.common.CommonComposables
import app.log.FdLog as LogFileWriter
import com.briteto.parent.valvano.manager.ValvaNoConnectionController
import com.briteto.parent.valvano.manager.ValvaNoSupervisionService
import com.briteto.parent.valvano.model.ValvaNoBindCodeDeviceMatchResult
import com.briteto.parent.valvano.model.ValvaNoBindCodeInfo
import com.briteto.parent.valvano.model.ValvaNoConnectionStatus
import com.briteto.parent.valvano.model.ValvaNoOperation
import com.briteto.parent.valvano.model.ValvaNoOwnershipCheckResult
import com.briteto.parent.valvano.model.ValvaNoRemoteDeviceState
import com.briteto.parent.valvano.model.ValvaNoSupervisionRequestContext
import com.briteto.parent.valvano.model.ValvaNoUiState
import com.briteto.parent.valvano.model.normalizedIosModel
import com.briteto.parent.me.viewmodel.AppSettingMgr
import com.drabelia.mkbase.base.BaseActivity
import com.drabelia.mkbase.view.CommonTitleBar
import com.yiqicheng.parental.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import res.ResourceUtils
import statusbar.StatusBarUtils as StatusBarUtil
import androidx.compose.ui.platform.ViewCompositionStrategy
import java.util.concurrent.CancellationException

class ValvaNoActivity : BaseActivity(R.layout.activity_ios_usb) {
    /**
     * Lateinit and assigned in initView, so every lifecycle override below depends on initView
     * having run first.
     */
    internal lateinit var connectionController: ValvaNoConnectionController

    /**
     * The last state the controller published; the screen and BindDialogs render from it, and
     * getUiState reads it.
     */
    private val uiState = mutableStateOf(ValvaNoUiState())
    /**
     * Read by the bound-device sheet, which keeps only its ValvaNoBindCodeInfo entries;
     * cancelMatchFlow empties it.
     */
    internal val stepState = mutableStateOf<List<Any>>(emptyList())

    /**
     * Set when back is pressed while a device operation is in progress; nothing in this class
     * clears it.
     */
    internal val backPending = mutableStateOf(false)

    internal var deviceDialog: DeviceDialog? = null
    private val dialogMessage = mutableStateOf<String?>(null)
    /**
     * Passed to the bound-device sheet as the selected entry's id.
     */
    internal val deviceInfo = mutableStateOf<String?>(null)
    private val deviceLabel = mutableStateOf<String?>(null)
    internal val hintVisible = mutableStateOf(false)
    /**
     * Guards onBindCodeScanned against a second submission and marks the code dialog as working;
     * it is true while the match runs and again while the ownership check runs.
     */
    private val operationPending = mutableStateOf(false)
    /**
     * Captured when a match starts so that handleDeviceMatchResult can start the ownership check
     * with it; cleared on every error path.
     */
    private val sessionToken = mutableStateOf<String?>(null)
    internal val inputText = mutableStateOf("")
    private val isSubmitting = mutableStateOf(false)
    private val dialogVisible = mutableStateOf(false)
    private val progressVisible = mutableStateOf(false)
    internal val isBusy = mutableStateOf(false)
    /**
     * The running device-match coroutine; a new scan cancels it before replacing it.
     */
    internal var matchJob: Job? = null
    internal var ownershipJob: Job? = null
    /** The verified bind code waiting for the user to confirm turning supervision on, and its dialog. */
    internal val confirmBindCodeInfo = mutableStateOf<ValvaNoBindCodeInfo?>(null)
    internal val confirmDialogVisible = mutableStateOf(false)
    /** Whether Apply's confirmation of the chosen operation shows. */
    private val operationConfirmVisible = mutableStateOf(false)
    internal var timeoutJob: Job? = null

    override fun initView() {
        connectionController =
            ValvaNoConnectionController(
                this,
                app.callback.MultiFunctionReference(this, 5)::invoke,
            )

        val titleBar = findViewById<CommonTitleBar>(R.id.common_title)
        CommonComposables.boldRightButton(titleBar)
        titleBar.setOnBackClickListener { finish() }
        // The right-hand title button starts manual authorisation for the chosen operation; when
        // no operation is selected it does nothing.
        titleBar.setOnRightTextClickListener {
            val operation = getUiState().operation
            if (operation == ValvaNoOperation.ENABLE) {
                connectionController.startManualDeviceKeyAuth()
            } else if (operation == ValvaNoOperation.DISABLE) {
                connectionController.startManualWipeAuth()
            }
        }

        var contentView = findViewById<ComposeView>(R.id.ios_usb_content)
        // Disposes the composition when the view tree's lifecycle is destroyed rather than when
        // the view detaches.
        contentView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        contentView.setContent {
            app.valvano.ValvaNoTheme {
                app.valvano.ValvaNoScreen(
                    state = uiState.value,
                    onStart = { connectionController.scanDevices() },
                    onApply = { operationConfirmVisible.value = true },
                    onSelectOperation = { operation -> app.callback.MultiFunctionReference(this, 6).invoke(operation) },
                    onRetry = { connectionController.scanDevices() },
                )
                BindDialogs()
            }
        }
    }

    /**
     * The dialogs of the bind-code flow: the code to type (with the message [showMessage] sets), the
     * confirmation of the device a verified code names, and the hint while the code is being checked.
     */
    @androidx.compose.runtime.Composable
    private fun BindDialogs() {
        val state = uiState.value
        if (dialogVisible.value) {
            app.valvano.BindCodeDialog(
                operation = state.operation ?: ValvaNoOperation.ENABLE,
                code = inputText.value,
                message = dialogMessage.value ?: if (hintVisible.value) getString(R.string.ios_usb_bind_code_verify) else "",
                working = hintVisible.value || operationPending.value,
                onCodeChange = { setInputText(it) },
                onConfirm = { app.increment.ActivityActionReference(this, 3).invoke() },
                onPaste = {
                    val clip = (getSystemService(CLIPBOARD_SERVICE) as android.content.ClipboardManager).primaryClip
                    setInputText(clip?.takeIf { it.itemCount > 0 }?.getItemAt(0)?.coerceToText(this)?.toString()?.trim().orEmpty())
                },
                onDismiss = { dismissBindCodeFlow() },
                onBoundDevices = { app.increment.ActivityActionReference(this, 4).invoke() },
            )
        }
        // The bound-device list (ActivityActionReference 4 fills it and hides the code dialog, 6 closes it): the
        // picked child's code is made for this iPhone (MultiFunctionReference 7) and put into the dialog again.
        if (isBusy.value) {
            app.valvano.BoundDeviceSheet(
                devices = stepState.value.filterIsInstance<app.valvano.ValvaNoBindCodeInfo>(),
                selectedUdid = deviceInfo.value.orEmpty(),
                title = deviceLabel.value,
                onSelect = { app.callback.MultiFunctionReference(this, 7).invoke(it) },
                onDismiss = { app.increment.ActivityActionReference(this, 6).invoke() },
            )
        }
        val operation = state.operation
        // Shown only while an operation is chosen, so clearing the operation also hides it.
        if (operationConfirmVisible.value && operation != null) {
            app.valvano.OperationConfirmDialog(
                operation = operation,
                onConfirm = {
                    operationConfirmVisible.value = false
                    connectionController.startOperation()
                },
                onDismiss = { operationConfirmVisible.value = false },
            )
        }
        val info = confirmBindCodeInfo.value
        // Needs both the flag and a pending bind code, so setting the flag alone shows nothing.
        if (confirmDialogVisible.value && info != null) {
            app.valvano.BindConfirmDialog(
                deviceName = state.device?.name ?: info.registeredDeviceModel.orEmpty(),
                deviceUdid = info.registeredDeviceId ?: state.device?.uniqueDeviceId.orEmpty(),
                childPackage = info.packageName.orEmpty(),
                working = isBusy.value,
                onConfirm = {
                    setConfirmDialogVisible(false)
                    applyBindCode(info.copy(verifiedDeviceId = state.device?.uniqueDeviceId))
                },
                onDismiss = { setConfirmDialogVisible(false) },
            )
        }
    }

    internal fun handleConnectionStateChanged(state: ValvaNoUiState) {
        val previous = uiState.value
        // The previous state is kept first, so that only a transition can open the dialog.
        uiState.value = state
        // The device became ready for the operation the parent chose: the bind code is asked for (the rule
        // ActivityActionReference 6 reopens the dialog by).
        if (state.canSelectOperation && !previous.canSelectOperation && state.operation != null &&
            connectionController.bindCodeInfo == null
        ) {
            setDialogVisible(true)
        }
    }

    /**
     * Resets the pending-code UI, then starts preflight only when the code was verified against
     * the device that is still connected and an operation is queued.
     */
    fun applyBindCode(bindCodeInfo: ValvaNoBindCodeInfo) {
        deviceDialog = null
        progressVisible.value = false
        operationPending.value = false
        sessionToken.value = null
        setInputText("")
        val currentDeviceId = connectionController.connectedSummary?.uniqueDeviceId
        // If currentDeviceId is "A" and verifiedDeviceId is "A", the flow continues; a null or
        // blank id, "B", or no queued operation drops the stored code and shows the device-changed
        // message.
        if (
            connectionController.queuedOperation == null ||
            currentDeviceId == null ||
            currentDeviceId.isBlank() ||
            bindCodeInfo.verifiedDeviceId != currentDeviceId
        ) {
            connectionController.bindCodeInfo = null
            showMessage(getString(R.string.ios_usb_bind_code_device_changed))
            return
        }
        connectionController.bindCodeInfo = bindCodeInfo
        // Cleared before BIND_READY is published and preflight starts.
        connectionController.lastConnectionKey = null
        connectionController.publishState(
            ValvaNoConnectionStatus.BIND_READY,
            connectionController.connectedSummary,
        )
        connectionController.startPreflight()
    }

    /**
     * The entry point for a submitted code. Only ENABLE runs the remote device match first; every
     * other operation applies the code at once.
     */
    fun onBindCodeScanned(bindCodeInfo: ValvaNoBindCodeInfo) {
        if (getUiState().operation != ValvaNoOperation.ENABLE) {
            applyBindCode(bindCodeInfo)
            return
        }
        // A match or ownership check is already running, so a repeated submit is ignored.
        if (operationPending.value) {
            return
        }
        val currentSummary = getUiState().device
        val productType = currentSummary?.productType
        val uniqueDeviceId = getUiState().device?.uniqueDeviceId
        // The match request needs both the product type and the UDID of the connected device;
        // without them the code cannot be checked.
        if (productType.isNullOrBlank() || uniqueDeviceId.isNullOrBlank()) {
            showMessageById(R.string.ios_usb_bind_code_device_changed)
            return
        }
        operationPending.value = true
        // The signed-in parent's token, which the ownership check after a match needs.
        sessionToken.value = LoginMgr.instance.loginUserModel?.token
        // Only one match runs at a time; a cancelled match never reaches the lines below, so its
        // result is dropped.
        matchJob?.cancel()
        matchJob =
            lifecycleScope.launch {
                val result =
                    disableDeviceMatch(
                        bindCodeInfo,
                        productType,
                        uniqueDeviceId,
                    )
                // Cleared before the result is handled; MATCHED sets it again for the ownership
                // check.
                operationPending.value = false
                handleDeviceMatchResult(result)
            }
    }

    /**
     * Turns a match result into either the controller's ownership check or an error message in the
     * code dialog.
     */
    private fun handleDeviceMatchResult(result: ValvaNoBindCodeDeviceMatchResult) {
        when (result) {
            ValvaNoBindCodeDeviceMatchResult.MATCHED -> {
                val token = sessionToken.value
                // A match with no signed-in token cannot go on to the ownership check, so it is
                // reported as an API error.
                if (token.isNullOrBlank()) {
                    showMessageById(R.string.ios_usb_operation_api_error)
                } else {
                    operationPending.value = true
                    connectionController.startOwnershipCheckAfterMatch(token)
                }
            }

            ValvaNoBindCodeDeviceMatchResult.NOT_MATCHED -> {
                showMessageById(R.string.ios_usb_bind_code_device_changed)
            }

            ValvaNoBindCodeDeviceMatchResult.UNAVAILABLE -> {
                showMessageById(R.string.ios_usb_operation_api_error)
            }
        }
    }

    /**
     * Tears down the whole bind flow, including the ownership check, the bound-device sheet and
     * its data; onStop calls it so that no check outlives the visible page.
     */
    fun cancelMatchFlow() {
        matchJob?.cancel()
        matchJob = null
        ownershipJob?.cancel()
        ownershipJob = null
        deviceDialog = null
        deviceInfo.value = null
        deviceLabel.value = null
        hintVisible.value = false
        operationPending.value = false
        setInputText("")
        dialogMessage.value = null
        sessionToken.value = null
        dialogVisible.value = false
        progressVisible.value = false
        isBusy.value = false
        stepState.value = emptyList()
    }

    /**
     * Closes the bind-code dialog: a verification still running is cancelled, and the input, hint
     * and message are cleared.
     */
    fun dismissBindCodeFlow() {
        if (matchJob?.isActive == true) {
            operationPending.value = false
        }
        matchJob?.cancel()
        matchJob = null
        hintVisible.value = false
        setInputText("")
        dialogMessage.value = null
        dialogVisible.value = false
    }

    fun getUiState(): ValvaNoUiState = uiState.value

    fun setInputText(value: String) {
        inputText.value = value
    }

    fun setOperationPending(value: Boolean) {
        operationPending.value = value
    }

    fun setDialogMessage(value: String?) {
        dialogMessage.value = value
    }

    fun setHintVisible(value: Boolean) {
        hintVisible.value = value
    }

    fun setDeviceLabel(value: String?) {
        deviceLabel.value = value
    }

    fun setProgressVisible(value: Boolean) {
        progressVisible.value = value
    }

    fun setConfirmDialogVisible(value: Boolean) {
        confirmDialogVisible.value = value
    }

    fun setDialogVisible(value: Boolean) {
        dialogVisible.value = value
    }

    /**
     * Error path: stops the working and progress indicators and drops the session token before
     * showing the text.
     */
    fun showMessageById(messageRes: Int) {
        operationPending.value = false
        progressVisible.value = false
        sessionToken.value = null
        showMessage(getString(messageRes))
    }

    /**
     * Every message reopens the code dialog with an empty input and no verifying hint, so the user
     * can type again.
     */
    fun showMessage(message: String) {
        setHintVisible(false)
        setInputText("")
        dialogMessage.value = message
        dialogVisible.value = true
    }

    override fun onBackPressedSupport() {
        // While a device operation runs, back only records the request and the page stays open.
        if (getUiState().isDeviceOperationInProgress) {
            backPending.value = true
            return
        }
        super.onBackPressedSupport()
    }

    override fun onDestroy() {
        // The flags are set before pending work is cancelled. Unlike onStop, the connection is
        // released here even when a permission request is pending.
        connectionController.logEvent("page_destroy state=${connectionController.connectionStatus}")
        connectionController.destroyed = true
        connectionController.pageActive = false
        logInfo("ValvaNoConnection", "controller=${connectionController.controllerId} destroy")
        connectionController.cancelPendingWork("controller_destroyed")
        connectionController.releaseOnPageStop()
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the stored intent so that later getIntent calls see this one.
        setIntent(intent)
        logInfo("ValvaNoActivity", "onNewIntent action=${intent.action}")
        if (intent.action == UsbManager.ACTION_USB_DEVICE_ATTACHED) {
            // API 33 and above use the typed getParcelableExtra; older versions use the deprecated
            // form. A missing extra passes null on to the controller.
            val device =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    intent.getParcelableExtra(UsbManager.EXTRA_DEVICE, UsbDevice::class.java)
                } else {
                    @Suppress("DEPRECATION") intent.getParcelableExtra<UsbDevice>(UsbManager.EXTRA_DEVICE)
                }
            connectionController.onUsbAttached(device, "activity_intent")
        }
    }

    override fun onResume() {
        super.onResume()
        StatusBarUtil.setStatusBar(
            this,
            true,
            false,
            AppSettingMgr.getInstance().isNighModel,
            ResourceUtils.getAttrColor(this, R.attr.mainBackground),
        )
        // Zero is a fully transparent colour; on API 29 and above the system contrast scrim is
        // also turned off so that the bar really stays clear.
        window.navigationBarColor = 0
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            window.isNavigationBarContrastEnforced = false
        }
        // Dark navigation-bar icons are requested whatever the night-mode setting, which only the
        // status-bar call receives.
        WindowCompat.getInsetsController(window, window.decorView)
            .isAppearanceLightNavigationBars = true
    }

    override fun onStart() {
        super.onStart()
        // Undoes what onStop and onDestroy set, so that a restarted page scans again with its
        // attempt count back at zero.
        connectionController.destroyed = false
        connectionController.pageActive = true
        connectionController.scanAttempts = 0
        val abis = Build.SUPPORTED_ABIS.joinToString()
        val supportsUsbHost =
            connectionController.context.packageManager.hasSystemFeature(PackageManager.FEATURE_USB_HOST)
        connectionController.logEvent(
            buildString {
                append("page_start")
                append(" app=Jzsh_26092901_Hw/26092901")
                append(", flavor=cnjzshHwA3264")
                append(", brand=")
                append(Build.BRAND)
                append(", model=")
                append(Build.MODEL)
                append(", android=")
                append(Build.VERSION.RELEASE)
                append(", sdk=")
                append(Build.VERSION.SDK_INT)
                append(", abis=")
                append(abis)
                append(", usbHost=")
                append(supportsUsbHost)
            }
        )
        logInfo(
            "ValvaNoConnection",
            "controller=${connectionController.controllerId} start: receiverRegistered=${connectionController.receiverRegistered}, permissionPending=${connectionController.pendingPermissionDeviceId != null}",
        )
        // Registered once per controller, guarded by the flag. The receiver handles the permission
        // action plus attach and detach, and is not exported to other apps.
        if (!connectionController.receiverRegistered) {
            val filter = IntentFilter()
            filter.addAction("com.briteto.parent.valvano.USB_PERMISSION")
            filter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED)
            filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED)
            ContextCompat.registerReceiver(
                connectionController.context,
                connectionController.usbReceiver,
                filter,
                ContextCompat.RECEIVER_NOT_EXPORTED,
            )
            connectionController.receiverRegistered = true
        }
        // Any earlier delayed scan is removed before a new one is posted, so that repeated starts
        // do not stack scans.
        connectionController.pollRunnable?.let { connectionController.handler.removeCallbacks(it) }
        connectionController.pollRunnable = null
        // pageActive was set to true just above, so this branch runs on every start and posts one
        // scan 2000 ms later, on top of the immediate scan that follows.
        if (connectionController.pageActive) {
            val runnable = Runnable { connectionController.scanDevices() }
            connectionController.pollRunnable = runnable
            connectionController.handler.postDelayed(runnable, 2000L)
        }
        connectionController.scanDevices()
        val pendingDeviceId = connectionController.pendingPermissionDeviceId
        val pendingRequestCode = connectionController.pendingPermissionRequestCode
        // A permission request left open across the stop is resumed instead of starting over.
        if (pendingDeviceId != null && pendingRequestCode != null) {
            connectionController.resumingPermission = true
            connectionController.retryPermissionCheck(pendingDeviceId, pendingRequestCode, 25, 1200L)
        }
    }

    override fun onStop() {
        cancelMatchFlow()
        connectionController.logEvent("page_stop state=${connectionController.connectionStatus}")
        connectionController.pageActive = false
        connectionController.pollRunnable?.let { connectionController.handler.removeCallbacks(it) }
        connectionController.pollRunnable = null
        logInfo(
            "ValvaNoConnection",
            "controller=${connectionController.controllerId} stop: permissionPending=${connectionController.pendingPermissionDeviceId != null}, connected=${connectionController.connection != null}",
        )
        // A pending permission request keeps the connection objects, so that onStart can resume
        // the request.
        if (connectionController.pendingPermissionDeviceId == null) {
            connectionController.releaseOnPageStop()
        }
        super.onStop()
    }

    /**
     * Asks the supervision service whether the device fits the bind code, using the product type,
     * the device id and the code's user id and base URL. Cancellation is rethrown so that the
     * coroutine stops; any other failure becomes UNAVAILABLE.
     */
    suspend fun disableDeviceMatch(
        bindCodeInfo: ValvaNoBindCodeInfo,
        productType: String,
        deviceIdentifier: String,
    ): ValvaNoBindCodeDeviceMatchResult {
        val result =
            try {
                val requestContext =
                    ValvaNoSupervisionRequestContext(
                        productType,
                        deviceIdentifier,
                        bindCodeInfo.deviceUserId,
                        bindCodeInfo.mdmBaseUrl,
                    )
                ValvaNoSupervisionService.checkDeviceMatch(requestContext)
            } catch (cancelled: CancellationException) {
                throw cancelled
            } catch (throwable: Throwable) {
                logError(
                    "ValvaNoActivity",
                    "disable device match failed, error=${throwable.javaClass.simpleName}",
                )
                ValvaNoBindCodeDeviceMatchResult.UNAVAILABLE
            }
        logInfo("ValvaNoActivity", "disable device match result=$result")
        return result
    }

    /**
     * Decides a match from the remote bind state. A failed lookup returns UNAVAILABLE early, with
     * only the error logged; a null state falls through to the model comparison.
     */
    suspend fun checkDeviceBindState(
        bindCodeInfo: ValvaNoBindCodeInfo,
        productType: String,
        deviceIdentifier: String,
        currentModel: String,
    ): ValvaNoBindCodeDeviceMatchResult {
        val deviceState: ValvaNoRemoteDeviceState? =
            try {
                ValvaNoSupervisionService.getBindCodeState(
                    ValvaNoSupervisionRequestContext(
                        productType,
                        deviceIdentifier,
                        bindCodeInfo.deviceUserId,
                        bindCodeInfo.mdmBaseUrl,
                    ),
                )
            } catch (cancelled: CancellationException) {
                throw cancelled
            } catch (throwable: Throwable) {
                logError(
                    "ValvaNoActivity",
                    "bind code device state failed, error=${throwable.javaClass.simpleName}",
                )
                return ValvaNoBindCodeDeviceMatchResult.UNAVAILABLE
            }
        val result =
            if (
                deviceState?.control == "2" &&
                deviceState.supervised == true
            ) {
                // A supervised device is matched by its UDID, falling back to the registered id.
                matchesText(
                    (deviceState.udid ?: bindCodeInfo.registeredDeviceId).orEmpty(),
                    deviceIdentifier)
            } else {
                // A code with no registered model counts as matched. Otherwise both models are put
                // through normalizedIosModel and the result is whatever matchesText returns for
                // that pair.
                bindCodeInfo.registeredDeviceModel.isNullOrBlank() ||
                    matchesText(
                        normalizedIosModel(bindCodeInfo.registeredDeviceModel),
                        normalizedIosModel(currentModel),
                    )
            }
        val matchResult =
            if (result) {
                ValvaNoBindCodeDeviceMatchResult.MATCHED
            } else {
                ValvaNoBindCodeDeviceMatchResult.NOT_MATCHED
            }
        logInfo(
            "ValvaNoActivity",
            "bind code device state found=${deviceState != null}, control=${deviceState?.control}, supervised=${deviceState?.supervised}, hasUdid=${deviceState?.udid != null}, result=$matchResult",
        )
        return matchResult
    }

    /**
     * Runs the service's ownership check. The stage name appears only in the log lines, and
     * failures map to UNAVAILABLE as in the match check.
     */
    suspend fun checkOwnership(
        bindCodeInfo: ValvaNoBindCodeInfo,
        deviceUserId: String,
        uniqueDeviceId: String,
        stageName: String,
    ): ValvaNoOwnershipCheckResult {
        val result =
            try {
                val requestContext =
                    ValvaNoSupervisionRequestContext(
                        deviceUserId,
                        uniqueDeviceId,
                        bindCodeInfo.deviceUserId,
                        bindCodeInfo.mdmBaseUrl,
                    )
                ValvaNoSupervisionService.checkOwnership(requestContext)
            } catch (cancelled: CancellationException) {
                throw cancelled
            } catch (throwable: Throwable) {
                logError(
                    "ValvaNoActivity",
                    "ownership check failed stage=$stageName, error=${throwable.javaClass.simpleName}",
                )
                ValvaNoOwnershipCheckResult.UNAVAILABLE
            }
        logInfo("ValvaNoActivity", "ownership check stage=$stageName, result=$result")
        return result
    }
}

/**
 * Info lines go only to the log file, not to Logcat.
 */
private fun logInfo(tag: String, msg: String) {
    writeLog("INFO", tag, msg)
}

/**
 * Errors go to Logcat as well as the file.
 */
private fun logError(tag: String, msg: String) {
    Log.e(tag, msg)
    writeLog("ERROR", tag, msg)
}

// Persists the log line off the main thread.
private fun writeLog(level: String, tag: String, msg: String) {
    // Each call starts a coroutine in a new IO scope that no lifecycle owns, so a write is not
    // cancelled when the activity is destroyed.
    CoroutineScope(Dispatchers.IO).launch(Dispatchers.IO) {
        LogFileWriter.write(level, tag, msg)
    }
}
