package app.support

import kotlinx.coroutines.CancellableContinuation
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import parse.ResponseParser
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Two values under a kind. Kind 23 is the OkHttp callback of a suspended call: [first] is the
 * continuation and [second] the parser of the response. Other kinds only carry the pair.
 */
class CallbackHolder(@JvmField val kind: Int, @JvmField val first: Any?, @JvmField val second: Any?) : Callback {
    @Suppress("UNCHECKED_CAST")
    override fun onResponse(call: Call, response: Response) {
        val continuation = first as CancellableContinuation<Any?>
        try {
            continuation.resume((second as ResponseParser).convert(response))
        } catch (e: Throwable) {
            continuation.resumeWithException(e)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun onFailure(call: Call, e: IOException) {
        (first as CancellableContinuation<Any?>).resumeWithException(e)
    }
}
