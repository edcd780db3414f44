package network

/** Parsed outcome of a request: a result, or the error that stopped it. */
class NetResponse(
    @JvmField val result: Any?,
    @JvmField val error: Exception?,
    /** An early answer (e.g. from cache) that will be followed by the network answer. */
    @JvmField val intermediate: Boolean = false,
) {
    val isSuccess: Boolean get() = error == null
}
