package http

import app.http.HttpMethod
import app.http.HttpRequest
import app.http.HttpRequest2

/** Builds the app's form requests whose fields are added value first ([HttpRequest2.add]). */
object RequestFactory {
    /** A POST form request to [url]. */
    @JvmStatic
    fun postForm(url: String): HttpRequest2 = HttpRequest2(HttpRequest(url, HttpMethod.POST))
}
