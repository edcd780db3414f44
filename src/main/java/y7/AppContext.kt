package y7

import java.lang.reflect.Type
import rxhttp.toAwait
import rxhttp.wrapper.CallFactory
import rxhttp.wrapper.coroutines.Await

/** Turns a built request into an awaitable call whose body is parsed as [type]. */
object AppContext {
    @JvmStatic
    fun <T> toAwait(request: CallFactory, type: Type): Await<T> = request.toAwait(type)
}
