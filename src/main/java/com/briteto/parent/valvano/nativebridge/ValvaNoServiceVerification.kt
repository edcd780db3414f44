package com.briteto.parent.valvano.nativebridge

import android.os.SystemClock
import com.briteto.parent.valvano.model.ValvaNoServiceVerificationResult
import app.push.util.PushHelper

object ValvaNoServiceVerification {
    private const val TAG = "ValvaNoService"

    /**
     * The library load runs once, on first access. A failure is stored instead of thrown, so every
     * later call returns the same failure result and never retries the load.
     */
    private val loadError by lazy {
        runCatching {
            System.loadLibrary("ios_usb_activation_core")
        }.exceptionOrNull()
    }

    fun verifyDeviceInfo(port: Int, configDirectory: String): ValvaNoServiceVerificationResult {
        loadError?.let { throwable ->
            val diagnostic = "load: ${throwable.javaClass.simpleName}"
            AppLogger.e(TAG, diagnostic)
            return ValvaNoServiceVerificationResult(
                success = false,
                deviceName = null,
                productType = null,
                productVersion = null,
                buildVersion = null,
                serialNumber = null,
                uniqueDeviceId = null,
                diagnostic = diagnostic
            )
        }

        AppLogger.i(TAG, "device info verification started")
        val startedAt = SystemClock.elapsedRealtime()
        // Any throwable from the native call becomes "jni: <SimpleName>", so parseStatus always
        // receives a string.
        val diagnostic = runCatching { verifyNative(port, configDirectory) }
            .getOrElse { throwable -> "jni: ${throwable.javaClass.simpleName}" }
        val elapsedMs = SystemClock.elapsedRealtime() - startedAt
        val status = with(PushHelper) { diagnostic.parseStatus() }
        val values = status.values
        val requiredFields = listOf(
            "productType",
            "productVersion",
            "buildVersion",
            "serialNumber",
            "uniqueDeviceId"
        )
        // Required fields are checked only when device info is present. Otherwise the list stays
        // empty, success is false, and the raw diagnostic is kept.
        val missingFields = if (status.hasDeviceInfo) {
            // 设备名称允许缺失，关键字段缺失表示设备信息不完整。
            requiredFields.filter { key -> values[key].isNullOrBlank() }
        } else {
            emptyList()
        }
        val success = status.hasDeviceInfo && missingFields.isEmpty()
        // deviceNameHex 为十六进制编码的 UTF-8 设备名称，解码失败或为空白时视为缺失。
        val deviceName = values["deviceNameHex"]?.let { value ->
            if (value.isNotEmpty() && value.length % 2 == 0) {
                run {
                    val bytes = ByteArray(value.length / 2) { index ->
                        val high = value[index * 2].digitToIntOrNull(16) ?: return@run null
                        val low = value[index * 2 + 1].digitToIntOrNull(16) ?: return@run null
                        ((high shl 4) or low).toByte()
                    }
                    String(bytes, Charsets.UTF_8).takeIf { it.isNotBlank() }
                }
            } else {
                null
            }
        }
        // The diagnostic is replaced only when device info came back but a required field is
        // blank.
        val result = ValvaNoServiceVerificationResult(
            success = success,
            deviceName = deviceName,
            productType = values["productType"],
            productVersion = values["productVersion"],
            buildVersion = values["buildVersion"],
            serialNumber = values["serialNumber"],
            uniqueDeviceId = values["uniqueDeviceId"],
            diagnostic = if (status.hasDeviceInfo && !success) {
                "error|stage=incomplete_device_info|missing=${missingFields.joinToString(",")}"
            } else {
                diagnostic
            }
        )
        AppLogger.i(
            TAG,
            "device info finished: success=${result.success}, " +
                "result=${with(PushHelper) { result.diagnostic.summarizeStatus() }}, elapsedMs=$elapsedMs"
        )
        return result
    }

    private external fun verifyNative(
        port: Int,
        configDirectory: String
    ): String

}
