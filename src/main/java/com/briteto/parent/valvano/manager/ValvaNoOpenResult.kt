/*
 * Outcome of opening a device: a status, plus optional diagnostic text, the open connection and a
 * device summary.
 */
package com.briteto.parent.valvano.manager

import android.hardware.usb.UsbDeviceConnection

import com.briteto.parent.valvano.model.ValvaNoConnectionStatus
import com.briteto.parent.valvano.model.ValvaNoDeviceSummary

internal data class ValvaNoOpenResult(
    val status: ValvaNoConnectionStatus,
    val diagnostic: String? = null,
    val connection: UsbDeviceConnection? = null,
    val summary: ValvaNoDeviceSummary? = null,
)
