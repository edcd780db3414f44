package logging

import app.activity.actions.BackgroundJob
import com.drabelia.mkbase.utils.ToastUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import java.util.Locale

/**
 * Small helpers for building log and display text, and the scope the app's log writes run in.
 *
 * The scope functions take the tag and message with their parameter names, check that neither is
 * null (a null one throws NullPointerException naming it), and return the shared log scope.
 */
object LogFormatter {
    /** Scope of the background log writes; one failed write does not cancel the others. */
    @JvmField
    val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    @JvmStatic
    fun logScope(tag: Any?, tagName: String, msg: Any?, msgName: String): CoroutineScope {
        if (tag == null) throw NullPointerException("Parameter specified as non-null is null: $tagName")
        if (msg == null) throw NullPointerException("Parameter specified as non-null is null: $msgName")
        return scope
    }

    @JvmStatic
    fun checkedScope(tag: Any?, tagName: String, msg: Any?, msgName: String) = logScope(tag, tagName, msg, msgName)

    @JvmStatic
    fun checkedLogScope(tag: Any?, tagName: String, msg: Any?, msgName: String) = logScope(tag, tagName, msg, msgName)

    @JvmStatic
    fun scopeFor(tag: Any?, tagName: String, msg: Any?, msgName: String) = logScope(tag, tagName, msg, msgName)

    /** The same scope, for callers that pass only the tag and the message. */
    @JvmStatic
    fun scopeFor(tag: Any?, msg: Any?) = logScope(tag, "tag", msg, "msg")

    @JvmStatic
    fun createScope(tag: Any?, tagName: String, msg: Any?, msgName: String) = logScope(tag, tagName, msg, msgName)

    @JvmStatic
    fun buildEntry(tag: Any?, tagName: String, msg: Any?, msgName: String) = logScope(tag, tagName, msg, msgName)

    /** Appends one entry (level, tag, message) to the app's log file. */
    @JvmStatic
    suspend fun write(level: String, tag: String, msg: String) {
        BackgroundJob(level, tag, msg, null, 8).invoke(scope)
    }

    /** [prefix] followed by the throwable, after checking [tag] is not null. */
    @JvmStatic
    fun throwableMessage(prefix: String, tag: Any?, tagName: String, msgName: String, t: Throwable?): String {
        if (tag == null) throw NullPointerException("Parameter specified as non-null is null: $tagName")
        return prefix + t
    }

    @JvmStatic
    fun formatError(prefix: String, tag: Any?, tagName: String, msgName: String, t: Throwable?): String =
        throwableMessage(prefix, tag, tagName, msgName, t)

    /** String.format over the first [count] of [args]. */
    @JvmStatic
    fun format(args: Array<Any?>, count: Int, locale: Locale?, pattern: String, name: String): String =
        String.format(locale, pattern, *args.copyOf(count))

    @JvmStatic
    fun concat(a: Any?, b: Any?): String = a.toString() + b

    @JvmStatic
    fun concat(a: Any?, b: Any?, c: Any?): String = a.toString() + b + c

    @JvmStatic
    fun newBuilder(text: Any?): StringBuilder = StringBuilder().append(text)

    @JvmStatic
    fun endWithString(sb: StringBuilder, value: Any?, end: String): String = sb.append(value).append(end).toString()

    @JvmStatic
    fun endWithFloat(sb: StringBuilder, value: Float, end: Char): String = sb.append(value).append(end).toString()

    @JvmStatic
    fun appendClosing(sb: StringBuilder, value: Any?, end: String): String = sb.append(value).append(end).toString()

    @JvmStatic
    fun finish(sb: StringBuilder, value: Any?, end: String): String = sb.append(value).append(end).toString()

    /** Shows the three parts joined as one toast. */
    @JvmStatic
    fun showJoined(a: Any?, b: Any?, c: Any?) = ToastUtils.show(concat(a, b, c))

    @JvmStatic
    fun showMessage(a: Any?, b: Any?, c: Any?) = ToastUtils.show(concat(a, b, c))

    /** [prefix] followed by [value], after checking [tag] is not null. */
    @JvmStatic
    fun buildMessage(prefix: String, value: Any?, tag: Any?, tagName: String, msgName: String): String {
        if (tag == null) throw NullPointerException("Parameter specified as non-null is null: $tagName")
        return prefix + value
    }

    /** The text in [parts] followed by [data], after checking [tag] is not null. */
    @JvmStatic
    fun buildMessageWithData(parts: StringBuilder, data: Any?, tag: Any?, tagName: String, msgName: String): String {
        if (tag == null) throw NullPointerException("Parameter specified as non-null is null: $tagName")
        return parts.append(data).toString()
    }

    @JvmStatic
    fun joinValue(prefix: String, value: Any?, tag: Any?, tagName: String, msgName: String): String =
        buildMessage(prefix, value, tag, tagName, msgName)

    @JvmStatic
    fun joinThrowable(prefix: String, tag: Any?, tagName: String, msgName: String, t: Throwable?): String =
        throwableMessage(prefix, tag, tagName, msgName, t)

    @JvmStatic
    fun concatChecked(prefix: String, value: Any?, tag: Any?, tagName: String, msgName: String): String =
        buildMessage(prefix, value, tag, tagName, msgName)

    /** String.format([pattern], first [count] of [args]); [name] only names the call. */
    @JvmStatic
    fun formatChecked(count: Int, pattern: String, name: String, args: Array<Any?>): String =
        String.format(pattern, *args.copyOf(count))

    @JvmStatic
    fun appendAndFinish(sb: StringBuilder, value: Any?, end: String): String = endWithString(sb, value, end)

    @JvmStatic
    fun formatThrowable(prefix: String, tag: Any?, tagName: String, msgName: String, t: Throwable?): String =
        throwableMessage(prefix, tag, tagName, msgName, t)

    @JvmStatic
    fun formatLog(tag: Any?, tagName: String, msg: Any?, msgName: String): CoroutineScope =
        logScope(tag, tagName, msg, msgName)

    @JvmStatic
    fun formatMessage(prefix: String, value: Any?, tag: Any?, tagName: String, msgName: String): String =
        buildMessage(prefix, value, tag, tagName, msgName)
}
