package text

/**
 * Starts a StringBuilder holding the given parts in order (null parts are written as "null").
 */
object StringBuilders {
    @JvmStatic
    fun of(vararg parts: Any?): StringBuilder {
        val builder = StringBuilder()
        for (part in parts) builder.append(part)
        return builder
    }
}
