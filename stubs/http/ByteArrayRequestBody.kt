// Stand-in for OkHttp 3's byte-array RequestBody (RequestBody.create(MediaType, byte[]), R8-renamed): the first
// [byteCount] bytes of [bytes] sent with [type], on the served OkHttp 4 RequestBody.
package http

import okio.BufferedSink

class ByteArrayRequestBody(
    private val type: MediaType?,
    private val byteCount: Int,
    private val bytes: ByteArray
) : okhttp3.RequestBody() {
    override fun contentType(): okhttp3.MediaType? = type?.real

    override fun contentLength(): Long = byteCount.toLong()

    override fun writeTo(sink: BufferedSink) {
        sink.write(bytes, 0, byteCount)
    }
}
