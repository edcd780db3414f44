package com.briteto.parent.androidusb

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.hardware.usb.UsbConstants
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbDeviceConnection
import android.hardware.usb.UsbInterface
import android.hardware.usb.UsbManager
import android.hardware.usb.UsbRequest
import android.os.Handler
import android.os.Looper
import android.view.WindowManager
import androidx.activity.OnBackPressedCallback
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import app.increment.ActivityActionReference
import app.login.SuspendTaskCoroutine
import app.ui.binding.TorsaVioBinding
import com.briteto.parent.valvano.manager.UsbDeviceDescriber
import com.drabelia.mkbase.base.BaseActivity
import com.tananaev.adblib.AdbConnection
import com.tananaev.adblib.AdbCrypto
import com.yiqicheng.parental.R
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.Socket
import java.nio.ByteBuffer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import logging.loge
import torsavio.AdbStateUpdater
import torsavio.ScreenSurface
import torsavio.SuperControlScreen
import torsavio.TorsaVioLambda
import torsavio.TorsaVioUiState
import torsavio.UsbReceiverHelper

/**
 * "Super control" of a child's Android phone attached over USB: connect over USB debugging, then
 * activate device admin and seamless mirroring. Hosts torsavio.SuperControlScreen.
 *
 * The phone is driven through the USB debugging (ADB) protocol (adblib) over the bulk endpoints of its ADB
 * interface ([UsbAdbSocket]).
 */
class TorsaVioActivity : BaseActivity() {

    /** The ADB stream of the last command sent to the phone. */
    class AdbStream(@JvmField val stream: com.tananaev.adblib.AdbStream) {
        val closed: Boolean? get() = stream.isClosed
    }

    /**
     * The phone's ADB interface as the socket adblib talks over: each message goes out on the bulk OUT endpoint
     * (its 24-byte header, then its payload, as adbd reads them) and comes in from the bulk IN endpoint through a
     * UsbRequest.
     */
    class UsbAdbSocket(private val connection: UsbDeviceConnection, private val usbInterface: UsbInterface) : Socket() {
        private val endpoints = (0 until usbInterface.endpointCount).map { usbInterface.getEndpoint(it) }
            .filter { it.type == UsbConstants.USB_ENDPOINT_XFER_BULK }
        private val outEndpoint = endpoints.first { it.direction == UsbConstants.USB_DIR_OUT }
        private val request = UsbRequest()

        init {
            if (!connection.claimInterface(usbInterface, true)) throw IOException("ADB interface not claimed")
            request.initialize(connection, endpoints.first { it.direction == UsbConstants.USB_DIR_IN })
        }

        private val input = object : InputStream() {
            override fun read(): Int = ByteArray(1).also { read(it, 0, 1) }[0].toInt() and 0xff

            @Suppress("DEPRECATION")
            override fun read(b: ByteArray, off: Int, len: Int): Int {
                val buffer = ByteBuffer.allocate(len)
                if (!request.queue(buffer, len) || connection.requestWait() == null) throw IOException("USB read failed")
                System.arraycopy(buffer.array(), 0, b, off, buffer.position())
                return buffer.position()
            }
        }

        private val output = object : OutputStream() {
            override fun write(b: Int) = write(byteArrayOf(b.toByte()), 0, 1)

            override fun write(b: ByteArray, off: Int, len: Int) {
                val header = off + minOf(len, 24)
                for (part in listOf(b.copyOfRange(off, header), b.copyOfRange(header, off + len))) {
                    if (part.isNotEmpty() && connection.bulkTransfer(outEndpoint, part, part.size, 0) < 0) throw IOException("USB write failed")
                }
            }
        }

        override fun getInputStream(): InputStream = input

        override fun getOutputStream(): OutputStream = output

        override fun setTcpNoDelay(on: Boolean) {}

        override fun close() {
            request.close()
            connection.releaseInterface(usbInterface)
            connection.close()
            super.close()
        }
    }

    companion object {
        private const val TAG = "USBTorsaVioActivity"
        /** Broadcast UsbReceiver re-sends (and this screen asks the USB permission with). */
        const val ACTION_USB_PERMISSION = "sampleuser.usb.permission"
        /** Poll interval while waiting for the phone to allow USB debugging. */
        private const val POLL_INTERVAL_MS = 2000L

        /** Opens the alternative guide (set by AppApplication); called with this activity. */
        @JvmStatic
        var activateCallback: ((Any?) -> Any?)? = null

        /** This phone's ADB key pair, made once; the child's phone asks to allow it. */
        private val adbCrypto: AdbCrypto by lazy {
            AdbCrypto.generateAdbKeyPair { android.util.Base64.encodeToString(it, android.util.Base64.NO_WRAP) }
        }
    }

    private lateinit var binding: TorsaVioBinding
    private val handler = Handler(Looper.getMainLooper())
    private val uiState = mutableStateOf(TorsaVioUiState())
    private val showActivationDialog = mutableStateOf(false)
    private val showWaitClosedDialog = mutableStateOf(false)
    private val warningText = mutableStateOf("")

    private var activating = false
    private var busy = false
    private var receiverRegistered = false

