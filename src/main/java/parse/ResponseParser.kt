package parse

import okhttp3.Response
import java.io.IOException

/** Turns an HTTP response into the value the request asked for. */
fun interface ResponseParser {
    @Throws(IOException::class)
    fun convert(response: Response): Any?
}
