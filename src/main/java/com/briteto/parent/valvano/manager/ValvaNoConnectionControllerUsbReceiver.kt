/*
 * Handles USB broadcasts for one ValvaNoConnectionController and routes attach, detach and
 * permission-result intents into that controller's state. Attaches go straight to onUsbAttached. A
 * detach clears a pending permission request or the live connection only when it matches the
 * controller's device with vendor id 0x05AC. Permission results are matched against the active
 * request id, so late answers to earlier requests can't drive the connection flow.
 */
package com.briteto.parent.valvano.manager

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import android.os.Build

import app.logging.AppLog

import com.briteto.parent.valvano.model.ValvaNoConnectionStatus

class ValvaNoConnectionControllerUsbReceiver(
    private val controller: ValvaNoConnectionController,
) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val controllerIds = ValvaNoConnectionController.controllerIds
        // From API 33 the typed getParcelableExtra overload is used, and older releases fall back
        // to the deprecated untyped one.
        val device = if (Build.VERSION.SDK_INT >= 33) {
            intent.getParcelableExtra(UsbManager.EXTRA_DEVICE, UsbDevice::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<UsbDevice>(UsbManager.EXTRA_DEVICE)
        }
        AppLog.e(
            "ValvaNoConnection",
            "controller=${controller.controllerId} USB broadcast: action=${intent.action}, device=${device?.deviceId}, vendor=${device?.vendorId}",
        )
        when (intent.action) {
            UsbManager.ACTION_USB_DEVICE_ATTACHED -> controller.onUsbAttached(device, "broadcast")
            UsbManager.ACTION_USB_DEVICE_DETACHED -> {
                controller.logEvent("USB detached device=${device?.deviceId}, current=${controller.connectedDevice?.deviceId}")
                // Both checks compare deviceId, so detaching an unrelated device leaves the
                // permission request and the connection untouched.
                if (device?.vendorId == 0x05AC && controller.permissionDeviceId == device.deviceId) {
                    controller.invalidatePermissionRequest("device_detached")
                }
                if (device?.vendorId == 0x05AC && controller.connectedDevice?.deviceId == device.deviceId) {
                    // Read before invalidateConnection runs, so the choice between
                    // RESTORE_WAITING_RECONNECT and DETACHED uses the flags as they stood at
                    // detach time.
                    val waitingReconnect = controller.restoreRequested || controller.pendingRestore
                    controller.invalidateConnection()
                    if (waitingReconnect) {
                        controller.publishState(ValvaNoConnectionStatus.RESTORE_WAITING_RECONNECT, controller.restoreSummary, controller.preflightResult)
                    } else {
                        controller.publishState(ValvaNoConnectionStatus.DETACHED)
                    }
                }
            }
            "com.briteto.parent.valvano.USB_PERMISSION" -> {
                // A missing extra gives null rather than 0, so an intent without an id is always
                // treated as stale.
                val requestId = if (intent.hasExtra("usb_permission_request_id")) {
                    intent.getIntExtra("usb_permission_request_id", 0)
                } else {
                    null
                }
                val activeRequestId = controller.permissionRequestId
                AppLog.e(
                    "ValvaNoConnection",
                    "controller=${controller.controllerId} USB permission result: request=$requestId, active=$activeRequestId, device=${device?.deviceId}, granted=${device?.let { controller.usbManager.hasPermission(it) }}",
                )
                // A stale result still triggers a rescan when the host is running and the device
                // already has permission, so that grant is not lost.
                if (requestId == null || activeRequestId == null || requestId != activeRequestId) {
                    AppLog.e("ValvaNoConnection", "Ignoring stale USB permission result: request=$requestId, active=$activeRequestId")
                    if (controller.hostStarted && device != null && controller.usbManager.hasPermission(device)) {
                        controller.scanDevices()
                    }
                    return
                }
                controller.clearPermissionRequest(requestId)
                // The request is cleared before these checks, so every later branch ends it. A
                // wrong or missing device rescans only while the host runs and otherwise stops.
                if (device == null || device.vendorId != 0x05AC) {
                    if (controller.hostStarted) controller.scanDevices() else controller.stop()
                    return
                }
                if (!controller.hostStarted) {
                    controller.stop()
                    return
                }
                // The device is looked up again in the live list. If it is present without
                // permission, the state becomes PERMISSION_DENIED. Otherwise the whole list goes
                // to onDevicesScanned.
                val allDevices = controller.usbManager.deviceList.values.toList()
                val current = allDevices.firstOrNull { it.deviceId == device.deviceId }
                if (current != null && !controller.usbManager.hasPermission(current)) {
                    controller.connectedDevice = current
                    controller.publishState(ValvaNoConnectionStatus.PERMISSION_DENIED)
                } else {
                    controller.onDevicesScanned(allDevices)
                }
            }
        }
    }
}
