package arrays

/** Array copies with the argument order of kotlin's copyInto. */
object ArrayHelpers {
    /** Copies [source] elements [startIndex, endIndex) into [destination] at [destinationOffset]. */
    @JvmStatic
    fun copyRange(source: LongArray, destination: LongArray, destinationOffset: Int, startIndex: Int, endIndex: Int): LongArray =
        source.copyInto(destination, destinationOffset, startIndex, endIndex)
}
