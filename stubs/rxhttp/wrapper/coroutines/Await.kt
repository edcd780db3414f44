// Stand-in for RxHttp (not served): a request that is sent when awaited, and the implementation
// that runs it on OkHttp and parses the body with Gson (parseResponse, shared with the Rx form).
package rxhttp.wrapper.coroutines

import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import rxhttp.RxHttpPlugins
import rxhttp.wrapper.CallFactory
import rxhttp.wrapper.exception.HttpStatusCodeException
import java.io.IOException
import java.lang.reflect.Type
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

interface Await<T> {
    suspend fun await(): T
}

class CallAwait<T>(private val factory: CallFactory, private val type: Type) : Await<T> {

    override suspend fun await(): T = suspendCancellableCoroutine { cont ->
        val call = factory.newCall()
        cont.invokeOnCancellation { call.cancel() }
        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                cont.resumeWithException(e)
            }

            override fun onResponse(call: Call, response: Response) {
                val result = runCatching { parse(response) }
                result.fold({ cont.resume(it) }, { cont.resumeWithException(it) })
            }
        })
    }

    private fun parse(response: Response): T = parseResponse(response, type)
}

/** Reads [response] (closing it): the raw text for String, Unit for Unit/Void, else Gson into [type];
 *  a non-2xx status throws HttpStatusCodeException. */
@Suppress("UNCHECKED_CAST")
fun <T> parseResponse(response: Response, type: Type): T {
    response.use {
        val text = it.body?.string() ?: ""
        if (!it.isSuccessful) {
            throw HttpStatusCodeException(
                it.code, it.message, text,
                it.request.method, it.request.url.toString(), it.headers
            )
        }
        return when (type) {
            String::class.java, java.lang.CharSequence::class.java -> text as T
            Unit::class.java, Void::class.java -> Unit as T
            else -> {
                if (text.isEmpty()) throw IOException("Empty response body: ${it.request.url}")
                RxHttpPlugins.gson.fromJson<T>(text, type)
                    ?: throw IOException("Null response body: ${it.request.url}")
            }
        }
    }
}
