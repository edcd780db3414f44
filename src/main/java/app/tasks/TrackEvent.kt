package app.tasks

import app.log.FdLog
import com.briteto.parent.log.uselog.DeviceUseType
import com.drabelia.mkbase.utils.JsonUtils
import usage.DeviceUseLogger

/**
 * Records the app event [eventName] with its [values] in the local device-use log under [type].
 * (The ad-attribution service these events also went to is not part of this build.)
 */
fun trackEvent(type: DeviceUseType, eventName: String, values: Map<String, Any?>) {
    DeviceUseLogger.add(type, eventName, JsonUtils.toJson(values))
}

/** Logs the app event named by this string with a message and a value. */
fun String.trackEvent(msg: String, value: String) {
    FdLog.info(this, "$msg $value")
}
