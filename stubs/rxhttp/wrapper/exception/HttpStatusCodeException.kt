// Stand-in for RxHttp (not served): thrown when the server answers with a non-2xx status.
package rxhttp.wrapper.exception

import okhttp3.Headers
import java.io.IOException

class HttpStatusCodeException @JvmOverloads constructor(
    /** The HTTP status code. */
    val code: Int,
    message: String?,
    /** The response body text. */
    val result: String? = null,
    val requestMethod: String = "",
    val requestUrl: String = "",
    val responseHeaders: Headers? = null,
) : IOException(message) {
    val statusCode: Int get() = code

    override fun getLocalizedMessage(): String = code.toString()

    override fun toString(): String = "$requestMethod $requestUrl\n\nCode=$code message=$message\n$result"
}
