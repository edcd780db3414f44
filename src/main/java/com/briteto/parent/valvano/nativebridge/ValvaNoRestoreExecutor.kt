/*
 * Runs two native operations against a device, a backup restore and applying a cloud configuration
 * file, and reports both as ValvaNoRestoreResult with success, stage, numeric code and raw
 * diagnostic. Each first checks the shared library load result and, if the load failed, returns
 * stage "load" with a null code. A native exception is replaced by a status line carrying
 * stage=jni and code=-1 for the parser to read. Outcomes are logged through LogFormatter in
 * launched coroutines.
 */
package com.briteto.parent.valvano.nativebridge

import android.os.SystemClock
import android.util.Log
import com.briteto.parent.valvano.model.ValvaNoRestoreResult
import el.t0_2
import kotlinx.coroutines.launch
import logging.LogFormatter
import protocol.parseProtocolStatus

internal object ValvaNoRestoreExecutor {
    // Null once the native library has loaded, otherwise the load failure.
    private val loadError: Throwable? by lazy {
        runCatching { System.loadLibrary("briteto_ios_usb_bridge") }.exceptionOrNull()
    }

    fun restore(
        deviceIndex: Int,
        configDirectory: String,
        backupRoot: String
    ): ValvaNoRestoreResult {
        val localLoadError = loadError
        if (localLoadError != null) {
            val message = "load: ${localLoadError::class.java.simpleName}"
            Log.e("ValvaNoRestore", message)
            LogFormatter.logScope("ValvaNoRestore", "tag", message, "msg").launch(t0_2.b) {
                LogFormatter.write("ERROR", "ValvaNoRestore", message)
            }
            // Positional arguments here are success, stage, code and diagnostic, matching the
            // named ones used below.
            return ValvaNoRestoreResult(false, "load", null, message)
        }

        LogFormatter.logScope("ValvaNoRestore", "tag", "restore started", "msg").launch(t0_2.b) {
            LogFormatter.write("INFO", "ValvaNoRestore", "restore started")
        }
        val start = SystemClock.elapsedRealtime()
        // The native call is synchronous, so elapsed covers the whole restore as seen from this
        // thread.
        val raw = runCatching { restoreNative(deviceIndex, configDirectory, backupRoot) }
            .getOrElse { throwable -> "error|stage=jni|code=-1|type=${throwable::class.java.simpleName}" }
        val elapsed = SystemClock.elapsedRealtime() - start
        val status = raw.parseProtocolStatus()
        val result = ValvaNoRestoreResult(
            success = status.success,
            stage = status.fields["stage"],
            code = status.fields["code"]?.toIntOrNull(),
            diagnostic = raw
        )
        val message =
            "restore finished: success=${result.success}, stage=${result.stage}, code=${result.code}, elapsedMs=$elapsed"
        LogFormatter.logScope("ValvaNoRestore", "tag", message, "msg").launch(t0_2.b) {
            LogFormatter.write("INFO", "ValvaNoRestore", message)
        }
        return result
    }

    /**
     * Shares restore's load check, exception handling and result shape, but logs no start entry
     * and measures elapsed time only when building the finish message.
     */
    fun setCloudConfiguration(
        deviceIndex: Int,
        configDirectory: String,
        configurationPath: String
    ): ValvaNoRestoreResult {
        val localLoadError = loadError
        if (localLoadError != null) {
            val message = "load: ${localLoadError::class.java.simpleName}"
            Log.e("ValvaNoRestore", message)
            LogFormatter.logScope("ValvaNoRestore", "tag", message, "msg").launch(t0_2.b) {
                LogFormatter.write("ERROR", "ValvaNoRestore", message)
            }
            return ValvaNoRestoreResult(false, "load", null, message)
        }

        val start = SystemClock.elapsedRealtime()
        val raw = runCatching { setCloudConfigurationNative(deviceIndex, configDirectory, configurationPath) }
            .getOrElse { throwable -> "error|stage=jni|code=-1|type=${throwable::class.java.simpleName}" }
        val status = raw.parseProtocolStatus()
        val result = ValvaNoRestoreResult(
            success = status.success,
            stage = status.fields["stage"],
            code = status.fields["code"]?.toIntOrNull(),
            diagnostic = raw
        )
        val message = "set cloud configuration finished: success=${result.success}, stage=${result.stage}, " +
            "code=${result.code}, elapsedMs=${SystemClock.elapsedRealtime() - start}"
        LogFormatter.logScope("ValvaNoRestore", "tag", message, "msg").launch(t0_2.b) {
            LogFormatter.write("INFO", "ValvaNoRestore", message)
        }
        return result
    }

    private external fun restoreNative(
        deviceIndex: Int,
        configDirectory: String,
        backupRoot: String
    ): String

    private external fun setCloudConfigurationNative(
        deviceIndex: Int,
        configDirectory: String,
        configurationPath: String
    ): String
}
