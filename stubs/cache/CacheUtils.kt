// Stand-in for okhttp3's R8-renamed internal Util constants used around its disk cache.
package cache

object CacheUtils {
    @JvmField
    val emptyBytes: ByteArray = okhttp3.internal.EMPTY_BYTE_ARRAY
}
