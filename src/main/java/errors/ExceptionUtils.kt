package errors

import android.util.Log
import app.exceptions.ApiException2
import app.exceptions.ServerException

/**
 * Turns failures into the code, message and log text the screens and logs show.
 * The code is the server's error code where the failure carries one, else -1.
 */
object ExceptionUtils {
    @JvmStatic
    fun getErrorCode(t: Throwable?): Int = when (t) {
        null -> -1
        is ApiException2 -> t.code
        is ServerException -> t.code
        else -> try {
            // Other failures with a code of their own (getCode(): Int).
            (t.javaClass.getMethod("getCode").invoke(t) as? Number)?.toInt() ?: -1
        } catch (e: Exception) {
            -1
        }
    }

    @JvmStatic
    fun getCode(t: Throwable?): Int = getErrorCode(t)

    @JvmStatic
    fun errorCode(t: Throwable?): Int = getErrorCode(t)

    @JvmStatic
    fun code(t: Throwable?): Int = getErrorCode(t)

    /** The failure's own message, else its cause's, else its type. */
    @JvmStatic
    fun getErrorMessage(t: Throwable?): String {
        if (t == null) return ""
        val message = t.localizedMessage ?: t.cause?.localizedMessage
        return if (message.isNullOrBlank()) t.javaClass.simpleName else message
    }

    @JvmStatic
    fun getMessage(t: Throwable?): String = getErrorMessage(t)

    @JvmStatic
    fun errorMessage(t: Throwable?): String = getErrorMessage(t)

    @JvmStatic
    fun message(t: Throwable?): String = getErrorMessage(t)

    @JvmStatic
    fun messageOf(t: Throwable?): String = getErrorMessage(t)

    @JvmStatic
    fun readableMessage(t: Throwable?): String = getErrorMessage(t)

    /** "Type: message (code)" for logs. */
    @JvmStatic
    fun describe(t: Throwable?): String {
        if (t == null) return "null"
        val code = getErrorCode(t)
        return t.javaClass.name + ": " + getErrorMessage(t) + if (code != -1) " ($code)" else ""
    }

    @JvmStatic
    fun toLogString(t: Throwable?): String = describe(t)

    /** The full stack trace as text. */
    @JvmStatic
    fun getStackTraceString(t: Throwable?): String = Log.getStackTraceString(t)

    @JvmStatic
    fun getStackTrace(t: Throwable?): String = getStackTraceString(t)

    @JvmStatic
    fun stackTrace(t: Throwable?): String = getStackTraceString(t)

    @JvmStatic
    fun stackTraceOf(t: Throwable?): String = getStackTraceString(t)

    /**
     * Places a popup of [popupSize] at [position] on one axis of a window of [windowSize]: a
     * negative position moves to 0; a popup running past the far edge moves back to end there
     * when [closeAffinity] is set, or to 0 otherwise.
     */
    @JvmStatic
    fun alignPosition(position: Int, popupSize: Int, windowSize: Int, closeAffinity: Boolean): Int = when {
        position < 0 -> 0
        position + popupSize > windowSize -> if (closeAffinity) maxOf(windowSize - popupSize, 0) else 0
        else -> position
    }
}
