package http

import okhttp3.Response

/** Turns an HTTP response into the value its caller waits for. */
fun interface ResponseParser {
    fun parse(response: Response): Any?
}
