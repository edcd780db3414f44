package reedsolomon

/** A received word has more errors than its error-correction codewords can fix. */
class RsDecodeException(message: String) : Exception(message)
