/*
 * Logs each OkHttp call as one text record with method, URL, headers (credential headers masked),
 * request body, response body and duration, written to the file logger off the calling thread.
 * intercept builds the request text first and then proceeds. describeResponse reads the body,
 * parses it as a server envelope, and may log the user out on a 401 or throw for error codes. Any
 * exception from proceeding or describing, including those thrown codes, is logged with its stack
 * trace and rethrown. Bodies are read as text only for JSON content; other types are summarised by
 * type and length.
 */
package app.http

import http.HttpClient
import app.control.LoginMgr
import errors.ExceptionUtils
import app.exceptions.ApiException2
import app.exceptions.ServerException
import logging.LogFormatter as FileLogger
import appconfig.AppConfig as HttpCallbackHolder
import resources.ResourceUtils
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.drabelia.mkbase.utils.JsonUtils
import com.yiqicheng.parental.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okio.Buffer
import java.io.IOException
import java.io.StringReader
import java.nio.charset.StandardCharsets

class LoggingInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // Taken before the request text is built, so the logged duration also covers describing
        // the request and reading the response body.
        val startTime = System.currentTimeMillis()
        // A failure while describing the request becomes a short message, so building the log text
        // never stops the call from proceeding.
        val reqStr = try {
            if (request == null) {
                "Request Url null"
            } else {
                var headerStr = "Empty!"
                try {
                    val headers = request.headers
                    if (headers.size > 0) {
                        headerStr = describeHeaders(headers)
                    }
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
                val header = headerStr.trimEnd()
                val params = describeRequest(request)
                // put the parameters on their own line unless the header text already ends with one
                val lineEnd = if (!header.endsWith("\n")) "\r\n" else ""
                "Request Url-->：${request.method} ${request.url} \r\nRequest Header-->：$header ${lineEnd}Request Parameters-->：$params \r\n"
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            "Request Url throwable " + e.localizedMessage
        }
        var response: Response? = null
        try {
            // describeResponse can throw ServerException or ApiException2 for envelope codes. The
            // catch below then closes the response, logs and rethrows, so an HTTP 200 reply whose
            // body carries code 500 still reaches the caller as an exception.
            response = chain.proceed(request)
            val responseStr = describeResponse(response)
            val endTime = System.currentTimeMillis()
            val time = "Request Duration-->：" + (endTime - startTime) + " ms"
            logMessage(request.url.toString(), reqStr + responseStr + time)
            return response
        }catch (e: Throwable)  {
            response?.close()
            val responseStr = "Response Result null,throwable = ${ExceptionUtils.stackTrace(e)}"
            val endTime = System.currentTimeMillis()
            val time = "Request Duration-->：" + (endTime - startTime) + " ms"
            logMessage(request.url.toString(), reqStr + responseStr + time)
            throw e
        }
    }

    /**
     * Each record is written on Dispatchers.IO through a fresh MainScope, so the interceptor
     * thread never waits for the file write. Whichever URL list matches, the same DEBUG record
     * tagged OkHttp is written.
     */
    private fun logMessage(url: String, msg: String) {
        try {
            if (HttpLogUrls.urlsFirst.contains(url)) {
                MainScope().launch(Dispatchers.IO) { FileLogger.write("DEBUG", "OkHttp", msg) }
                return
            } else if (HttpLogUrls.urlsSecond.contains(url)) {
                MainScope().launch(Dispatchers.IO) { FileLogger.write("DEBUG", "OkHttp", msg) }
                return
            }
            MainScope().launch(Dispatchers.IO) { FileLogger.write("DEBUG", "OkHttp", msg) }
        } catch (e: Throwable) {
            // logging must never break the request
        }
    }

    companion object {
        private val UTF8 = StandardCharsets.UTF_8;

        /**
         * Names are compared in lower case, so "Authorization: Bearer abc" is logged as
         * "Authorization: ██".
         */
        private val HIDDEN_HEADERS = setOf("authorization", "proxy-authorization", "cookie", "set-cookie")

        private fun describeHeaders(headers: Headers): String {
            val sb = StringBuilder()
            for (i in 0 until headers.size) {
                val name = headers.name(i)
                val value = if (HIDDEN_HEADERS.contains(name.lowercase())) "██" else headers.value(i)
                sb.append(name).append(": ").append(value).append("\n")
            }
            return sb.toString()
        }

        /**
         * Yields "Empty!" when there is no body, the body text is empty, or reading it failed.
         */
        private fun describeRequest(request: Request): String {
            val body = readRequestBody(request)
            return if (body != null && body.isNotEmpty()) {
                body
            } else {
                "Empty!"
            }
        }

        /**
         * Returns null for a missing body or a read failure. JSON bodies are read as text;
         * anything else becomes a contentType/contentLength summary.
         */
        private fun readRequestBody(request: Request): String? {
            val requestBody: RequestBody = request.body ?: return null
            try {
                // A multipart body is read in full only when every part's type contains
                // application/json or text/json. The first other part ends the scan with a summary
                // of the whole multipart body.
                if (requestBody is MultipartBody) {
                    for(part in requestBody.parts) {
                        if(part.body.contentType().toString().contains("application/json")) {
                            continue
                        } else if(part.body.contentType().toString().contains("text/json")) {
                            continue
                        } else {
                            val contentType = requestBody.contentType()
                            val contentLength = requestBody.contentLength()
                            return "contentType:$contentType,contentLength:$contentLength"
                        }
                    }
                    val buffer = Buffer()
                    requestBody.writeTo(buffer)
                    var charset = requestBody.contentType().charset(UTF8);
                    if (charset == null) charset = UTF8;
                    return buffer.readString(charset)
                } else {
                    // The empty JSON branches fall through to the size check. For example, a
                    // 42-byte application/x-www-form-urlencoded body returns
                    // "contentType:application/x-www-form-urlencoded,contentLength:42".
                    if(requestBody.contentType().toString().contains("application/json")) {
                        //提交json数据的
                    } else if(requestBody.contentType().toString().contains("text/json")) {
                        //提交json数据的
                    } else {
                        val contentType = requestBody.contentType()
                        val contentLength = requestBody.contentLength()
                        return "contentType:$contentType,contentLength:$contentLength"
                    }
                    // JSON bodies over 10000 bytes are summarised instead of read. An unknown
                    // length, reported as -1, passes this check and is read in full.
                    if (requestBody.contentLength() > 10000) {
                        val contentType = requestBody.contentType()
                        val contentLength = requestBody.contentLength()
                        return "contentType:$contentType,contentLength:$contentLength"
                    }
                    val buffer = Buffer()
                    requestBody.writeTo(buffer)
                    var charset = requestBody.contentType()?.charset(UTF8);
                    if (charset == null) charset = UTF8;
                    return buffer.readString(charset)
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
            return null
        }

        /**
         * Besides returning the response text, this may log the user out and may throw for
         * envelope codes, so it has to run after proceed and inside intercept's try.
         */
        private fun describeResponse(response: Response?): String {
            if (response == null) return "Response Result null"
            val body = readResponseBody(response)
            var rsp: com.drabelia.mkbase.http.Response<*>? = null
            // The logged body text is parsed leniently. Any parse failure is ignored, which leaves
            // rsp null so only the HTTP status is checked below.
            try {
                val gson = JsonUtils.gson
                val strBody = body
                val reader = JsonReader(StringReader(strBody))
                reader.isLenient = true
                rsp = gson.fromJson<com.drabelia.mkbase.http.Response<*>>(
                    reader, TypeToken.get(
                        com.drabelia.mkbase.http.Response::class.java
                    )
                )
            } catch (e: Throwable) {

            }
            // Either HTTP 401 or envelope code 401 logs the user out through LoginMgr, using the
            // top activity and the token-error string. The envelope code check still runs
            // afterwards.
            if (response.code == 401 || rsp != null && rsp.code == 401) {
                // fails if the login callback was never set up
                HttpCallbackHolder.callback
                val loginMgr = LoginMgr.instance
                val errorMsg = ResourceUtils.getString(R.string.need_login_tokenerror)
                loginMgr.logout(HttpClient.topActivity(), errorMsg)
            }
            if (rsp != null) {
                // Codes -1000099 and 200 pass. The listed 400 and 5xx codes become ServerException
                // and any other code becomes ApiException2, each carrying the envelope's message
                // and code.
                when (rsp.code) {
                    -1000099, 200 -> {}
                    400, 500, 502, 503, 504 -> {
                        val exception = ServerException(rsp.message)
                        exception.code = rsp.code
                        throw exception
                    }
                    else -> {
                        val exception = ApiException2(rsp.message)
                        exception.code = rsp.code
                        throw exception
                    }
                }
            }
            return "Response Result ${response.code} -->：$body \r\n"
        }

        /**
         * Non-JSON bodies are summarised by type and length. JSON bodies are buffered in full and
         * a clone of the buffer is decoded, so the source keeps its bytes and the caller can still
         * read the body.
         */
        private fun readResponseBody(rsp: Response): String {
            val body = rsp.body ?: return "Empty!"
            try {
                if (!body.contentType().toString().contains("application/json")
                    && !body.contentType().toString().contains("text/json")
                ) {
                    val contentType = body.contentType()
                    val contentLength = body.contentLength()
                    return "contentType:$contentType,contentLength:$contentLength"
                }
                val source = body.source()
                source.request(Long.MAX_VALUE)
                val buffer = source.buffer
                var charset = body.contentType()?.charset(UTF8);
                if (charset == null) charset = UTF8;
                // contentLength is -1 when unknown, so only a declared length of 0 yields
                // "Empty!"; a chunked JSON reply, for example, is still decoded.
                if (body.contentLength().toInt() != 0) return buffer.clone().readString(charset)
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
            return "Empty!"
        }
    }
}
