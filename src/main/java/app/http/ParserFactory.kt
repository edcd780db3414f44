package app.http

import java.lang.reflect.Type

/** The type a response body is parsed into, as handed to AppContext.toAwait. */
object ParserFactory {
    @JvmStatic
    fun wrap(type: Type): Type = type
}
