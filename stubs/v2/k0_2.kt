// Stand-in for Kotlin/R8 outlined helpers merged under `v2.k0_2`: string concatenation, StringBuilder
// endings, hash-code steps and the log-line/log-scope builders (which forward to logging.LogFormatter).
package v2

import kotlinx.coroutines.CoroutineScope
import logging.LogFormatter

object k0_2 {
    /** One hash-code step: (hash of [value] + [acc]) * [factor]. */
    @JvmStatic
    fun c(value: Int, acc: Int, factor: Int): Int = (Integer.hashCode(value) + acc) * factor

    /** [a] followed by [b]. */
    @JvmStatic
    fun g(a: Any?, b: Any?): String = a.toString() + b

    /** [a], [b] and [c] joined. */
    @JvmStatic
    fun h(a: Any?, b: Any?, c: Any?): String = a.toString() + b + c

    /** [prefix] followed by [value]; [tag] (named [tagName]) must not be null. */
    @JvmStatic
    fun j(prefix: String, value: Any?, tag: Any?, tagName: String, msgName: String): String =
        LogFormatter.joinValue(prefix, value, tag, tagName, msgName)

    /** [prefix] followed by the throwable; [tag] (named [tagName]) must not be null. */
    @JvmStatic
    fun k(prefix: String, tag: Any?, tagName: String, msgName: String, t: Throwable?): String =
        LogFormatter.throwableMessage(prefix, tag, tagName, msgName, t)

    /** Appends [value] and [end] to [sb] and returns the whole text. */
    @JvmStatic
    fun n(sb: StringBuilder, value: Any?, end: String): String = sb.append(value).append(end).toString()

    /** The scope a log line for [tag] / [msg] is written in. */
    @JvmStatic
    fun s(tag: Any?, tagName: String, msg: Any?, msgName: String): CoroutineScope =
        LogFormatter.logScope(tag, tagName, msg, msgName)
}
