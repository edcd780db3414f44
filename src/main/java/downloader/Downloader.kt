package downloader

import android.net.Uri
import android.os.StatFs
import java.io.File
import java.io.IOException
import java.io.InputStream

/** Loads an image's bytes over the network; networkPolicy holds the cache bit flags. */
interface Downloader {
    @Throws(IOException::class)
    fun load(uri: Uri, networkPolicy: Int): Response
}

/** A downloaded body: the caller owns and closes stream. cached is true when it came from the HTTP cache. */
class Response(
    @JvmField val stream: InputStream,
    @JvmField val contentLength: Long,
    @JvmField val cached: Boolean
)

/** An HTTP answer of 300 or above; the message is "code reason". */
class ResponseException(
    message: String,
    @JvmField val networkPolicy: Int,
    @JvmField val responseCode: Int
) : IOException(message)

object DiskCacheUtils {
    private const val MIN_DISK_CACHE_SIZE = 5L * 1024 * 1024
    private const val MAX_DISK_CACHE_SIZE = 50L * 1024 * 1024

    /** 2% of the space of dir's file system, kept between 5 MB and 50 MB; 5 MB when it can't be read. */
    @JvmStatic
    fun calculateDiskCacheSize(dir: File): Long {
        var size = MIN_DISK_CACHE_SIZE
        try {
            val statFs = StatFs(dir.absolutePath)
            size = statFs.blockCountLong * statFs.blockSizeLong / 50
        } catch (ignored: IllegalArgumentException) {
        }
        return size.coerceIn(MIN_DISK_CACHE_SIZE, MAX_DISK_CACHE_SIZE)
    }
}
