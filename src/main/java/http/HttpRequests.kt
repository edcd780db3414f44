package http

import rxhttp.wrapper.param.RxHttp

/**
 * Entry point of the app's requests to its server: each factory returns an RxHttp request that
 * callers fill with add()/addHeader() and send with toAwait<T>().
 * The API takes form fields, so the plain "post"/"create"/"newRequest" factories post a form.
 */
object HttpRequests {
    @JvmStatic
    fun get(url: String, vararg formatArgs: Any?): RxHttp = RxHttp.get(url, *formatArgs)

    @JvmStatic
    fun postForm(url: String, vararg formatArgs: Any?): RxHttp = RxHttp.postForm(url, *formatArgs)

    @JvmStatic
    fun post(url: String, vararg formatArgs: Any?): RxHttp = RxHttp.postForm(url, *formatArgs)

    @JvmStatic
    fun create(url: String, vararg formatArgs: Any?): RxHttp = RxHttp.postForm(url, *formatArgs)

    @JvmStatic
    fun request(url: String, vararg formatArgs: Any?): RxHttp = RxHttp.postForm(url, *formatArgs)

    @JvmStatic
    fun newRequest(url: String, vararg formatArgs: Any?): RxHttp = RxHttp.postForm(url, *formatArgs)

    @JvmStatic
    fun postJson(url: String, vararg formatArgs: Any?): RxHttp = RxHttp.postJson(url, *formatArgs)

    /** Fills %s-style placeholders of [url] with [formatArgs]; without arguments it is returned as is. */
    @JvmStatic
    fun format(url: String, vararg formatArgs: Any?): String =
        if (formatArgs.isEmpty()) url else String.format(url, *formatArgs)
}
