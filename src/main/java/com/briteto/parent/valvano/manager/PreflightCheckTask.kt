package com.briteto.parent.valvano.manager

import android.hardware.usb.UsbDeviceConnection
import com.briteto.parent.valvano.model.ValvaNoBindCodeInfo
import com.briteto.parent.valvano.model.ValvaNoDeviceSummary
import com.briteto.parent.valvano.model.ValvaNoOperation
import com.briteto.parent.valvano.nativebridge.ValvaNoDevicePreflight

/**
 * 在后台线程里执行 native preflight，结果再投回 UI 线程处理。
 */
class PreflightCheckTask(
    private val connection: UsbDeviceConnection,
    private val udid: String?,
    private val manager: ValvaNoConnectionController,
    private val generation: Int,
    private val operation: ValvaNoOperation,
    private val summary: ValvaNoDeviceSummary,
    private val bindCodeInfo: ValvaNoBindCodeInfo,
) : Function0<Unit> {
    override fun invoke() {
        val usbConnection = connection
        val fd = usbConnection.fileDescriptor
        // udid must be non-null. The blocking preflight runs on this thread, and only its result,
        // with the generation and connection captured at creation, goes to the UI thread.
        val deviceUdid = udid!!
        val result = ValvaNoDevicePreflight.runPreflight(fd, deviceUdid)
        manager.activity.runOnUiThread(
            PreflightResultUpdater(manager, generation, usbConnection, result, operation, summary, bindCodeInfo),
        )
    }
}
