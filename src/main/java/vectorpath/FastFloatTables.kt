package vectorpath

import java.math.BigInteger

/**
 * Tables for the fast decimal-to-float conversion of the path parser: exact float powers of ten
 * (1e0..1e10), and, for each decimal exponent q from -325 upward (index q + 325), the high 64 bits
 * of 5^q normalised to 128 bits (truncated for q >= 0, rounded up for q < 0).
 */
object FastFloatTables {
    @JvmField
    val POWERS_OF_TEN: FloatArray = FloatArray(11) { i -> "1e$i".toFloat() }

    @JvmField
    val MANTISSA_FACTORS: LongArray = LongArray(325 + 128) { index -> highBits(index - 325) }

    private fun highBits(q: Int): Long {
        val five = BigInteger.valueOf(5)
        val value: BigInteger = if (q >= 0) {
            val p = five.pow(q)
            val len = p.bitLength()
            if (len > 128) p.shiftRight(len - 128) else p.shiftLeft(128 - len)
        } else {
            val p = five.pow(-q)
            // 2^k / 5^-q with k chosen so the quotient has 128 bits, rounded up.
            val k = p.bitLength() + 127
            val qr = BigInteger.ONE.shiftLeft(k).divideAndRemainder(p)
            var z = qr[0]
            if (qr[1].signum() != 0) z = z.add(BigInteger.ONE)
            val len = z.bitLength()
            if (len > 128) z.shiftRight(len - 128) else z.shiftLeft(128 - len)
        }
        return value.shiftRight(64).toLong()
    }
}
