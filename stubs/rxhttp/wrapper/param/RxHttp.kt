// Stand-in for RxHttp's generated request builder (rxhttp.wrapper.param.RxHttp, not served):
// get/head (parameters in the query), postForm/putForm (form body), postJson/putJson (JSON object
// body), postBody (a given body); headers; newCall() on the shared OkHttpClient; the Rx form
// (toObservable/asObservable/execute: an RxJava 2 Observable that sends on subscribe, parses the body
// like toAwait, and cancels the call on dispose). In query and form fields a list, map or array is
// sent as JSON text.
package rxhttp.wrapper.param

import io.reactivex.Observable
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import okhttp3.FormBody
import okhttp3.Headers
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import rxhttp.RxHttpPlugins
import rxhttp.wrapper.CallFactory
import rxhttp.wrapper.coroutines.parseResponse
import java.io.IOException
import java.lang.reflect.Type

open class RxHttp protected constructor(
    val method: String,
    url: String,
    private val bodyType: BodyType,
) : CallFactory {

    enum class BodyType { QUERY, FORM, JSON, BODY }

    var url: String = url
        private set
    private val params = ArrayList<Pair<String, Any?>>()
    private val queries = ArrayList<Pair<String, Any?>>()
    private val headers = Headers.Builder()
    private var body: RequestBody? = null
    private val tags = HashMap<Class<*>, Any>()

    /** A request parameter: query for get/head, form field or JSON member for the others. */
    fun add(key: String, value: Any?): RxHttp {
        params.add(key to value)
        return this
    }

    fun add(key: String, value: Any?, isAdd: Boolean): RxHttp {
        if (isAdd) add(key, value)
        return this
    }

    /** Same as add(key, value), value first. */
    fun addParam(value: Any?, key: String): RxHttp = add(key, value)

    /** Adds the parameter only when value is not null. */
    fun addNullable(value: Any?, key: String): RxHttp {
        if (value != null) add(key, value)
        return this
    }

    fun addAll(map: Map<String, *>): RxHttp {
        map.forEach { (k, v) -> add(k, v) }
        return this
    }

    fun addQuery(key: String, value: Any?): RxHttp {
        queries.add(key to value)
        return this
    }

    /** A null value is left out. */
    fun addHeader(key: String, value: String?): RxHttp {
        if (value != null) headers.add(key, value)
        return this
    }

    fun setHeader(key: String, value: String?): RxHttp {
        headers.removeAll(key)
        return addHeader(key, value)
    }

    fun setBody(requestBody: RequestBody): RxHttp {
        body = requestBody
        return this
    }

    fun <T : Any> tag(type: Class<in T>, tag: T): RxHttp {
        tags[type] = tag
        return this
    }

    fun buildRequest(): Request {
        val builder = url.toHttpUrl().newBuilder()
        queries.forEach { (k, v) -> builder.addQueryParameter(k, fieldText(v)) }
        if (bodyType == BodyType.QUERY) {
            params.forEach { (k, v) -> builder.addQueryParameter(k, fieldText(v)) }
        }
        val request = Request.Builder().url(builder.build()).headers(headers.build())
        @Suppress("UNCHECKED_CAST")
        tags.forEach { (type, value) -> request.tag(type as Class<Any>, value) }
        val requestBody: RequestBody? = when (bodyType) {
            BodyType.QUERY -> null
            BodyType.FORM -> FormBody.Builder().apply {
                params.forEach { (k, v) -> add(k, fieldText(v)) }
            }.build()
            BodyType.JSON -> {
                val map = LinkedHashMap<String, Any?>()
                params.forEach { (k, v) -> map[k] = v }
                RxHttpPlugins.gson.toJson(map).toRequestBody(JSON_TYPE)
            }
            BodyType.BODY -> body ?: ByteArray(0).toRequestBody(null)
        }
        return when {
            method == "HEAD" -> request.head().build()
            method == "GET" -> request.get().build()
            else -> request.method(method, requestBody ?: ByteArray(0).toRequestBody(null)).build()
        }
    }

    override fun newCall(): Call = RxHttpPlugins.getOkHttpClient().newCall(buildRequest())

    /** Sends the request when subscribed and emits the body parsed into [type] (String: raw text). */
    fun <T : Any> toObservable(type: Class<T>): Observable<T> = observe(type)

    fun <T : Any> asObservable(type: Class<T>): Observable<T> = observe(type)

    fun <T : Any> execute(type: Class<T>): Observable<T> = observe(type)

    private fun <T : Any> observe(type: Type): Observable<T> = Observable.create { emitter ->
        val call = newCall()
        emitter.setCancellable { call.cancel() }
        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                emitter.tryOnError(e)
            }

            override fun onResponse(call: Call, response: Response) {
                val result = runCatching { parseResponse<T>(response, type) }
                result.fold({
                    emitter.onNext(it)
                    emitter.onComplete()
                }, { emitter.tryOnError(it) })
            }
        })
    }

    private fun fieldText(value: Any?): String = when (value) {
        null -> ""
        is Collection<*>, is Map<*, *>, is Array<*>, is IntArray, is LongArray, is DoubleArray ->
            RxHttpPlugins.gson.toJson(value)
        else -> value.toString()
    }

    companion object {
        private val JSON_TYPE = "application/json; charset=utf-8".toMediaType()

        private fun format(url: String, args: Array<out Any?>): String =
            if (args.isEmpty()) url else String.format(url, *args)

        @JvmStatic
        fun get(url: String, vararg formatArgs: Any?): RxHttp = RxHttp("GET", format(url, formatArgs), BodyType.QUERY)

        @JvmStatic
        fun head(url: String, vararg formatArgs: Any?): RxHttp = RxHttp("HEAD", format(url, formatArgs), BodyType.QUERY)

        @JvmStatic
        fun postForm(url: String, vararg formatArgs: Any?): RxHttp = RxHttp("POST", format(url, formatArgs), BodyType.FORM)

        @JvmStatic
        fun putForm(url: String, vararg formatArgs: Any?): RxHttp = RxHttp("PUT", format(url, formatArgs), BodyType.FORM)

        @JvmStatic
        fun postJson(url: String, vararg formatArgs: Any?): RxHttp = RxHttp("POST", format(url, formatArgs), BodyType.JSON)

        @JvmStatic
        fun putJson(url: String, vararg formatArgs: Any?): RxHttp = RxHttp("PUT", format(url, formatArgs), BodyType.JSON)

        @JvmStatic
        fun postBody(url: String, vararg formatArgs: Any?): RxHttp = RxHttp("POST", format(url, formatArgs), BodyType.BODY)
    }
}
