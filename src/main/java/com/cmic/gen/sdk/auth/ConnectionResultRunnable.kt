package com.cmic.gen.sdk.auth

import com.briteto.parent.valvano.manager.ValvaNoConnectionController
import com.briteto.parent.valvano.manager.ValvaNoOpenResult

/**
 * Hands the outcome of opening a USB device back to its controller on the UI thread. kind 1 is an
 * open result; the generation lets the controller drop a result of a superseded connection.
 */
class ConnectionResultRunnable(
    private val controller: ValvaNoConnectionController,
    private val generation: Int,
    private val kind: Int,
    private val result: Any?,
) : Runnable {
    override fun run() {
        if (kind == 1) {
            controller.onOpenResult(generation, result as ValvaNoOpenResult)
        }
    }
}
