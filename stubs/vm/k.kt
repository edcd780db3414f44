// Stand-in for RxHttp's generated request class (rxhttp.wrapper.param.RxHttp, R8-renamed, not
// served): d = get, f = postForm; b = addHeader, g = add with the value first.
package vm

import rxhttp.wrapper.CallFactory
import rxhttp.wrapper.param.RxHttp

class k(val request: RxHttp) : CallFactory by request {
    fun b(key: String, value: String?): k = apply { request.addHeader(key, value) }

    fun g(value: Any?, key: String): k = apply { request.add(key, value) }

    companion object {
        @JvmStatic
        fun d(url: String): k = k(RxHttp.get(url))

        @JvmStatic
        fun f(url: String): k = k(RxHttp.postForm(url))
    }
}
