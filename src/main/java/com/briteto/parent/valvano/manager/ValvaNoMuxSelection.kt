/*
 * Pairs a USB configuration with the interface chosen from it.
 */
package com.briteto.parent.valvano.manager

import android.hardware.usb.UsbConfiguration
import android.hardware.usb.UsbInterface

data class ValvaNoMuxSelection(
    val configuration: UsbConfiguration,
    val usbInterface: UsbInterface,
)
