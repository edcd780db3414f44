package com.briteto.parent.valvano.manager

import android.hardware.usb.UsbDeviceConnection
import com.briteto.parent.valvano.model.IOS_USB_DIAGNOSTIC_RESTORE_FIND_MY
import com.briteto.parent.valvano.model.ValvaNoConnectionStatus
import com.briteto.parent.valvano.model.ValvaNoDevicePreflightResult
import com.briteto.parent.valvano.model.ValvaNoDeviceSummary
import com.briteto.parent.valvano.model.ValvaNoOperation
import com.briteto.parent.valvano.model.ValvaNoRestoreResult
import com.briteto.parent.valvano.model.ValvaNoUiState
import kotlin.jvm.internal.Ref

/**
 * UI thread: ends the post-restore verification. Verified (supervision as the operation wants it)
 * is RESTORE_SUCCESS and clears the restore flags; otherwise RESTORE_FAILED, with the Find My
 * diagnostic when Find My blocks it and "post_restore_not_ready" when the device never got there.
 */
internal class RestoreStateUpdater(
    private val connectionController: ValvaNoConnectionController,
    private val generation: Int,
    private val connection: UsbDeviceConnection,
    private val verified: Ref.BooleanRef,
    private val deviceInfo: ValvaNoDevicePreflightResult,
    private val summary: ValvaNoDeviceSummary,
    private val operation: ValvaNoOperation,
    private val restoreResult: Ref.ObjectRef<ValvaNoRestoreResult>,
) : Runnable {
    override fun run() {
        val controller = connectionController
        if (controller.destroyed || !controller.hostStarted ||
            generation != controller.generation || controller.connection != connection
        ) return
        controller.preflightResult = deviceInfo
        controller.logEvent(
            "restore_verification verified=${verified.element}, push=${restoreResult.element?.success}, " +
                "supervised=${deviceInfo.supervised}",
        )
        if (verified.element) {
            controller.restoreRequested = false
            controller.pendingRestore = false
            controller.enableRestoreActive = false
            controller.publishUiState(ValvaNoUiState(ValvaNoConnectionStatus.RESTORE_SUCCESS, summary, deviceInfo, operation, null))
        } else {
            val diagnostic = if (deviceInfo.findMyEnabled) IOS_USB_DIAGNOSTIC_RESTORE_FIND_MY else "post_restore_not_ready"
            controller.restoreRequested = false
            controller.enableRestoreActive = false
            controller.publishUiState(ValvaNoUiState(ValvaNoConnectionStatus.RESTORE_FAILED, summary, deviceInfo, operation, diagnostic))
        }
    }
}
