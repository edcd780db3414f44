package encoding

import java.nio.charset.Charset

/** The character set the app's stored texts use. */
object CharsetHolder {
    @JvmField
    val DEFAULT_CHARSET: Charset = Charsets.UTF_8
}
