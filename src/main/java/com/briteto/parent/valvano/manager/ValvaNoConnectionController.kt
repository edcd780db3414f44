package com.briteto.parent.valvano.manager

import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.hardware.usb.UsbConstants
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbDeviceConnection
import android.hardware.usb.UsbManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import app.log.FdLog
import app.melnelin.DeviceConnectAction
import app.tasks.TaskRunnable
import com.briteto.parent.valvano.model.ValvaNoBindCodeInfo
import com.briteto.parent.valvano.model.ValvaNoConnectionStatus
import com.briteto.parent.valvano.model.ValvaNoDevicePreflightResult
import com.briteto.parent.valvano.model.ValvaNoDeviceSummary
import com.briteto.parent.valvano.model.ValvaNoOperation
import com.briteto.parent.valvano.model.ValvaNoOwnershipCheckResult
import com.briteto.parent.valvano.model.ValvaNoSupervisionRequestContext
import com.briteto.parent.valvano.model.ValvaNoUiState
import com.briteto.parent.valvano.model.preserveIos27EnableRestoreProgress
import com.briteto.parent.valvano.nativebridge.ValvaNoMuxHandshake
import com.briteto.parent.valvano.nativebridge.ValvaNoNativeProbe
import com.briteto.parent.valvano.nativebridge.ValvaNoPairing
import com.briteto.parent.valvano.nativebridge.ValvaNoRestoreExecutor
import com.briteto.parent.valvano.view.ValvaNoActivity
import com.cmic.gen.sdk.auth.ConnectionResultRunnable
import com.yiqicheng.parental.R
import java.io.File
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Drives the USB link to an iOS device for one page: scans for an Apple device (vendor 0x05AC),
 * asks for USB permission, opens the device, runs the mux handshake, pairing and service checks on
 * a worker thread, and publishes each step as a [ValvaNoUiState] on the UI thread. Results from a
 * superseded connection are told apart by [generation] and dropped.
 */
