// Stand-in for RxHttp's coroutine extensions (not served): toAwait<T>() sends the request and
// parses the JSON body into T (String gives the raw body); tryAwait() gives null on failure.
package rxhttp

import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.CancellationException
import rxhttp.wrapper.CallFactory
import rxhttp.wrapper.coroutines.Await
import rxhttp.wrapper.coroutines.CallAwait
import java.lang.reflect.Type

inline fun <reified T> CallFactory.toAwait(): Await<T> = toAwait(object : TypeToken<T>() {}.type)

fun <T> CallFactory.toAwait(type: Type): Await<T> = CallAwait(this, type)

fun CallFactory.toAwaitString(): Await<String> = toAwait(String::class.java)

/** The result, or null when the request or the parsing failed (cancellation still cancels). */
suspend fun <T> Await<T>.tryAwait(onCatch: ((Throwable) -> Unit)? = null): T? {
    return try {
        await()
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        onCatch?.invoke(e)
        null
    }
}
