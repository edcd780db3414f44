package app.tasks

import app.log.FdLog
import com.briteto.parent.log.uselog.DeviceUseType
import usage.DeviceUseLogger

object ResultKt {
    /**
     * Records a use-log line a web page sent: a [usetype] naming a [DeviceUseType] becomes a row of
     * the local device-use log; any other type is written to the app log.
     */
    @JvmStatic
    fun recordUseLog(usetype: String, value: String?, msg: String?) {
        val type = DeviceUseType.entries.firstOrNull { it.name == usetype }
        if (type != null) {
            DeviceUseLogger.add(type, value, msg)
        } else {
            FdLog.info(usetype, "$value $msg")
        }
    }

    /** A failed kotlin.Result carrying [exception], boxed for Java callers. */
    @JvmStatic
    fun createFailure(exception: Throwable): Any = Result.failure<Any?>(exception)

    /** The exception of a failed kotlin.Result, or null for a success or any other value. */
    @JvmStatic
    fun exceptionOrNull(value: Any?): Throwable? = (value as? Result<*>)?.exceptionOrNull()
}
