package text

/** A new builder holding [parts] in order (the first step of the generated toString methods). */
fun builder(vararg parts: Any?): StringBuilder = StringBuilders.of(*parts)
