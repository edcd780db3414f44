package com.briteto.parent.valvano.manager

import android.hardware.usb.UsbDeviceConnection
import com.briteto.parent.valvano.model.ValvaNoDevicePreflightResult
import com.briteto.parent.valvano.model.ValvaNoDeviceSummary
import com.briteto.parent.valvano.model.ValvaNoOperation
import com.briteto.parent.valvano.model.ValvaNoRestoreResult
import com.briteto.parent.valvano.nativebridge.ValvaNoDevicePreflight
import com.briteto.parent.valvano.nativebridge.ValvaNoRestoreExecutor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.log.FdLog as ValvaNoLogWriter
import java.io.File
import kotlin.jvm.internal.Ref

/**
 * 开启监管时先推送云端配置（最多尝试 3 次），随后反复执行 preflight（最多 24 次，间隔 5 秒），
 * 直到设备的 supervised 状态与目标操作一致。
 *
 * 线程模型：在后台线程执行阻塞调用，最终结果在 UI 线程回贴。
 */
internal class RestoreVerificationTask(
    private val manager: ValvaNoConnectionController,
    private val operation: ValvaNoOperation,
    private val connection: UsbDeviceConnection,
    private val generation: Int,
    private val udid: String?,
    private val summary: ValvaNoDeviceSummary,
) : Function0<Unit> {
    override fun invoke() {
        val controller = manager
        val targetOperation = operation
        val usbConnection = connection
        val expectedGeneration = generation
        val deviceUdid = udid
        val deviceSummary = summary
        // ENABLE expects supervised to be true; every other operation expects false.
        val requiredState = targetOperation == ValvaNoOperation.ENABLE
        var result: ValvaNoDevicePreflightResult? = null
        val verifiedRef = Ref.BooleanRef()
        val restoreResultRef = Ref.ObjectRef<ValvaNoRestoreResult>()
        // The cloud configuration is pushed only for ENABLE while enableRestoreActive is set, with
        // lastMessage as its payload.
        if (controller.enableRestoreActive && targetOperation == ValvaNoOperation.ENABLE) {
            val message = controller.lastMessage
            if (!message.isNullOrBlank()) {
                val pairingDirectory = File(controller.activity.filesDir, "ios-usb-pairing").absolutePath
                // Up to three pushes, one second apart, with no sleep after the third. On
                // interruption the flag is restored and the task ends without posting any UI
                // result.
                for (attempt in 1..3) {
                    restoreResultRef.element = ValvaNoRestoreExecutor.setCloudConfiguration(
                        deviceIndex = usbConnection.fileDescriptor,
                        configDirectory = pairingDirectory,
                        configurationPath = message,
                    )
                    if (restoreResultRef.element?.success == true || attempt == 3) {
                        break
                    }
                    try {
                        Thread.sleep(1_000L)
                    } catch (_: InterruptedException) {
                        Thread.currentThread().interrupt()
                        return
                    }
                }
            } else {
                // A blank message is recorded as a failed push at stage configuration_path, and
                // verification still goes on.
                restoreResultRef.element =
                    ValvaNoRestoreResult(
                        success = false,
                        stage = "configuration_path",
                        code = -1,
                        diagnostic = "error|stage=configuration_path|code=-1",
                    )
            }
            val pushLog = "iOS 27 cloud configuration push: success=${restoreResultRef.element?.success}, stage=${restoreResultRef.element?.stage}"
            // The log write runs on the IO dispatcher so this thread is not held up by it.
            GlobalScope.launch(Dispatchers.IO) {
                ValvaNoLogWriter.write("INFO", "ValvaNoConnection", pushLog)
            }
        }
        // Up to 24 preflight polls five seconds apart, which is at most 23 sleeps, or 115 s of
        // waiting.
        for (n in 1..24) {
            // Stop silently once the controller is destroyed, the host has stopped, or a newer
            // generation or connection has replaced the one this task started with.
            if (controller.destroyed || !controller.hostStarted || expectedGeneration != controller.generation || controller.connection != usbConnection) {
                return
            }
            val kotlinResult =
                ValvaNoDevicePreflight.runPreflight(usbConnection.fileDescriptor, deviceUdid!!)
            result = kotlinResult
            verifiedRef.element = kotlinResult.success && kotlinResult.supervisionKnown && kotlinResult.supervised == requiredState
            if (verifiedRef.element) {
                break
            }
            // There is no sleep after the last attempt.
            if (n < 24) {
                val pendingLog = "Post-restore verification pending: attempt=$n, success=${kotlinResult.success}, known=${kotlinResult.supervisionKnown}, supervised=${kotlinResult.supervised}"
                GlobalScope.launch(Dispatchers.IO) {
                    ValvaNoLogWriter.write("INFO", "ValvaNoConnection", pendingLog)
                }
                try {
                    Thread.sleep(5_000L)
                } catch (_: InterruptedException) {
                    Thread.currentThread().interrupt()
                    return
                }
            }
        }
        // result stays null only when the loop returned before any poll, and then nothing is
        // posted.
        val kotlinResult = result ?: return
        // The Ref holders carry the final verified flag and the push result; the push result is
        // null when no push was made.
        controller.activity.runOnUiThread(
            RestoreStateUpdater(
                connectionController = controller,
                generation = expectedGeneration,
                connection = usbConnection,
                verified = verifiedRef,
                deviceInfo = kotlinResult,
                summary = deviceSummary,
                operation = targetOperation,
                restoreResult = restoreResultRef,
            ),
        )
    }
}
