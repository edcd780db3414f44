// Stand-in for OkHttp 3's internal Util under its R8-renamed name: the default charset of request bodies.
package http

import java.nio.charset.Charset

object HttpUtil {
    @JvmField
    val DEFAULT_CHARSET: Charset = Charsets.UTF_8
}
