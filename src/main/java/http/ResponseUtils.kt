package http

import okhttp3.Response
import okhttp3.ResponseBody
import okhttp3.ResponseBody.Companion.toResponseBody
import java.io.IOException

/** Response body helpers for the converters. */
object ResponseUtils {
    /** The body of [response]; a response without one is an error. */
    @JvmStatic
    @Throws(IOException::class)
    fun requireBody(response: Response): ResponseBody =
        response.body ?: throw IOException("response body is null: $response")

    /** Reads [body] completely into memory, so the copy stays readable after the network closes. */
    @JvmStatic
    @Throws(IOException::class)
    fun bufferBody(body: ResponseBody): ResponseBody =
        body.bytes().toResponseBody(body.contentType())
}
