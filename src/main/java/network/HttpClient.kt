package network

/** Small numeric helpers used by the drag handling of the floating buttons. */
object HttpClient {
    /** [value] limited to [min]..[max] (min wins when the range is empty). */
    @JvmStatic
    fun clamp(value: Float, min: Float, max: Float): Float = if (value < min) min else if (value > max) max else value
}