    /** True while a connection attempt is under way. */
    var isConnecting = false
    /** The job that runs the activation commands on the phone. */
    var commandChannel: Job? = null
    /** The ADB connection to the phone; null while none is open. */
    var adbConnection: Any? = null
    var adbStream: AdbStream? = null

    private val pollRunnable = Runnable { poll() }

    private val usbReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            loge(TAG, "usbReceiver action = ${intent.action}", level = "INFO")
            when (intent.action) {
                UsbManager.ACTION_USB_DEVICE_DETACHED -> onDeviceDetached()
                ACTION_USB_PERMISSION -> {
                    // A refused permission is not asked again at once; the connect prompt shows.
                    @Suppress("DEPRECATION")
                    val device = intent.getParcelableExtra<UsbDevice>(UsbManager.EXTRA_DEVICE)
                    val manager = getSystemService(Context.USB_SERVICE) as? UsbManager
                    if (device != null && manager?.hasPermission(device) == true) checkUsbDevices()
                    else runOnUi(AdbStateUpdater(this@TorsaVioActivity, 2))
                }
                else -> checkUsbDevices()
            }
        }
    }

    override fun initView() {
        binding = TorsaVioBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.commonTitle.setTitle(getString(R.string.sc_start_activate_supercontrol))
        binding.commonTitle.setOnBackClickListener { onBackPressedDispatcher.onBackPressed() }
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Leaving while an operation runs on the phone could leave it half set up.
                if (uiState.value.operationRunning) showWaitClosedDialog.value = true else finish()
            }
        })
        setState(AdbStateUpdater(this, 2).invoke(uiState.value))
        // Selects the child app package and enables the manifest USB receiver; a missing receiver
        // component only loses the re-broadcast, so the page goes on.
        runCatching { UsbReceiverHelper.enableUsbReceiver(this) }
            .onFailure { loge(TAG, "enableUsbReceiver failed: $it") }

        binding.compose.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        binding.compose.setContent {
            ScreenSurface {
                SuperControlScreen(
                    state = uiState.value,
                    permissionActionText = getString(R.string.sc_start_activate_supercontrol),
                    warningText = warningText.value,
                    showActivationDialog = showActivationDialog.value,
                    showWaitClosedDialog = showWaitClosedDialog.value,
                    onStartSuperControl = { showActivationDialog.value = true },
                    onStartPermissionSetup = { checkUsbDevices() },
                    onRetry = { ActivityActionReference(this, 11).invoke() },
                    onShowIntroduction = { activateCallback?.invoke(this) },
                    onConfirmActivation = {
                        showActivationDialog.value = false
                        runActivation()
                    },
                    onDismissActivation = { showActivationDialog.value = false },
                    onDismissExitBlocked = { showWaitClosedDialog.value = false }
                )
            }
        }

        val filter = IntentFilter().apply {
            addAction(ACTION_USB_PERMISSION)
            addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED)
            addAction(UsbManager.ACTION_USB_DEVICE_DETACHED)
        }
        ContextCompat.registerReceiver(this, usbReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED)
        receiverRegistered = true
        checkUsbDevices()
    }

    override fun onDestroy() {
        handler.removeCallbacks(pollRunnable)
        commandChannel?.cancel(null)
        (adbConnection as? AdbConnection)?.let { runCatching { it.close() } }
        if (receiverRegistered) {
            runCatching { unregisterReceiver(usbReceiver) }
            receiverRegistered = false
        }
        setKeepAlive(false)
        super.onDestroy()
    }

    fun getState(): TorsaVioUiState = uiState.value

    fun setState(state: TorsaVioUiState) {
        uiState.value = state
    }

    fun currentUiState(): TorsaVioUiState = uiState.value

    fun updateUiState(state: TorsaVioUiState) {
        runOnUiThread { uiState.value = state }
    }

    /** Applies [update] (a TorsaVioUiState -> TorsaVioUiState function) to the state on the UI thread. */
    @Suppress("UNCHECKED_CAST")
    fun runOnUi(update: Function1<*, *>) {
        runOnUiThread {
            uiState.value = (update as (TorsaVioUiState) -> Any?).invoke(uiState.value) as TorsaVioUiState
        }
    }

    /** Shows [message] as the error state. */
    fun showInitError(message: String) {
        loge(TAG, message)
        setActivating(false)
        runOnUi(app.callback.StringActionLambda(message, 7))
    }

    fun setActivating(value: Boolean) {
        activating = value
    }

    fun setBusy(value: Boolean) {
        busy = value
    }

    /** Keeps the screen on while the phone is being worked on. */
    fun setKeepAlive(value: Boolean) {
        if (value) window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        else window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    /** Schedules the next connection poll after [delayMs]. */
    fun postPoll(delayMs: Long) {
        handler.removeCallbacks(pollRunnable)
        handler.postDelayed(pollRunnable, delayMs)
    }

    /** Looks for an attached Android phone and starts connecting to it, or shows the connect prompt. */
    fun checkUsbDevices() {
        val manager = getSystemService(Context.USB_SERVICE) as? UsbManager
        val attached = manager?.deviceList?.values.orEmpty()
        val device = attached.firstOrNull { adbInterface(it) != null }
        // A phone that is attached but shows no debugging interface has USB debugging turned off.
        warningText.value = if (attached.isNotEmpty() && device == null) getString(R.string.adb_allow_debug) else ""
        if (manager == null || device == null) {
            isConnecting = false
            runOnUi(AdbStateUpdater(this, 2))
            return
        }
        runOnUi(UsbDeviceDescriber(device, 1))
        if (!manager.hasPermission(device)) {
            val intent = Intent(ACTION_USB_PERMISSION).setPackage(packageName)
            val flags = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
            manager.requestPermission(device, PendingIntent.getBroadcast(this, 0, intent, flags))
            return
        }
        if (isConnecting || activating) return
        isConnecting = true
        setActivating(true)
        // Mode 0 shows the connecting state and polls at once.
        TorsaVioLambda(this, null, 0).invoke(null, null)
    }

    /** One connection poll: succeeds once an ADB connection is open, otherwise reports the failure. */
    private fun poll() {
        if (adbConnection != null) {
            isConnecting = false
            runOnUi(AdbStateUpdater(this, 0))
            return
        }
        // Connects on a worker thread: adblib waits there until the phone allows this key.
        commandChannel = lifecycleScope.launch(Dispatchers.IO) {
            try {
                val manager = getSystemService(Context.USB_SERVICE) as UsbManager
                val device = manager.deviceList.values.first { adbInterface(it) != null }
                val usb = manager.openDevice(device) ?: throw IOException("USB device not opened")
                val connection = AdbConnection.create(UsbAdbSocket(usb, adbInterface(device)!!), adbCrypto)
                connection.connect()
                adbConnection = connection
                isConnecting = false
                setActivating(false)
                // No state is read from the phone on connecting: both rows wait for the activation.
                SuspendTaskCoroutine().updateAdbState(this@TorsaVioActivity, null)
            } catch (e: Exception) {
                isConnecting = false
                // Mode 1 ends the attempt: working and operationRunning off, activating cleared.
                runOnUiThread { TorsaVioLambda(this@TorsaVioActivity, null, 1).invoke(null, null) }
                SuspendTaskCoroutine().showAdbInitError(this@TorsaVioActivity, e)
            }
        }
    }

    /** Runs the activation commands over the open connection. */
    private fun runActivation() {
        if (adbConnection == null) {
            showInitError(getString(R.string.adb_init_command_error) + "\uff1a" + IllegalStateException("not connected"))
            return
        }
        val connection = adbConnection as AdbConnection
        val packageName = UsbReceiverHelper.usbReceiverPackage
        setBusy(true)
        setKeepAlive(true)
        val running = getString(R.string.sc_operation_running_title)
        val hold = getString(R.string.sc_operation_exit_blocked)
        runOnUi { s: TorsaVioUiState -> s.copy(statusText = running, statusDetail = hold, working = true, error = false, operationRunning = true) }
        // Super control is the child app's device admin (UsbReceiver.lastDevice); seamless mirroring its
        // notification monitor (UsbReceiver.lastPackage), the two components selectChildPackage names.
        commandChannel = lifecycleScope.launch(Dispatchers.IO) {
            try {
                val admin = shell(connection, "dpm set-active-admin --user 0 $packageName/${UsbReceiver.lastDevice}")
                if (!admin.startsWith("Success")) throw IllegalStateException(admin)
                val listener = shell(connection, "cmd notification allow_listener $packageName/${UsbReceiver.lastPackage}")
                if (listener.isNotEmpty()) throw IllegalStateException(listener)
                SuspendTaskCoroutine().updateAdbState(this@TorsaVioActivity, Pair(true, true))
            } catch (e: Exception) {
                SuspendTaskCoroutine().showAdbInitError(this@TorsaVioActivity, e)
            } finally {
                setBusy(false)
                runOnUiThread { setKeepAlive(false) }
            }
        }
    }

    /** Runs [command] in the phone's shell and returns what it printed. */
    private fun shell(connection: AdbConnection, command: String): String {
        val stream = connection.open("shell:$command")
        adbStream = AdbStream(stream)
        val out = StringBuilder()
        while (true) {
            val bytes = try { stream.read() } catch (e: IOException) { break }
            out.append(String(bytes, Charsets.UTF_8))
        }
        return out.toString().trim()
    }

    private fun onDeviceDetached() {
        handler.removeCallbacks(pollRunnable)
        commandChannel?.cancel(null)
        commandChannel = null
        adbConnection = null
        adbStream = null
        isConnecting = false
        setActivating(false)
        runOnUi(AdbStateUpdater(this, 2))
    }

    /** A phone with USB debugging on exposes a vendor interface of subclass 0x42, protocol 1. */
    private fun adbInterface(device: UsbDevice): UsbInterface? =
        (0 until device.interfaceCount).map { device.getInterface(it) }.firstOrNull { usbInterface ->
            usbInterface.interfaceClass == UsbConstants.USB_CLASS_VENDOR_SPEC &&
                usbInterface.interfaceSubclass == 0x42 && usbInterface.interfaceProtocol == 1
        }
}
