package parse

import okhttp3.Response
import rxhttp.wrapper.entity.OkResponse

/**
 * Parser for OkResponse<T>: the inner parser reads the body as T and the result is handed back
 * wrapped with the response's HTTP status.
 */
class ConverterWrapper(private val inner: ResponseParser) : ResponseParser {
    override fun convert(response: Response): Any? {
        val body = inner.convert(response)
        return OkResponse(response.code, response.headers, body)
    }
}
