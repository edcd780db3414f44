/*
 * Builds object storage addresses and cache keys from OssConfig, and logs timed operations.
 * beginTrace logs a start line and returns a Trace2 holding its start time. logSuccess and
 * logFailure then log durations measured against that time, so they need a Trace2 from beginTrace.
 * Every log line is queued as a background job tagged "SyviTix", and failures also go to logcat at
 * error level.
 */
package syvitix.trace

import android.net.Uri
import android.os.SystemClock
import android.util.Log
import app.activity.actions.BackgroundJob
import com.drabelia.mkbase.oss.OssConfig
import coroutines.CoroutineLauncher
import coroutines.DispatcherPool as LogLevel
import logging.LogFormatter as LogMessageBuilder

object SyviTixTracer {
    fun beginTrace(feature: String, operation: String, method: String, url: String): Trace2 {
        val begin =
            StringBuilder().append("[").append(feature)
                .append("] ").append(operation)
                .append(" begin method=").append(method)
                .append(" url=").append(url).toString()
        val tag = TAG
        CoroutineLauncher.launch(
            LogMessageBuilder.logScope(tag, "tag", begin, "msg"), LogLevel.dispatcher,
            BackgroundJob("INFO", tag, begin, null, 8), 2
        )
        // elapsedRealtime keeps counting through sleep and ignores wall-clock changes, so the
        // durations below stay valid.
        return Trace2(feature, operation, SystemClock.elapsedRealtime())
    }

    // Virtual-host style address: https://<bucket>.<endpoint without scheme>
    fun baseUrl(): String {
        // Only one leading scheme is removed, and an endpoint with no scheme passes through
        // unchanged.
        val endpoint = OssConfig.endpoint.removePrefix("http://").removePrefix("https://")
        return StringBuilder().append("https://").append(OssConfig.bucketName).append(".").append(endpoint).toString()
    }

    /**
     * For example, ("avatar", "thumb", "a/b.jpg") gives "oss-media:avatar:thumb:a/b.jpg".
     */
    fun cacheKey(feature: String, variant: String, objectKey: String): String {
        return StringBuilder().append("oss-media:").append(feature)
            .append(":").append(variant).append(":").append(objectKey).toString()
    }

    /**
     * The duration counts from the trace's start, and a null message is logged as an empty text
     * after the colon.
     */
    fun logFailure(trace: Trace2, throwable: Throwable) {
        val name = throwable.javaClass.simpleName
        val message = throwable.message.orEmpty()
        val duration = SystemClock.elapsedRealtime() - trace.startedAt
        val feature = trace.feature
        val operation = trace.operation
        val error = name + ":" + message
        val msg =
            StringBuilder().append("[").append(feature)
                .append("] ").append(operation)
                .append(" failed duration=").append(duration).append("ms, error=")
                .append(error).toString()
        Log.e(
            TAG,
            msg
        )
        val tag = TAG
        CoroutineLauncher.launch(
            LogMessageBuilder.logScope(tag, "tag", msg, "msg"), LogLevel.dispatcher,
            BackgroundJob("ERROR", tag, msg, null, 8), 2
        )
    }

    fun listUrl(prefix: String, nextMarker: String?): String {
        // A null or empty marker leaves out the parameter and so asks for the first page. Each
        // page asks for at most 1000 keys.
        val markerQuery =
            if (nextMarker?.isNotEmpty() == true) "&marker=" + Uri.encode(nextMarker) else ""
        return "${baseUrl()}/?prefix=${Uri.encode(prefix)}&max-keys=1000$markerQuery"
    }

    fun logRefreshCredentials(feature: String, throwable: Throwable) {
        val name = throwable.javaClass.simpleName
        val message = throwable.message.orEmpty()
        val msg =
            StringBuilder().append("[").append(feature)
                .append("] refresh OSS credentials and retry after ")
                .append(name).append(":").append(message).toString()
        val tag = TAG
        CoroutineLauncher.launch(
            LogMessageBuilder.logScope(tag, "tag", msg, "msg"), LogLevel.dispatcher,
            BackgroundJob("INFO", tag, msg, null, 8), 2
        )
    }

    fun logSuccess(trace: Trace2, detail: String) {
        // A blank detail adds nothing. A detail of "n=3" appends ", n=3" after the "ms".
        val suffix = detail.takeIf { it.isNotBlank() }?.let { detail -> ", $detail" }.orEmpty()
        val feature = trace.feature
        val operation = trace.operation
        val duration = SystemClock.elapsedRealtime() - trace.startedAt
        val msg =
            StringBuilder().append("[").append(feature).append("] ").append(operation)
                .append(" success duration=").append(duration).append("ms").append(suffix)
                .toString()
        val tag = TAG
        CoroutineLauncher.launch(
            LogMessageBuilder.logScope(tag, "tag", msg, "msg"), LogLevel.dispatcher,
            BackgroundJob("INFO", tag, msg, null, 8), 2
        )
    }

    fun objectUrl(objectKey: String, process: String?): String {
        val processQuery =
            if (process == null) "" else "?x-oss-process=" + Uri.encode(process, "/,")
        return "${baseUrl()}/${Uri.encode(objectKey, "/")}$processQuery"
    }

    private val TAG = "SyviTix"
}
