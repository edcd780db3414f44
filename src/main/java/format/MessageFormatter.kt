package format

import androidx.compose.runtime.Composer

/**
 * Joins message parts into one string (a null part is written as "null"), and stores a node's
 * composite key hash through the composer.
 */
object MessageFormatter {
    @JvmStatic
    fun concat(vararg parts: Any?): String {
        val builder = StringBuilder()
        for (part in parts) builder.append(part)
        return builder.toString()
    }

    @JvmStatic
    fun format(vararg parts: Any?): String = concat(*parts)

    /**
     * Remembers [hash] in the current slot and applies [setter] with [value] to the node being
     * built (what the inlined Updater.set of a layout node does for its key hash).
     */
    @JvmStatic
    fun <T> applyKeyHash(hash: Int, composer: Composer, value: Int, setter: T.(Int) -> Unit) {
        composer.updateRememberedValue(hash)
        composer.apply(value, setter)
    }
}
