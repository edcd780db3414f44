package streamcopy

import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

object StreamCopier {
    /** Copies [input] to [output]; after each chunk [progress] gets the number of bytes copied so far. */
    @JvmStatic
    @Throws(IOException::class)
    fun copy(input: InputStream, output: OutputStream, progress: ((Long) -> Unit)?) {
        val buffer = ByteArray(8 * 1024)
        var copied = 0L
        while (true) {
            val read = input.read(buffer)
            if (read == -1) break
            output.write(buffer, 0, read)
            copied += read
            progress?.invoke(copied)
        }
        output.flush()
    }
}
