package app.http

import okhttp3.Headers
import okhttp3.Request

class WebRequest(@JvmField val request: Request) {
    val headers: Headers get() = request.headers

    /** Parsed from [headers] on first use. */
    @JvmField
    var cachePolicy: CachePolicy? = null
}
