package app.netutil

import app.net.NetRequest
import app.net.NetResponse
import com.android.volley.toolbox.a_2
import java.io.ByteArrayOutputStream
import java.io.InputStream

object NetUtils {
    /** A 304 answer: the cached body stands. */
    @JvmStatic
    fun notModifiedResponse(request: NetRequest, headers: List<Pair<String, String>>): NetResponse =
        NetResponse(304, null, true, headers)

    /** Reads the whole body ([length] is a size hint, -1 when unknown) with buffers from [pool]. */
    @JvmStatic
    fun readStreamBytes(input: InputStream, length: Int, pool: a_2): ByteArray {
        val out = ByteArrayOutputStream(if (length > 0) length else 1024)
        val buffer = pool.getBuf(1024)
        try {
            while (true) {
                val count = input.read(buffer)
                if (count == -1) break
                out.write(buffer, 0, count)
            }
            return out.toByteArray()
        } finally {
            input.close()
            pool.returnBuf(buffer)
        }
    }
}
