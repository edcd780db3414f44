/*
 * Wraps two native USB calls for one device index: activating a USB configuration and probing
 * descriptors. Both first check the shared library load result, then call native code, parse the
 * returned status string with parseProtocolStatus, and log start and finish through LogFormatter
 * in launched coroutines. activateConfiguration folds a JNI exception into a "jni: <class name>"
 * reply and keeps going. probeDescriptors instead logs the exception and returns a failed result
 * straight away.
 */
package com.briteto.parent.valvano.nativebridge

import android.os.SystemClock
import android.util.Log
import com.briteto.parent.valvano.model.ValvaNoNativeConfigurationResult
import com.briteto.parent.valvano.model.ValvaNoNativeProbeResult
import el.t0_2
import kotlinx.coroutines.launch
import logging.LogFormatter
import protocol.parseProtocolStatus
import protocol.summarizeProtocolStatus

internal object ValvaNoNativeProbe {
    // Null once the native library has loaded, otherwise the load failure.
    private val loadError: Throwable? by lazy {
        runCatching { System.loadLibrary("briteto_ios_usb_bridge") }.exceptionOrNull()
    }

    /**
     * Returns success exactly when the parsed status succeeds, with the raw native reply as the
     * diagnostic.
     */
    fun activateConfiguration(deviceIndex: Int, configuration: Int): ValvaNoNativeConfigurationResult {
        val localLoadError = loadError
        if (localLoadError != null) {
            // A load failure in this method is returned without any log entry, while the other
            // paths in this object log it.
            return ValvaNoNativeConfigurationResult(
                success = false,
                diagnostic = "load: ${localLoadError::class.java.simpleName}"
            )
        }

        val startMessage = "USB configuration activation started: configuration=$configuration"
        LogFormatter.logScope("ValvaNoNative", "tag", startMessage, "msg").launch(t0_2.b) {
            LogFormatter.write("INFO", "ValvaNoNative", startMessage)
        }
        val start = SystemClock.elapsedRealtime()
        val raw = runCatching { activateConfigurationNative(deviceIndex, configuration) }
            .getOrElse { throwable -> "jni: ${throwable::class.java.simpleName}" }
        val status = raw.parseProtocolStatus()
        // Elapsed time is taken after parsing, so it covers the native call plus the parse.
        val elapsed = SystemClock.elapsedRealtime() - start
        val finishMessage = "USB configuration activation finished: state=${status.state}, " +
            "code=${status.fields["code"]}, elapsedMs=$elapsed"
        LogFormatter.logScope("ValvaNoNative", "tag", finishMessage, "msg").launch(t0_2.b) {
            LogFormatter.write("INFO", "ValvaNoNative", finishMessage)
        }
        return ValvaNoNativeConfigurationResult(success = status.success, diagnostic = raw)
    }

    fun probeDescriptors(deviceIndex: Int): ValvaNoNativeProbeResult {
        val localLoadError = loadError
        if (localLoadError != null) {
            val message = "load: ${localLoadError::class.java.simpleName}"
            Log.e("ValvaNoNative", message)
            LogFormatter.logScope("ValvaNoNative", "tag", message, "msg").launch(t0_2.b) {
                LogFormatter.write("ERROR", "ValvaNoNative", message)
            }
            return ValvaNoNativeProbeResult(false, message)
        }

        LogFormatter.logScope("ValvaNoNative", "tag", "USB descriptor probe started", "msg").launch(t0_2.b) {
            LogFormatter.write("INFO", "ValvaNoNative", "USB descriptor probe started")
        }
        val startedAt = SystemClock.elapsedRealtime()
        // On a thrown exception the getOrElse block logs it and returns from probeDescriptors
        // itself, a non-local return out of the inline lambda, so no parsing or finish log
        // happens.
        val raw = runCatching { probeNative(deviceIndex) }
            .getOrElse { throwable ->
                val message = "jni: ${throwable::class.java.simpleName}"
                Log.e("ValvaNoNative", message)
                LogFormatter.logScope("ValvaNoNative", "tag", message, "msg").launch(t0_2.b) {
                    LogFormatter.write("ERROR", "ValvaNoNative", message)
                }
                return ValvaNoNativeProbeResult(false, message)
            }

        val status = raw.parseProtocolStatus()
        val finishMessage = "USB descriptor probe finished: success=${status.success}, " +
            "result=${raw.summarizeProtocolStatus()}, elapsedMs=${SystemClock.elapsedRealtime() - startedAt}"
        LogFormatter.logScope("ValvaNoNative", "tag", finishMessage, "msg").launch(t0_2.b) {
            LogFormatter.write("INFO", "ValvaNoNative", finishMessage)
        }
        // Optional fields stay null when absent, or for interface also when not an integer.
        // Endpoint values only gain a "0x" prefix as text, so in=81 becomes "0x81" without any
        // numeric check.
        return ValvaNoNativeProbeResult(
            success = status.success,
            diagnostic = raw,
            interfaceNumber = status.fields["interface"]?.toIntOrNull(),
            bulkIn = status.fields["in"]?.let { "0x$it" },
            bulkOut = status.fields["out"]?.let { "0x$it" },
            libusbVersion = status.fields["libusb"]
        )
    }

    private external fun activateConfigurationNative(deviceIndex: Int, configuration: Int): String

    private external fun probeNative(deviceIndex: Int): String
}
