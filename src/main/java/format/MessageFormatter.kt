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

    /** The hash step of generated hashCode methods: (hash + Long.hashCode(value)) * factor. */
    @JvmStatic
    fun combine(hash: Int, factor: Int, value: Long): Int = (hash + value.hashCode()) * factor

    /** Appends four parts to [builder] (the middle steps of generated toString methods). */
    @JvmStatic
    fun append(builder: StringBuilder, a: Any?, b: Any?, c: Any?, d: Any?) {
        builder.append(a).append(b).append(c).append(d)
    }
}