class ValvaNoConnectionController(
    @JvmField val activity: Activity,
    private val onStateChanged: (ValvaNoUiState) -> Unit,
) {
    val context: Context = activity.applicationContext
    val usbManager: UsbManager = context.getSystemService(Context.USB_SERVICE) as UsbManager
    val handler = Handler(Looper.getMainLooper())
    val usbReceiver = ValvaNoConnectionControllerUsbReceiver(this)
    val controllerId: Int = nextControllerId.incrementAndGet()

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    var receiverRegistered = false
    var destroyed = false
    var pageActive = false
    var hostStarted = false
    var scanAttempts = 0
    var pollRunnable: Runnable? = null
    var timeoutTask: Runnable? = null

    var connectionStatus: ValvaNoConnectionStatus = ValvaNoConnectionStatus.SEARCHING
        private set
    var stateChangedAtMs: Long = SystemClock.elapsedRealtime()
        private set
    var pendingSinceMs: Long = 0L
    var deviceSignature: String? = null

    var permissionRequestId: Int? = null
    var permissionDeviceId: Int? = null
    var pendingPermissionDeviceId: Int? = null
    var pendingPermissionRequestCode: Int? = null
    var resumingPermission = false
    var retryCount = 0

    var connection: UsbDeviceConnection? = null
    var connectedDevice: UsbDevice? = null
    var connectedSummary: ValvaNoDeviceSummary? = null
    var openingDeviceId: Int? = null
    var generation = 0
        private set

    var queuedOperation: ValvaNoOperation? = null
    var bindCodeInfo: ValvaNoBindCodeInfo? = null
    var preflightResult: ValvaNoDevicePreflightResult? = null
    var lastConnectionKey: String? = null

    var restoreRequested = false
    var pendingRestore = false
    var restoreSummary: ValvaNoDeviceSummary? = null
    var enableRestoreActive = false
    var lastMessage: String? = null

    init {
        controllerIds.add(controllerId)
    }

    /** Directory the native bridge keeps its pairing records in. */
    val pairingDirectory: String
        get() = File(activity.filesDir, "ios-usb-pairing").apply { mkdirs() }.absolutePath

    fun isCurrentGeneration(value: Int): Boolean = !destroyed && value == generation

    fun logEvent(message: String) {
        val line = "controller=$controllerId $message"
        FdLog.scope.launch { FdLog.write("INFO", TAG, line) }
    }

    fun publishState(
        status: ValvaNoConnectionStatus,
        summary: ValvaNoDeviceSummary? = connectedSummary,
        preflight: ValvaNoDevicePreflightResult? = preflightResult,
    ) {
        publishUiState(ValvaNoUiState(status, summary, preflight, queuedOperation, null))
    }

    fun publishUiState(state: ValvaNoUiState) {
        val shown = preserveIos27EnableRestoreProgress(state, enableRestoreActive, restoreSummary, state.preflight)
        if (shown.status != connectionStatus) {
            stateChangedAtMs = SystemClock.elapsedRealtime()
            logEvent("state ${connectionStatus} -> ${shown.status} diagnostic=${shown.diagnostic}")
        }
        connectionStatus = shown.status
        if (Looper.myLooper() == Looper.getMainLooper()) {
            onStateChanged(shown)
        } else {
            handler.post { onStateChanged(shown) }
        }
    }

    /** Lists the attached USB devices once and starts the 2-second watch while the host runs. */
    fun scanDevices() {
        if (destroyed) return
        if (!context.packageManager.hasSystemFeature(PackageManager.FEATURE_USB_HOST)) {
            hostStarted = false
            publishState(ValvaNoConnectionStatus.UNSUPPORTED_HOST, null)
            return
        }
        hostStarted = true
        scanAttempts++
        val devices = usbManager.deviceList.values.toList()
        deviceSignature = buildSignature(devices)
        logEvent("scan attempt=$scanAttempts devices=$deviceSignature")
        onDevicesScanned(devices)
        if (timeoutTask == null) {
            timeoutTask = TaskRunnable(this, 5).also { handler.postDelayed(it, 2_000L) }
        }
    }

    fun onDevicesScanned(devices: List<UsbDevice>) {
        if (destroyed || !hostStarted) return
        deviceSignature = buildSignature(devices)
        val apple = devices.firstOrNull { it.vendorId == APPLE_VENDOR_ID }
        if (apple == null) {
            if (connectedDevice != null || connection != null) invalidateConnection()
            if (restoreRequested || pendingRestore) {
                publishState(ValvaNoConnectionStatus.RESTORE_WAITING_RECONNECT, restoreSummary)
            } else {
                publishState(ValvaNoConnectionStatus.NOT_CONNECTED, null)
            }
            return
        }
        // An open link to the same device is kept, and so is an open in progress.
        if (connection != null && connectedDevice?.deviceId == apple.deviceId) return
        if (openingDeviceId == apple.deviceId) return
        connectedDevice = apple
        if (!usbManager.hasPermission(apple)) {
            requestPermission(apple)
            return
        }
        connect(apple)
    }

    fun onUsbAttached(device: UsbDevice?, source: String) {
        logEvent("USB attached source=$source device=${device?.deviceId}, vendor=${device?.vendorId}")
        if (destroyed || !pageActive) return
        scanDevices()
    }

    private fun requestPermission(device: UsbDevice) {
        if (permissionRequestId != null && permissionDeviceId == device.deviceId) return
        val requestId = nextPermissionRequestId.incrementAndGet()
        permissionRequestId = requestId
        permissionDeviceId = device.deviceId
        pendingPermissionDeviceId = device.deviceId
        pendingPermissionRequestCode = requestId
        retryCount = 0
        val intent = Intent(ACTION_USB_PERMISSION)
            .setPackage(context.packageName)
            .putExtra("usb_permission_request_id", requestId)
        val flags = PendingIntent.FLAG_UPDATE_CURRENT or
            (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_MUTABLE else 0)
        usbManager.requestPermission(device, PendingIntent.getBroadcast(context, requestId, intent, flags))
        logEvent("permission_request id=$requestId device=${device.deviceId}")
        publishState(ValvaNoConnectionStatus.WAITING_PERMISSION, null)
    }

    /**
     * Polls the permission of a request that was still open when the page stopped, up to
     * [attemptsLeft] times [delayMs] apart. A vanished device or a granted permission ends it.
     */
    fun retryPermissionCheck(deviceId: Int, requestCode: Int, attemptsLeft: Int, delayMs: Long) {
        if (destroyed || permissionRequestId != requestCode) {
            resumingPermission = false
            return
        }
        val devices = usbManager.deviceList.values.toList()
        val device = devices.firstOrNull { it.deviceId == deviceId }
        when {
            device == null -> {
                invalidatePermissionRequest("device_gone")
                onDevicesScanned(devices)
            }
            usbManager.hasPermission(device) -> {
                clearPermissionRequest(requestCode)
                onDevicesScanned(devices)
            }
            attemptsLeft > 1 -> {
                retryCount++
                handler.postDelayed({ retryPermissionCheck(deviceId, requestCode, attemptsLeft - 1, delayMs) }, delayMs)
                return
            }
        }
        resumingPermission = false
    }

    fun clearPermissionRequest(requestId: Int) {
        if (permissionRequestId != requestId) return
        permissionRequestId = null
        permissionDeviceId = null
        pendingPermissionDeviceId = null
        pendingPermissionRequestCode = null
        resumingPermission = false
        retryCount = 0
    }

    fun invalidatePermissionRequest(reason: String) {
        logEvent("permission_invalidated reason=$reason request=$permissionRequestId")
        permissionRequestId?.let(::clearPermissionRequest)
    }

    private fun connect(device: UsbDevice) {
        generation++
        openingDeviceId = device.deviceId
        publishState(ValvaNoConnectionStatus.CONNECTING, null)
        runInBackground("connect", "open", DeviceConnectAction(this, generation, device))
    }

    /**
     * Runs on the worker thread: opens the device, selects the mux interface, lets the native
     * bridge activate its configuration and probe the endpoints.
     */
    @JvmName("openUsbConnection")
    internal fun openUsbConnection(device: UsbDevice): ValvaNoOpenResult {
        val selection = selectMuxInterface(device)
            ?: return ValvaNoOpenResult(ValvaNoConnectionStatus.UNSUPPORTED_DEVICE, "error|stage=interface|code=-1")
        val opened = usbManager.openDevice(device)
            ?: return ValvaNoOpenResult(ValvaNoConnectionStatus.OPEN_FAILED, "error|stage=open|code=-1")
        val fd = opened.fileDescriptor
        val configuration = ValvaNoNativeProbe.activateConfiguration(fd, selection.configuration.id)
        if (!configuration.success) {
            opened.close()
            return ValvaNoOpenResult(ValvaNoConnectionStatus.CONFIGURATION_FAILED, configuration.diagnostic)
        }
        val probe = ValvaNoNativeProbe.probeDescriptors(fd)
        if (!probe.success) {
            opened.close()
            return ValvaNoOpenResult(ValvaNoConnectionStatus.NATIVE_PROBE_FAILED, probe.diagnostic)
        }
        val summary = ValvaNoDeviceSummary(
            name = device.productName?.takeIf { it.isNotBlank() } ?: device.deviceName,
            productId = String.format("%04x", device.productId),
            interfaceNumber = probe.interfaceNumber ?: selection.usbInterface.id,
            bulkIn = probe.bulkIn.orEmpty(),
            bulkOut = probe.bulkOut.orEmpty(),
            libusbVersion = probe.libusbVersion.orEmpty(),
            serialNumber = runCatching { device.serialNumber }.getOrNull(),
        )
        return ValvaNoOpenResult(ValvaNoConnectionStatus.USB_READY, probe.diagnostic, opened, summary)
    }

    /** The vendor-specific interface (class 255, subclass 254, protocol 2) that carries usbmux. */
    private fun selectMuxInterface(device: UsbDevice): ValvaNoMuxSelection? {
        for (c in 0 until device.configurationCount) {
            val configuration = device.getConfiguration(c)
            for (i in 0 until configuration.interfaceCount) {
                val usbInterface = configuration.getInterface(i)
                if (usbInterface.interfaceClass == UsbConstants.USB_CLASS_VENDOR_SPEC &&
                    usbInterface.interfaceSubclass == 254 && usbInterface.interfaceProtocol == 2
                ) {
                    return ValvaNoMuxSelection(configuration, usbInterface)
                }
            }
        }
        return null
    }

    /** UI thread: the outcome of [openUsbConnection] for the given generation. */
    internal fun onOpenResult(forGeneration: Int, result: ValvaNoOpenResult) {
        if (!isCurrentGeneration(forGeneration) || !hostStarted) {
            result.connection?.close()
            return
        }
        openingDeviceId = null
        val opened = result.connection
        val summary = result.summary
        if (result.status != ValvaNoConnectionStatus.USB_READY || opened == null || summary == null) {
            opened?.close()
            publishUiState(ValvaNoUiState(result.status, null, null, queuedOperation, result.diagnostic))
            return
        }
        connection = opened
        connectedSummary = summary
        publishState(ValvaNoConnectionStatus.MUX_STARTING, summary)
        val expected = generation
        runInBackground("connect", "mux") {
            val handshake = ValvaNoMuxHandshake.performHandshake(opened.fileDescriptor)
            activity.runOnUiThread(UiUpdateRunnable(1, this, expected, opened, summary, handshake))
        }
    }

    fun startPairing(target: UsbDeviceConnection, summary: ValvaNoDeviceSummary, restoreAfterSuccess: Boolean) {
        publishState(
            if (restoreAfterSuccess) ValvaNoConnectionStatus.RESTORE_PAIRING else ValvaNoConnectionStatus.PAIRING,
            summary,
        )
        val expected = generation
        val directory = pairingDirectory
        runInBackground("pair", if (restoreAfterSuccess) "restore_pair" else "pair") {
            val pairing = ValvaNoPairing.pair(target.fileDescriptor, directory)
            activity.runOnUiThread {
                if (destroyed || !hostStarted || expected != generation || connection != target) return@runOnUiThread
                when {
                    pairing.success && restoreAfterSuccess -> {
                        pendingRestore = false
                        // The reconnected link knows the iPhone's USB side only: its identity is the one read before the restore.
                        val restored = restoreSummary ?: summary
                        connectedSummary = restored
                        publishState(ValvaNoConnectionStatus.RESTORE_POSTCHECKING, restored)
                        val operation = queuedOperation ?: ValvaNoOperation.ENABLE
                        runInBackground(
                            "restore",
                            "postcheck",
                            RestoreVerificationTask(this, operation, target, expected, restored.uniqueDeviceId, restored),
                        )
                    }
                    pairing.success -> {
                        publishState(ValvaNoConnectionStatus.PAIR_READY, summary)
                        publishState(ValvaNoConnectionStatus.SERVICE_CHECKING, summary)
                        runInBackground(
                            "service",
                            "verify",
                            ServiceVerificationTask(target.fileDescriptor, directory, this, expected, target, summary),
                        )
                    }
                    else -> publishUiState(
                        ValvaNoUiState(
                            if (restoreAfterSuccess) ValvaNoConnectionStatus.RESTORE_PAIR_FAILED else ValvaNoConnectionStatus.PAIR_FAILED,
                            summary,
                            null,
                            queuedOperation,
                            pairing.diagnostic,
                        ),
                    )
                }
            }
        }
    }

    /** Runs the native preflight for the queued operation once a bind code was accepted. */
    fun startPreflight() {
        val target = connection ?: return
        val summary = connectedSummary ?: return
        val operation = queuedOperation ?: return
        val info = bindCodeInfo ?: return
        publishState(ValvaNoConnectionStatus.PREFLIGHT_CHECKING, summary, null)
        runInBackground(
            "preflight",
            "check",
            PreflightCheckTask(target, summary.uniqueDeviceId ?: pairingDirectory, this, generation, operation, summary, info),
        )
    }

    /**
     * Runs the confirmed operation on the connected iPhone. Turning management off first has the server turn
     * supervision off, waits until the iPhone's profile is no longer managed, and removes it. Both then restore the
     * server's payload for this iPhone (supervised or not, as the operation asks); the iPhone restarts, and once it
     * is back it is paired again and verified ([restoreRequested] / [pendingRestore], read by the USB receiver and
     * [UiUpdateRunnable]; [enableRestoreActive] pushes the payload's cloud configuration on iOS 27).
     */
    fun startOperation() {
        val target = connection ?: return
        val summary = connectedSummary ?: return
        val operation = queuedOperation ?: return
        val info = bindCodeInfo ?: return
        val udid = summary.uniqueDeviceId ?: return
        val context = ValvaNoSupervisionRequestContext(summary.productType.orEmpty(), udid, info.deviceUserId, info.mdmBaseUrl)
        val expected = generation
        restoreSummary = summary
        scope.launch {
            val backup = File(activity.cacheDir, "ios-usb-restore")
            val payload = try {
                if (operation == ValvaNoOperation.DISABLE) {
                    publishState(ValvaNoConnectionStatus.DISABLE_REQUESTING, summary)
                    ValvaNoSupervisionService.disableSupervision(context)
                    publishState(ValvaNoConnectionStatus.DISABLE_WAITING_PROFILE, summary)
                    var attempts = 0
                    while (ValvaNoSupervisionService.getProfileState(context) == "2") {
                        if (++attempts == 24) throw ValvaNoSupervisionException("profile_state", "still_managed")
                        delay(5_000L)
                    }
                    publishState(ValvaNoConnectionStatus.DISABLE_FINALIZING, summary)
                    ValvaNoSupervisionService.removeProfile(context)
                }
                publishState(ValvaNoConnectionStatus.RESTORE_RUNNING, summary)
                ValvaNoSupervisionService.getRestorePayload(context, summary, info.packageName ?: "com.briteto.p4bu", operation == ValvaNoOperation.ENABLE, backup)
            } catch (cancelled: CancellationException) {
                throw cancelled
            } catch (failure: ValvaNoSupervisionException) {
                logEvent("operation_failed stage=${failure.stage} reason=${failure.reason}")
                publishUiState(ValvaNoUiState(ValvaNoConnectionStatus.RESTORE_FAILED, summary, preflightResult, operation, failure.stage))
                return@launch
            }
            if (!isCurrentGeneration(expected) || connection != target) return@launch
            restoreRequested = true
            enableRestoreActive = operation == ValvaNoOperation.ENABLE && IosVersionGate.isIos27OrLater(summary.productVersion.orEmpty())
            logEvent("restore_payload records=${payload.recordCount} payloads=${payload.payloadCount}")
            lastMessage = File(backup, "CloudConfigurationDetails.plist").absolutePath
            runInBackground("restore", "run") {
                val result = ValvaNoRestoreExecutor.restore(target.fileDescriptor, pairingDirectory, backup.absolutePath)
                activity.runOnUiThread {
                    if (!isCurrentGeneration(expected) || connection != target) return@runOnUiThread
                    if (!result.success) {
                        restoreRequested = false
                        enableRestoreActive = false
                        publishUiState(ValvaNoUiState(ValvaNoConnectionStatus.RESTORE_FAILED, summary, preflightResult, operation, result.diagnostic))
                        return@runOnUiThread
                    }
                    // The iPhone restarts with the restored backup: the link is dropped and the page waits for it.
                    pendingRestore = true
                    invalidateConnection()
                    publishState(ValvaNoConnectionStatus.RESTORE_WAITING_RECONNECT, summary)
                    scanDevices()
                }
            }
        }
    }

    /** Queues enabling supervision: the page then asks for the bind code of the connected device. */
    fun startManualDeviceKeyAuth() = queueOperation(ValvaNoOperation.ENABLE)

    /** Queues removing supervision: the page then asks for the bind code of the connected device. */
    fun startManualWipeAuth() = queueOperation(ValvaNoOperation.DISABLE)

    private fun queueOperation(operation: ValvaNoOperation) {
        logEvent("operation_selected operation=$operation state=$connectionStatus")
        queuedOperation = operation
        bindCodeInfo = null
        preflightResult = null
        if (connection == null) {
            scanDevices()
            return
        }
        publishState(connectionStatus)
    }

    /**
     * After the remote device match: asks the server whether this device may be managed from this
     * account, then applies the bind code (allowed) or tells why not.
     */
    fun startOwnershipCheckAfterMatch(token: String) {
        val page = activity as? ValvaNoActivity
        val info = bindCodeInfo
        val summary = connectedSummary
        val udid = summary?.uniqueDeviceId
        if (info == null || summary == null || udid.isNullOrBlank() || token.isBlank()) {
            page?.showMessageById(R.string.ios_usb_operation_api_error)
            return
        }
        scope.launch {
            val result = try {
                ValvaNoSupervisionService.checkOwnership(
                    ValvaNoSupervisionRequestContext(summary.productType.orEmpty(), udid, info.deviceUserId, info.mdmBaseUrl.orEmpty()),
                )
            } catch (cancelled: CancellationException) {
                throw cancelled
            } catch (throwable: Throwable) {
                logEvent("ownership_check_failed type=${throwable.javaClass.simpleName}")
                ValvaNoOwnershipCheckResult.UNAVAILABLE
            }
            page?.setOperationPending(false)
            when (result) {
                ValvaNoOwnershipCheckResult.ALLOWED -> page?.applyBindCode(info.copy(verifiedDeviceId = udid))
                ValvaNoOwnershipCheckResult.OTHER_ACCOUNT -> page?.showMessageById(R.string.ios_usb_device_bound_to_other_account)
                ValvaNoOwnershipCheckResult.UNAVAILABLE -> page?.showMessageById(R.string.ios_usb_device_binding_state_unavailable)
            }
        }
    }

    fun cancelPendingWork(reason: String) {
        logEvent("cancel_pending reason=$reason")
        scope.coroutineContext.cancelChildren()
        pollRunnable?.let(handler::removeCallbacks)
        pollRunnable = null
        timeoutTask?.let(handler::removeCallbacks)
        timeoutTask = null
        ValvaNoPairing.cancel()
    }

    /** Drops the open link; any result still on its way carries an older generation and is ignored. */
    fun invalidateConnection() {
        generation++
        runCatching { connection?.close() }
        connection = null
        connectedDevice = null
        connectedSummary = null
        openingDeviceId = null
        lastConnectionKey = null
    }

    /** Stops watching USB: no more polls, and the receiver is unregistered. */
    fun stop() {
        hostStarted = false
        timeoutTask?.let(handler::removeCallbacks)
        timeoutTask = null
        if (receiverRegistered) {
            runCatching { context.unregisterReceiver(usbReceiver) }
            receiverRegistered = false
        }
    }

    /** The page went away: a running device operation keeps its link, anything else is released. */
    fun releaseOnPageStop() {
        val operationRunning = connectionStatus in setOf(
            ValvaNoConnectionStatus.DISABLE_REQUESTING,
            ValvaNoConnectionStatus.DISABLE_WAITING_PROFILE,
            ValvaNoConnectionStatus.DISABLE_FINALIZING,
            ValvaNoConnectionStatus.RESTORE_RUNNING,
            ValvaNoConnectionStatus.RESTORE_PAIRING,
            ValvaNoConnectionStatus.RESTORE_POSTCHECKING,
        )
        if (operationRunning && !destroyed) return
        invalidateConnection()
        stop()
        if (destroyed) {
            scope.coroutineContext.cancelChildren()
            controllerIds.remove(controllerId)
        }
    }

    /** Runs [task] on the shared worker thread, recording it as the running step for the heartbeat log. */
    fun runInBackground(session: String, stage: String, task: () -> Any?) {
        pendingTasks.incrementAndGet()
        worker.execute {
            val now = SystemClock.elapsedRealtime()
            lastStep = ValvaNoRunningTask(session, stage, now, stage, now)
            try {
                task()
            } catch (throwable: Throwable) {
                logEvent("worker_failed session=$session stage=$stage type=${throwable.javaClass.simpleName}")
            } finally {
                lastStep = null
                pendingTasks.decrementAndGet()
            }
        }
    }

    companion object {
        private const val TAG = "ValvaNoConnection"
        const val APPLE_VENDOR_ID = 0x05AC
        const val ACTION_USB_PERMISSION = "com.briteto.parent.valvano.USB_PERMISSION"

        private val nextControllerId = AtomicInteger()
        private val nextPermissionRequestId = AtomicInteger()
        private val worker: ExecutorService = Executors.newSingleThreadExecutor { Thread(it, "valvano-usb") }

        /** Ids of the controllers alive now. */
        @JvmField
        val controllerIds: MutableSet<Int> = java.util.Collections.synchronizedSet(LinkedHashSet())

        /** Tasks queued or running on the worker thread. */
        @JvmField
        val pendingTasks = AtomicInteger()

        /** The step the worker thread runs now, or null when idle. */
        @Volatile
        @JvmStatic
        var lastStep: ValvaNoRunningTask? = null

        /** "id:vendor:product" of each device, sorted, so two scans of the same devices compare equal. */
        @JvmStatic
        fun buildSignature(devices: Collection<UsbDevice>): String =
            devices.map { "${it.deviceId}:${it.vendorId}:${it.productId}" }.sorted().joinToString(",")
    }
}
