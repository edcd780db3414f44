package app.net

/** A request for the network: its URL, cached copy, retry policy and debug markers. */
open class NetRequest(@JvmField val url: String) {
    /** The cached copy this request revalidates, if any. */
    @JvmField
    var cacheEntry: CacheEntry? = null

    @JvmField
    var retryPolicy: Any? = BackoffRetryPolicy()

    @JvmField
    val markers = ArrayList<String>()

    val timeoutMs: Int get() = (retryPolicy as? BackoffRetryPolicy)?.currentTimeoutMs ?: 2500

    open fun shouldRetryServerErrors(): Boolean = false

    open fun shouldRetryConnectionErrors(): Boolean = false

    fun addMarker(tag: String) {
        markers.add(tag)
    }

    class CacheEntry(@JvmField val etag: String?, @JvmField val lastModified: Long)

    override fun toString(): String = url
}
