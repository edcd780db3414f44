package app.text

/**
 * Starts a message builder holding [parts] in order, for callers that append more afterwards.
 */
fun buildMessageParts(vararg parts: Any?): StringBuilder {
    val builder = StringBuilder()
    for (part in parts) builder.append(part)
    return builder
}
