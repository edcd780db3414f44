package app.http

import okhttp3.Call
import rxhttp.wrapper.CallFactory
import rxhttp.wrapper.param.RxHttp

/**
 * A form request to the app's server built on [request]: headers and form fields are added, then
 * it is sent like any RxHttp request (AppContext.toAwait).
 */
class HttpRequest2(request: HttpRequest) : CallFactory {

    private val rx: RxHttp = when (request.method) {
        HttpMethod.GET -> RxHttp.get(request.url)
        HttpMethod.POST -> RxHttp.postForm(request.url)
        HttpMethod.PUT -> RxHttp.putForm(request.url)
        HttpMethod.DELETE -> RxHttp.postForm(request.url).also { it.setHeader("X-HTTP-Method-Override", "DELETE") }
    }

    fun addHeader(key: String, value: String?): HttpRequest2 {
        rx.addHeader(key, value)
        return this
    }

    /** Adds form field [key] with [value] (value first, as the callers pass them). */
    fun add(value: Any?, key: String): HttpRequest2 {
        rx.add(key, value)
        return this
    }

    override fun newCall(): Call = rx.newCall()
}
