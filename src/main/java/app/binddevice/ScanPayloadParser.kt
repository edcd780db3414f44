package app.binddevice

import java.net.URLDecoder
import java.nio.charset.StandardCharsets
import java.util.Locale

/**
 * Reads the child app's QR code: "...?type=licence&model=..&sn=..&mac=..&brand=.." asks to activate
 * that device, any other type binds the relationship named by "deviceuserid". Keys are decoded,
 * trimmed and lower-cased; values are only decoded. Scanner placeholders are ignored.
 */
internal object ScanPayloadParser {
    /** What scanners hand back when nothing was read. */
    val ignoredValues: Set<String> = setOf("", "null", "cancel", "cancelled", "canceled")

    fun parse(rawValue: String?): ScanPayload {
        val value = rawValue?.trim().orEmpty()
        if (ignoredValues.contains(value.lowercase(Locale.ROOT))) return ScanPayload.Ignored
        val queryStart = value.indexOf('?')
        if (queryStart < 0 || queryStart == value.lastIndex) return ScanPayload.Invalid
        val params = value.substring(queryStart + 1)
            .substringBefore('#')
            .split('&')
            .mapNotNull { part ->
                if (part.isBlank()) return@mapNotNull null
                val keyValue = part.split('=', limit = 2)
                val key = decode(keyValue.first()).trim()
                if (key.isEmpty()) null else key.lowercase(Locale.ROOT) to decode(keyValue.getOrElse(1) { "" })
            }
            .toMap()
        val type = params["type"]?.trim().orEmpty()
        return when {
            type.isEmpty() -> ScanPayload.Invalid
            type == "licence" -> ScanPayload.Activation(
                params["model"].orEmpty(),
                params["sn"].orEmpty(),
                params["mac"].orEmpty(),
                params["brand"].orEmpty(),
            )
            else -> ScanPayload.Relationship(params["deviceuserid"].orEmpty())
        }
    }

    private fun decode(text: String): String =
        runCatching { URLDecoder.decode(text, StandardCharsets.UTF_8.name()) }.getOrDefault(text)
}
