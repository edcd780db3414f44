/*
 * Handles two results on the bind screen: the scanner's returned text and the camera permission
 * answer. A scan result clears the scanning flag, logs the raw text and classifies it as a
 * ScanPayload from its URL query string. It then starts one binding coroutine on the activity's
 * lifecycle scope, shows an invalid-code toast, or does nothing. Both callbacks write the
 * activity's scanning state, and the scan path checks submitting so that only one binding runs at
 * a time.
 */
package app.binddevice

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.lifecycleScope
import app.log.FdLog as L
import app.logging.AppLog
import com.briteto.parent.binddevice.BindChildDeviceActivity
import com.drabelia.mkbase.utils.ToastUtils
import com.yiqicheng.parental.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.net.URLDecoder
import java.nio.charset.StandardCharsets
import java.util.Locale

/**
 * Scanner result callback: parses the scanned QR code into a [ScanPayload]
 * and starts an activation (`type=licence`) or a relationship binding.
 */
internal class ScanCallback(private val activity: BindChildDeviceActivity) :
    ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        // Cleared first, so the scanning state resets whichever branch follows.
        activity.scanning.value = false
        val rawValue = result.data?.getStringExtra("SCAN_RESULT")
        val tag = "BindChildDeviceActivity"
        val msg = "scan resultCode=${result.resultCode}, rawValue=$rawValue"
        L.scope.launch(Dispatchers.IO) { L.write("INFO", tag, msg) }
        // A missing extra becomes an empty string. That string is then either in the ignored set
        // or, having no '?', parsed as Invalid.
        val value = rawValue?.trim() ?: ""
        // The trimmed text is lower-cased with the root locale first, so the ignored set is
        // matched case-insensitively.
        val payload: ScanPayload = if (ScanPayloadParser.ignoredValues.contains(value.lowercase(Locale.ROOT))) {
            ScanPayload.Ignored
        } else {
            val queryStart = value.indexOf('?')
            // A '?' as the last character leaves an empty query, so it is treated like no query at
            // all.
            if (queryStart >= 0 && queryStart != value.lastIndex) {
                // query parameters: keys are decoded, trimmed and lower-cased, values only decoded
                val params = value.substring(queryStart + 1)
                    .substringBefore('#')
                    .split('&')
                    .mapNotNull { part ->
                        if (part.isBlank()) {
                            return@mapNotNull null
                        }
                        // A limit of 2 keeps any later '=' inside the value. For example, "sn=a=b"
                        // gives key "sn" and value "a=b".
                        val keyValue = part.split('=', limit = 2)
                        val rawKey = keyValue.first()
                        // If decoding fails, for example on a stray '%', the raw key is kept and
                        // the pair is not dropped.
                        val key = runCatching { URLDecoder.decode(rawKey, StandardCharsets.UTF_8.name()) }
                            .getOrDefault(rawKey)
                            .trim()
                        if (key.isEmpty()) {
                            null
                        } else {
                            val normalizedKey = key.lowercase(Locale.ROOT)
                            // A part with no '=' maps to an empty value.
                            val rawParam = keyValue.getOrElse(1) { "" }
                            val param = runCatching { URLDecoder.decode(rawParam, StandardCharsets.UTF_8.name()) }
                                .getOrDefault(rawParam)
                            normalizedKey to param
                        }
                    }
                    .toMap()
                // toMap keeps the last pair for a repeated key, so "type=a&type=licence" reads as
                // licence. Only the type value is trimmed.
                val type = params["type"]?.trim() ?: ""
                if (type.isNotEmpty()) {
                    // The match is exact and case-sensitive, so "Licence" becomes a Relationship.
                    if (type == "licence") {
                        ScanPayload.Activation(
                            params["model"] ?: "",
                            params["sn"] ?: "",
                            params["mac"] ?: "",
                            params["brand"] ?: ""
                        )
                    } else {
                        // A missing deviceuserid still yields a Relationship, with an empty id.
                        ScanPayload.Relationship(params["deviceuserid"] ?: "")
                    }
                } else {
                    ScanPayload.Invalid
                }
            } else {
                ScanPayload.Invalid
            }
        }
        AppLog.info(tag, "scan parsed payload=$payload")
        when (payload) {
            is ScanPayload.Activation -> {
                val text = activity.getString(R.string.bind_device_activation_success)
                val request: suspend () -> BindOperationResult = { activity.requestActivation(payload) }
                // The flag is set synchronously before the launch, so a second result during a
                // binding is dropped instead of starting another.
                if (!activity.submitting) {
                    activity.submitting = true
                    activity.lifecycleScope.launch {
                        activity.runBinding(request, text, isActivation = true)
                    }
                }
            }

            is ScanPayload.Relationship -> {
                val text = activity.getString(R.string.bind_device_binding_success)
                val request: suspend () -> BindOperationResult = { activity.requestBinding(payload) }
                if (!activity.submitting) {
                    activity.submitting = true
                    activity.lifecycleScope.launch {
                        activity.runBinding(request, text, isActivation = false)
                    }
                }
            }

            ScanPayload.Invalid -> {
                AppLog.warn(tag, "invalid QR code, rawValue=$rawValue")
                ToastUtils.show(activity.getString(R.string.bind_device_invalid_qr))
            }

            // Ignored values stop here, with no toast and no request.
            ScanPayload.Ignored -> Unit
        }
    }
}

/** Camera permission result: starts the scanner when granted, otherwise shows a toast. */
internal class CameraPermissionCallback(private val activity: BindChildDeviceActivity) :
    ActivityResultCallback<Boolean> {

    override fun onActivityResult(result: Boolean) {
        if (result) {
            activity.launchScanner()
        } else {
            // A denial clears scanning here because the scanner never starts, so no scan result
            // will arrive to clear it.
            activity.scanning.value = false
            ToastUtils.show(activity.getString(R.string.bind_device_camera_denied))
        }
    }
}
