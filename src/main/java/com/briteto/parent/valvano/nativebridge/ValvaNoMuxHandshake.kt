/*
 * Performs a native mux handshake for a device index and reports success only when the native
 * status succeeds and names at least one device. A library load failure returns a failed result at
 * once. A JNI exception is folded into a "jni: <class name>" reply, so parsing always runs. Start
 * and outcome are written through LogFormatter in launched coroutines.
 */
package com.briteto.parent.valvano.nativebridge

import android.os.SystemClock
import android.util.Log
import com.briteto.parent.valvano.model.ValvaNoMuxHandshakeResult
import el.t0_2
import kotlinx.coroutines.launch
import logging.LogFormatter
import protocol.parseProtocolStatus

internal object ValvaNoMuxHandshake {
    // Null once the native library has loaded, otherwise the load failure.
    private val loadError: Throwable? by lazy {
        runCatching { System.loadLibrary("briteto_ios_usb_bridge") }.exceptionOrNull()
    }

    fun performHandshake(deviceIndex: Int): ValvaNoMuxHandshakeResult {
        val localLoadError = loadError
        if (localLoadError != null) {
            val message = "load: ${localLoadError::class.java.simpleName}"
            Log.e("ValvaNoMux", message)
            LogFormatter.logScope("ValvaNoMux", "tag", message, "msg").launch(t0_2.b) {
                LogFormatter.write("ERROR", "ValvaNoMux", message)
            }
            return ValvaNoMuxHandshakeResult(success = false, diagnostic = message)
        }

        LogFormatter.logScope("ValvaNoMux", "tag", "mux handshake started", "msg").launch(t0_2.b) {
            LogFormatter.write("INFO", "ValvaNoMux", "mux handshake started")
        }
        // elapsedRealtime is monotonic, so the measured time is not skewed by wall-clock changes.
        val start = SystemClock.elapsedRealtime()
        val raw = runCatching { testNative(deviceIndex) }
            .getOrElse { throwable -> "jni: ${throwable::class.java.simpleName}" }
        val elapsed = SystemClock.elapsedRealtime() - start
        val status = raw.parseProtocolStatus()
        // A missing or non-numeric devices field gives null here, which the checks below treat as
        // zero.
        val deviceCount = status.fields["devices"]?.toIntOrNull()
        // Example: a successful status with devices=0, or with no devices field, yields
        // success=false and a diagnostic of the raw reply plus "|no_devices". A failed status
        // keeps the raw reply unchanged whatever the count.
        val result = ValvaNoMuxHandshakeResult(
            success = status.success && (deviceCount ?: 0) > 0,
            diagnostic = if (status.success && (deviceCount ?: 0) <= 0) "$raw|no_devices" else raw,
            deviceCount = deviceCount
        )
        val finishedStatus = raw.parseProtocolStatus()
        val message = "mux handshake finished: success=${result.success}, state=${finishedStatus.state}, " +
            "code=${finishedStatus.fields["code"]}, devices=${result.deviceCount}, elapsedMs=$elapsed"
        LogFormatter.logScope("ValvaNoMux", "tag", message, "msg").launch(t0_2.b) {
            LogFormatter.write("INFO", "ValvaNoMux", message)
        }
        return result
    }

    private external fun testNative(deviceIndex: Int): String
}
