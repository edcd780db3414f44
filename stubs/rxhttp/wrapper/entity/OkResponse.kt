// Stand-in for RxHttp (not served): a parsed body together with the HTTP code and headers.
package rxhttp.wrapper.entity

import okhttp3.Headers

class OkResponse<T>(val code: Int, val headers: Headers, val body: T?) {
    val isSuccessful: Boolean get() = code in 200..299
}
