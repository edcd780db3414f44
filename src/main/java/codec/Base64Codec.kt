package codec

import android.util.Base64

/**
 * Plain Base64 (RFC 4648, default alphabet) on top of android.util.Base64.
 */
object Base64Codec {
    @JvmStatic
    fun decode(text: String): ByteArray = Base64.decode(text, Base64.DEFAULT)

    @JvmStatic
    fun encode(bytes: ByteArray): String = Base64.encodeToString(bytes, Base64.NO_WRAP)
}
