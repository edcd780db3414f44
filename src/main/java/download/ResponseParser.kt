package download

import okhttp3.Response
import java.io.IOException

/** Writes a download response to its target and returns what was written. */
fun interface ResponseParser {
    @Throws(IOException::class)
    fun downloadToFile(response: Response): Any?
}
