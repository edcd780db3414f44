// Stand-in for RxHttp's generated request builder (rxhttp.wrapper.param.RxHttp, not served):
// get/head (parameters in the query), postForm/putForm (form body), postJson/putJson (JSON object
// body), postBody (a given body); headers; newCall() on the shared OkHttpClient.
package rxhttp.wrapper.param

import okhttp3.Call
import okhttp3.FormBody
import okhttp3.Headers
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import rxhttp.RxHttpPlugins
import rxhttp.wrapper.CallFactory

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
        queries.forEach { (k, v) -> builder.addQueryParameter(k, v?.toString() ?: "") }
        if (bodyType == BodyType.QUERY) {
            params.forEach { (k, v) -> builder.addQueryParameter(k, v?.toString() ?: "") }
        }
        val request = Request.Builder().url(builder.build()).headers(headers.build())
        @Suppress("UNCHECKED_CAST")
        tags.forEach { (type, value) -> request.tag(type as Class<Any>, value) }
        val requestBody: RequestBody? = when (bodyType) {
            BodyType.QUERY -> null
            BodyType.FORM -> FormBody.Builder().apply {
                params.forEach { (k, v) -> add(k, v?.toString() ?: "") }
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
