package com.briteto.parent.valvano.manager

import android.app.Activity
import android.hardware.usb.UsbDeviceConnection
import callback.PermissionResultCallback
import com.briteto.parent.valvano.model.ValvaNoConnectionStatus
import com.briteto.parent.valvano.model.ValvaNoDeviceSummary
import com.briteto.parent.valvano.model.ValvaNoMuxHandshakeResult
import com.briteto.parent.valvano.model.ValvaNoServiceVerificationResult
import com.briteto.parent.valvano.model.ValvaNoUiState
import com.hjq.permissions.PermissionFragment
import interceptor.DefaultPermissionInterceptor
import permission.PermissionRequest

/**
 * Does three kinds of UI-thread work, and kind decides how the untyped fields are cast: 0 is
 * service verification, 1 is the mux handshake, and any other value is a permission request.
 * Arguments that do not match the kind throw ClassCastException.
 */
internal class UiUpdateRunnable(
    private val kind: Int,
    private val target: Any?,
    private val generation: Int,
    private val connectionOrActivity: Any?,
    private val summary: Any?,
    private val result: Any?
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val controller = target as ValvaNoConnectionController
                val connection = connectionOrActivity as UsbDeviceConnection
                val verification = result as ValvaNoServiceVerificationResult
                var deviceSummary = summary as ValvaNoDeviceSummary
                // The result is dropped when the controller was destroyed, the host stopped, or
                // the generation or connection changed, so a stale result never overwrites current
                // state.
                if (!controller.destroyed && controller.hostStarted && generation == controller.generation && controller.connection == connection) {
                    val updatedSummary = if (verification.success) {
                        // A new name replaces the old one only when it is non-blank.
                        // connectedSummary is updated only on success.
                        deviceSummary = deviceSummary.copy(
                            name = verification.deviceName?.takeIf { it.isNotBlank() } ?: deviceSummary.name,
                            productType = verification.productType,
                            productVersion = verification.productVersion,
                            buildVersion = verification.buildVersion,
                            serialNumber = verification.serialNumber,
                            uniqueDeviceId = verification.uniqueDeviceId,
                        )
                        controller.connectedSummary = deviceSummary
                        deviceSummary
                    } else {
                        deviceSummary
                    }
                    controller.publishUiState(
                        ValvaNoUiState(
                            status = if (verification.success) ValvaNoConnectionStatus.SERVICE_READY else ValvaNoConnectionStatus.SERVICE_FAILED,
                            device = updatedSummary,
                            operation = controller.queuedOperation,
                            diagnostic = verification.diagnostic,
                        ),
                    )
                }
            }
            1 -> {
                val controller = target as ValvaNoConnectionController
                val connection = connectionOrActivity as UsbDeviceConnection
                val handshake = result as ValvaNoMuxHandshakeResult
                val deviceSummary = summary as ValvaNoDeviceSummary
                if (!controller.destroyed && controller.hostStarted && generation == controller.generation && controller.connection == connection) {
                    // A successful handshake with a pending restore goes straight to pairing, with
                    // the restore to follow.
                    if (handshake.success && controller.pendingRestore) {
                        controller.startPairing(target = connection, summary = deviceSummary, restoreAfterSuccess = true)
                    } else if (handshake.success) {
                        // Without both a current connection and a connectedSummary, nothing is
                        // started and no UI state is published.
                        val currentConnection = controller.connection
                        if (currentConnection != null) {
                            val connectedSummary = controller.connectedSummary
                            if (connectedSummary != null) {
                                // The queued operation, bind code info, preflight result and
                                // lastConnectionKey are cleared first, so the new pairing starts
                                // from empty state.
                                controller.queuedOperation = null
                                controller.bindCodeInfo = null
                                controller.preflightResult = null
                                controller.lastConnectionKey = null
                                controller.startPairing(target = currentConnection, summary = connectedSummary, restoreAfterSuccess = false)
                            }
                        }
                    } else {
                        // On failure the queued operation is kept in the published MUX_FAILED
                        // state.
                        controller.publishUiState(
                            ValvaNoUiState(
                                status = ValvaNoConnectionStatus.MUX_FAILED,
                                device = deviceSummary,
                                operation = controller.queuedOperation,
                                diagnostic = handshake.diagnostic,
                            ),
                        )
                    }
                }
            }
            else -> {
                // Here connectionOrActivity is the Activity, result and summary are permission
                // lists, and generation carries the request code.
                val permissionRequest = target as PermissionRequest
                val activity = connectionOrActivity as Activity
                val permissions = result as ArrayList<String>
                val pendingPermissions = summary as ArrayList<String>
                val requestCode = generation
                PermissionFragment.a(
                    activity,
                    permissions,
                    DefaultPermissionInterceptor(),
                    PermissionResultCallback(permissionRequest, pendingPermissions, requestCode, permissions),
                )
            }
        }
    }
}
