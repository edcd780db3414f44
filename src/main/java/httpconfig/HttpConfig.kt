package httpconfig

import okhttp3.OkHttpClient

/** The HTTP client and response converter set up by AppApplication for the app's requests. */
class HttpConfig {
    var okHttpClient: OkHttpClient? = null
        set(value) { field = value; if (value != null) rxhttp.RxHttpPlugins.init(value) }
    var converter: ((Any?) -> Any?)? = null

    companion object {
        @JvmStatic
        val instance: HttpConfig by lazy { HttpConfig() }
    }
}
