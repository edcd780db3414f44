package util

/** Text of a throwable for the log: its class, message and stack trace. */
object TypeUtils {
    @JvmStatic
    fun throwableText(t: Throwable): String = t.stackTraceToString()

    @JvmStatic
    fun throwableToString(t: Throwable): String = throwableText(t)
}
