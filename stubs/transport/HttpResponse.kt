// Stand-in for datatransport-cct's CctTransportBackend.HttpResponse (package-private in the served
// library): status code, redirect target and the wait before the next request.
package transport

import java.net.URL

class HttpResponse(
    @JvmField val code: Int,
    @JvmField val redirectUrl: URL?,
    @JvmField val nextRequestMillis: Long
)
