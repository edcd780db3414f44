package com.briteto.parent.valvano.manager

import android.hardware.usb.UsbDeviceConnection
import com.briteto.parent.valvano.model.ValvaNoBindCodeInfo
import com.briteto.parent.valvano.model.ValvaNoConnectionStatus
import com.briteto.parent.valvano.model.ValvaNoDevicePreflightResult
import com.briteto.parent.valvano.model.ValvaNoDeviceSummary
import com.briteto.parent.valvano.model.ValvaNoOperation
import com.briteto.parent.valvano.model.ValvaNoUiState

/**
 * UI thread: applies a preflight result. A stale result (destroyed, stopped, or another
 * generation or connection) is dropped. A failed check is PREFLIGHT_FAILED; Find My on, a device
 * not activated, or a bind code verified for another device blocks; otherwise it is ready.
 */
internal class PreflightResultUpdater(
    private val controller: ValvaNoConnectionController,
    private val generation: Int,
    private val connection: UsbDeviceConnection,
    private val result: ValvaNoDevicePreflightResult,
    private val operation: ValvaNoOperation,
    private val summary: ValvaNoDeviceSummary,
    private val bindCodeInfo: ValvaNoBindCodeInfo,
) : Runnable {
    override fun run() {
        if (controller.destroyed || !controller.hostStarted ||
            generation != controller.generation || controller.connection != connection
        ) return
        controller.preflightResult = result
        val mismatch = bindCodeInfo.verifiedDeviceId != null && bindCodeInfo.verifiedDeviceId != summary.uniqueDeviceId
        val (status, diagnostic) = when {
            !result.success -> ValvaNoConnectionStatus.PREFLIGHT_FAILED to result.diagnostic
            result.findMyEnabled -> ValvaNoConnectionStatus.PREFLIGHT_BLOCKED to null
            !result.activated -> ValvaNoConnectionStatus.PREFLIGHT_BLOCKED to null
            mismatch -> ValvaNoConnectionStatus.PREFLIGHT_BLOCKED to "bind_code_device_mismatch"
            else -> ValvaNoConnectionStatus.PREFLIGHT_READY to null
        }
        controller.publishUiState(ValvaNoUiState(status, summary, result, operation, diagnostic))
    }
}
