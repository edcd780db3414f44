package reedsolomon

/**
 * A Galois field GF(size) built from a primitive polynomial, with the exp/log tables used for
 * multiplication; [generatorBase] is the first power of alpha of the code's generator polynomial.
 */
class ReedSolomonField(primitive: Int, @JvmField val size: Int, @JvmField val generatorBase: Int) {
    @JvmField
    val expTable = IntArray(size)

    @JvmField
    val logTable = IntArray(size)

    @JvmField
    val zero: ReedSolomonPoly

    @JvmField
    val one: ReedSolomonPoly

    init {
        var x = 1
        for (i in 0 until size) {
            expTable[i] = x
            x *= 2
            if (x >= size) {
                x = (x xor primitive) and (size - 1)
            }
        }
        for (i in 0 until size - 1) {
            logTable[expTable[i]] = i
        }
        zero = ReedSolomonPoly(this, intArrayOf(0))
        one = ReedSolomonPoly(this, intArrayOf(1))
    }

    /** coefficient * x^degree */
    fun buildMonomial(degree: Int, coefficient: Int): ReedSolomonPoly {
        require(degree >= 0)
        if (coefficient == 0) return zero
        val coefficients = IntArray(degree + 1)
        coefficients[0] = coefficient
        return ReedSolomonPoly(this, coefficients)
    }

    fun exp(a: Int): Int = expTable[a]

    fun log(a: Int): Int {
        require(a != 0)
        return logTable[a]
    }

    fun inverse(a: Int): Int {
        if (a == 0) throw ArithmeticException()
        return expTable[size - logTable[a] - 1]
    }

    fun multiply(a: Int, b: Int): Int {
        if (a == 0 || b == 0) return 0
        return expTable[(logTable[a] + logTable[b]) % (size - 1)]
    }

    companion object {
        /** The field of the MaxiCode / Aztec-style 6-bit codes: x^6 + x + 1. */
        @JvmField
        val MAXICODE_FIELD_64 = ReedSolomonField(0x43, 64, 1)

        /** The QR code field: x^8 + x^4 + x^3 + x^2 + 1. */
        @JvmField
        val QR_CODE_FIELD_256 = ReedSolomonField(0x011D, 256, 0)
    }
}
