// Stand-in for kotlin-stdlib's Charsets under a shrunk name: the UTF-8 charset.
package textutil

import java.nio.charset.Charset

object CharsetHolder {
    @JvmField
    val defaultCharset: Charset = Charsets.UTF_8
}
