/*
 * Starts native pairing with a device and lets callers cancel it. pair parses the native reply
 * into success, a pending flag and the raw diagnostic, logging start and finish through
 * LogFormatter in launched coroutines. cancel only forwards to native code.
 */
package com.briteto.parent.valvano.nativebridge

import android.os.SystemClock
import android.util.Log
import com.briteto.parent.valvano.model.ValvaNoPairingResult
import el.t0_2
import kotlinx.coroutines.launch
import logging.LogFormatter
import protocol.parseProtocolStatus

internal object ValvaNoPairing {
    // Null once the native library has loaded, otherwise the load failure.
    private val loadError: Throwable? by lazy {
        runCatching { System.loadLibrary("briteto_ios_usb_bridge") }.exceptionOrNull()
    }

    /**
     * Does nothing when the library failed to load and discards any exception from the native
     * call, so callers get no signal whether a cancel took effect.
     */
    fun cancel() {
        if (loadError != null) {
            return
        }
        runCatching { cancelNative() }
    }

    fun pair(deviceIndex: Int, configDirectory: String): ValvaNoPairingResult {
        val localLoadError = loadError
        if (localLoadError != null) {
            val message = "load: ${localLoadError::class.java.simpleName}"
            Log.e("ValvaNoPair", message)
            LogFormatter.logScope("ValvaNoPair", "tag", message, "msg").launch(t0_2.b) {
                LogFormatter.write("ERROR", "ValvaNoPair", message)
            }
            return ValvaNoPairingResult(success = false, pending = false, diagnostic = message)
        }

        LogFormatter.logScope("ValvaNoPair", "tag", "pairing started", "msg").launch(t0_2.b) {
            LogFormatter.write("INFO", "ValvaNoPair", "pairing started")
        }
        val start = SystemClock.elapsedRealtime()
        // A JNI exception becomes a "jni: <class name>" reply that still passes through parsing
        // and is kept as the diagnostic.
        val raw = runCatching { pairNative(deviceIndex, configDirectory) }
            .getOrElse { throwable -> "jni: ${throwable::class.java.simpleName}" }
        val elapsed = SystemClock.elapsedRealtime() - start
        val status = raw.parseProtocolStatus()
        // pending is true only when the parsed state is exactly "pending", independently of
        // success.
        val result = ValvaNoPairingResult(
            success = status.success,
            pending = status.state == "pending",
            diagnostic = raw
        )
        // stage and code are read here for the log only; the result carries them only inside the
        // raw diagnostic.
        val metadata = raw.parseProtocolStatus().fields
        val message = "pairing finished: success=${result.success}, pending=${result.pending}, " +
            "stage=${metadata["stage"]}, code=${metadata["code"]}, elapsedMs=$elapsed"
        LogFormatter.logScope("ValvaNoPair", "tag", message, "msg").launch(t0_2.b) {
            LogFormatter.write("INFO", "ValvaNoPair", message)
        }
        return result
    }

    private external fun cancelNative()

    private external fun pairNative(deviceIndex: Int, configDirectory: String): String
}
