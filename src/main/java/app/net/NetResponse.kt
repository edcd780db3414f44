package app.net

/** Status, body and headers of a network response. */
class NetResponse(
    @JvmField val statusCode: Int,
    @JvmField val data: ByteArray?,
    @JvmField val notModified: Boolean,
    @JvmField val allHeaders: List<Pair<String, String>>?,
)
