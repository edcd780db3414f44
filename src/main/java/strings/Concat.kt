package strings

/** Appends [parts] in order to [builder] and returns the text. */
object Concat {
    @JvmStatic
    fun join(builder: StringBuilder, vararg parts: Any?): String {
        for (part in parts) builder.append(part)
        return builder.toString()
    }
}
