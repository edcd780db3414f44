// Stand-in for RxHttp (not served): an OutputStream that carries an extra value (for a file,
// its absolute path) back to the caller.
package rxhttp.wrapper.entity

import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream

class ExpandOutputStream<T>(val expand: T, private val os: OutputStream) : OutputStream() {
    override fun write(b: Int) = os.write(b)
    override fun write(b: ByteArray, off: Int, len: Int) = os.write(b, off, len)
    override fun flush() = os.flush()
    override fun close() = os.close()

    companion object {
        /** Opens file for writing (appending when append is true); expand is its absolute path. */
        @JvmStatic
        fun open(file: File, append: Boolean): ExpandOutputStream<String> =
            ExpandOutputStream(file.absolutePath, FileOutputStream(file, append))
    }
}
