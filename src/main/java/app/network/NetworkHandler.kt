package app.network

import app.net.NetRequest
import com.android.volley.toolbox.a_2
import java.net.HttpURLConnection
import java.net.URL

/** Runs a request over HttpURLConnection. */
open class NetworkHandler(@JvmField val kind: Int = 0) {
    open fun executeRequest(request: NetRequest, additionalHeaders: Map<String, String>): a_2 {
        val connection = URL(request.url).openConnection() as HttpURLConnection
        connection.connectTimeout = request.timeoutMs
        connection.readTimeout = request.timeoutMs
        connection.useCaches = false
        for ((name, value) in additionalHeaders) {
            connection.setRequestProperty(name, value)
        }
        val status = connection.responseCode
        if (status == -1) {
            throw java.io.IOException("Could not retrieve response code from HttpUrlConnection.")
        }
        val headers = connection.headerFields.filterKeys { it != null }
            .flatMap { (name, values) -> values.map { name to it } }
        val body = if (status < 400) connection.inputStream else connection.errorStream
        return a_2(status, headers, connection.contentLength, body)
    }
}
