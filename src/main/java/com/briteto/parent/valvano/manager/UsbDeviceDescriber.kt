package com.briteto.parent.valvano.manager

import torsavio.TorsaVioUiState
import android.hardware.usb.UsbDevice
import app.login.LambdaHandler

internal class UsbDeviceDescriber(
    private val device: UsbDevice,
    private val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        return when (kind) {
            0 -> {
                // Kind 0 takes a configuration index and produces "config=<id>(<name>)[...]", with
                // the interface entries joined by commas.
                val configuration = device.getConfiguration(value as Int)
                val s = (0 until configuration.interfaceCount)
                    .joinToString(",", transform = LambdaHandler(configuration, 7))
                "config=${configuration.id}(${configuration.name})[$s]"
            }
            else -> {
                val state = value as TorsaVioUiState
                // Any other kind uses the product name when it is non-blank, and otherwise the
                // system device name.
                state.copy(
                    deviceName = device.productName?.takeIf { it.isNotBlank() } ?: device.deviceName,
                )
            }
        }
    }
}
