// Stand-in for RxHttp's SmartParser.wrap(type) (R8-renamed, not served): the parser of a response
// body into [type], read by y7.l.A.
package rj

import java.lang.reflect.Type

class f_2<T>(val type: Type) {
    companion object {
        @JvmStatic
        fun p(type: Type): f_2<Any?> = f_2(type)
    }
}
