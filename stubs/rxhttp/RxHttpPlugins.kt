// Stand-in for RxHttp (rxhttp, not served): the shared OkHttpClient and Gson the requests use.
package rxhttp

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

object RxHttpPlugins {
    @Volatile
    private var client: OkHttpClient? = null

    @JvmStatic
    var gson: Gson = GsonBuilder().disableHtmlEscaping().create()

    /** Installs the client every request is sent with (interceptors, timeouts ...). */
    @JvmStatic
    fun init(okHttpClient: OkHttpClient): RxHttpPlugins {
        client = okHttpClient
        return this
    }

    @JvmStatic
    fun getOkHttpClient(): OkHttpClient {
        return client ?: synchronized(this) {
            client ?: OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build()
                .also { client = it }
        }
    }
}
