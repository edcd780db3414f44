package app.http

import okhttp3.Response

class WebResponse(@JvmField val response: Response) {
    val code: Int get() = response.code

    fun header(name: String): String? = response.header(name)

    fun cachePolicy(): CachePolicy = response.cacheControl
}
