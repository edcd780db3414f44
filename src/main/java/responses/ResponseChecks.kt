package responses

import okhttp3.Response
import okhttp3.ResponseBody
import java.io.IOException

object ResponseChecks {
    /** The body of a successful response; an unsuccessful one (or one without a body) throws IOException. */
    @JvmStatic
    @Throws(IOException::class)
    fun throwIfFail(response: Response): ResponseBody {
        val body = response.body
        if (!response.isSuccessful) {
            val text = try { body?.string() } catch (e: IOException) { null }
            throw IOException("HTTP ${response.code} ${response.message}: ${text.orEmpty()}")
        }
        return body ?: throw IOException("Response body is null")
    }
}
