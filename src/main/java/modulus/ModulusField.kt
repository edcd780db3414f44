package modulus

import app.data.MultiRoleHolder

/**
 * Arithmetic in the prime field of integers modulo [modulus], with exponent and logarithm tables
 * built from the primitive element [generator]. Polynomials over the field are MultiRoleHolder
 * kind 10 (coefficients highest degree first); [zero] is the zero polynomial.
 */
class ModulusField(private val modulus: Int, generator: Int) {
    private val expTable = IntArray(modulus)
    private val logTable = IntArray(modulus)

    @JvmField
    val zero: MultiRoleHolder

    init {
        var x = 1
        for (i in 0 until modulus) {
            expTable[i] = x
            x = (x * generator) % modulus
        }
        for (i in 0 until modulus - 1) {
            logTable[expTable[i]] = i
        }
        zero = MultiRoleHolder(this, intArrayOf(0))
    }

    fun add(a: Int, b: Int): Int = (a + b) % modulus

    fun multiply(a: Int, b: Int): Int {
        if (a == 0 || b == 0) {
            return 0
        }
        return expTable[(logTable[a] + logTable[b]) % (modulus - 1)]
    }
}
