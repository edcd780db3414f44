// Stand-in for kotlin.text.Charsets (R8-renamed) under this name: the UTF-8 charset payloads are encoded with.
package text

import java.nio.charset.Charset

object CharsetHolder {
    @JvmField
    val charset: Charset = Charsets.UTF_8
}
