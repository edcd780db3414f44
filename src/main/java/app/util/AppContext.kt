package app.util

import android.content.Context
import com.drabelia.mkbase.utils.AppUtils
import rxhttp.wrapper.CallFactory
import rxhttp.wrapper.coroutines.Await
import java.lang.reflect.Type

/** The application context, and the awaiting of server requests. */
object AppContext {
    @JvmStatic
    fun context(): Context = AppUtils.getApplication()

    @JvmStatic
    fun get(): Context = context()

    /** Sends [request] when awaited and parses its body as [type]. */
    @JvmStatic
    fun <T> toAwait(request: CallFactory, type: Type): Await<T> = y7.AppContext.toAwait(request, type)
}
