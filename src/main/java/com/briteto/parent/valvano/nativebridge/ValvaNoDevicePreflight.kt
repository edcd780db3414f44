/*
 * Runs a native readiness check on a connected device through the bridge library and turns its
 * status string into a ValvaNoDevicePreflightResult. A failed library load short-circuits to a
 * failed result. Otherwise the native reply, or a "jni: <class name>" line if the call throws, is
 * parsed with parseProtocolStatus, and each flag is read from its fields. Start and finish are
 * logged through LogFormatter in launched coroutines, so runPreflight returns without waiting for
 * those writes.
 */
package com.briteto.parent.valvano.nativebridge

import android.os.SystemClock
import android.util.Log
import com.briteto.parent.valvano.model.ValvaNoDevicePreflightResult
import el.t0_2
import kotlinx.coroutines.launch
import logging.LogFormatter
import protocol.parseProtocolStatus
import protocol.summarizeProtocolStatus

internal object ValvaNoDevicePreflight {
    // Null once the native library has loaded, otherwise the load failure.
    private val loadError: Throwable? by lazy {
        // The lazy delegate runs this once per object, so a failed load is kept and reported on
        // every later call rather than retried.
        runCatching { System.loadLibrary("briteto_ios_usb_bridge") }.exceptionOrNull()
    }

    fun runPreflight(deviceIndex: Int, configDirectory: String): ValvaNoDevicePreflightResult {
        val localLoadError = loadError
        if (localLoadError != null) {
            val message = "load: ${localLoadError::class.java.simpleName}"
            Log.e("ValvaNoPreflight", message)
            LogFormatter.logScope("ValvaNoPreflight", "tag", message, "msg").launch(t0_2.b) {
                LogFormatter.write("ERROR", "ValvaNoPreflight", message)
            }
            // If the library failed to load, all six flags are false and the load message is
            // returned as diagnostic.
            return ValvaNoDevicePreflightResult(false, false, false, false, false, false, message)
        }

        LogFormatter.logScope("ValvaNoPreflight", "tag", "preflight check started", "msg").launch(t0_2.b) {
            LogFormatter.write("INFO", "ValvaNoPreflight", "preflight check started")
        }
        val start = SystemClock.elapsedRealtime()
        // A thrown exception becomes a "jni: <class name>" string that still goes through parsing
        // and is kept as the diagnostic, so callers get a result instead of an exception.
        val raw = runCatching { checkNative(deviceIndex, configDirectory) }
            .getOrElse { throwable -> "jni: ${throwable::class.java.simpleName}" }
        val elapsed = SystemClock.elapsedRealtime() - start
        val status = raw.parseProtocolStatus()
        // Each flag is true only when its field is exactly "1"; a missing field or any other
        // value, such as "0" or "true", gives false.
        val result = ValvaNoDevicePreflightResult(
            success = status.success,
            findMyEnabled = status.fields["findMy"] == "1",
            backupEncryptionEnabled = status.fields["willEncrypt"] == "1",
            supervised = status.fields["isSupervised"] == "1",
            supervisionKnown = status.fields["supervisionKnown"] == "1",
            activated = status.fields["activated"] == "1",
            diagnostic = raw
        )
        // backupChecked is only written to the log and is not carried into the result.
        val message = "preflight success=${result.success}, findMy=${result.findMyEnabled}, " +
            "encrypted=${result.backupEncryptionEnabled}, supervised=${result.supervised}, " +
            "supervisionKnown=${result.supervisionKnown}, activated=${result.activated}, " +
            "backupChecked=${status.fields["backupChecked"] == "1"}, result=${raw.summarizeProtocolStatus()}, " +
            "elapsedMs=$elapsed"
        LogFormatter.logScope("ValvaNoPreflight", "tag", message, "msg").launch(t0_2.b) {
            LogFormatter.write("INFO", "ValvaNoPreflight", message)
        }
        return result
    }

    private external fun checkNative(deviceIndex: Int, configDirectory: String): String
}
