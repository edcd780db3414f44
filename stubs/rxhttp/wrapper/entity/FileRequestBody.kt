// Stand-in for RxHttp (not served): a request body that streams a file from a byte offset.
package rxhttp.wrapper.entity

import okhttp3.MediaType
import okhttp3.RequestBody
import okio.BufferedSink
import okio.source
import java.io.File
import java.io.FileInputStream

class FileRequestBody(
    private val file: File,
    private val skipSize: Long = 0L,
    private val mediaType: MediaType? = null,
) : RequestBody() {
    override fun contentType(): MediaType? = mediaType

    override fun contentLength(): Long = maxOf(0L, file.length() - skipSize)

    override fun writeTo(sink: BufferedSink) {
        FileInputStream(file).use { input ->
            if (skipSize > 0) input.skip(skipSize)
            input.source().use { sink.writeAll(it) }
        }
    }
}
