// Stand-in for the OkHttp 3 MediaType under its R8-renamed members (c: the charset parameter, a: parse), wrapping
// the served OkHttp 4 MediaType.
package http

import okhttp3.MediaType.Companion.toMediaTypeOrNull

class MediaType private constructor(@JvmField val real: okhttp3.MediaType) {
    /** The charset parameter's value, or null when there is none. */
    @JvmField
    val c: String? = real.parameter("charset")

    override fun toString(): String = real.toString()

    override fun equals(other: Any?): Boolean = other is MediaType && other.real == real

    override fun hashCode(): Int = real.hashCode()

    companion object {
        /** Parses [text] ("type/subtype; param=value"); null when it is not a media type. */
        @JvmStatic
        fun a(text: String): MediaType? = text.toMediaTypeOrNull()?.let { MediaType(it) }
    }
}
