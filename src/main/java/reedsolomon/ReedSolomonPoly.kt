package reedsolomon

/**
 * A polynomial over a [ReedSolomonField]; coefficients run from the highest power down to the
 * constant term, with leading zeros dropped.
 */
class ReedSolomonPoly(private val field: ReedSolomonField, coefficients: IntArray) {
    private val coefficients: IntArray

    init {
        require(coefficients.isNotEmpty())
        val length = coefficients.size
        if (length > 1 && coefficients[0] == 0) {
            var firstNonZero = 1
            while (firstNonZero < length && coefficients[firstNonZero] == 0) firstNonZero++
            this.coefficients = if (firstNonZero == length) {
                intArrayOf(0)
            } else {
                coefficients.copyOfRange(firstNonZero, length)
            }
        } else {
            this.coefficients = coefficients
        }
    }

    fun degree(): Int = coefficients.size - 1

    fun isZero(): Boolean = coefficients[0] == 0

    /** Coefficient of x^degree. */
    fun coefficient(degree: Int): Int = coefficients[coefficients.size - 1 - degree]

    fun evaluateAt(a: Int): Int {
        if (a == 0) return coefficient(0)
        if (a == 1) {
            var result = 0
            for (c in coefficients) result = result xor c
            return result
        }
        var result = coefficients[0]
        for (i in 1 until coefficients.size) {
            result = field.multiply(a, result) xor coefficients[i]
        }
        return result
    }

    fun addOrSubtract(other: ReedSolomonPoly): ReedSolomonPoly {
        if (isZero()) return other
        if (other.isZero()) return this
        var smaller = coefficients
        var larger = other.coefficients
        if (smaller.size > larger.size) {
            val tmp = smaller
            smaller = larger
            larger = tmp
        }
        val sum = IntArray(larger.size)
        val diff = larger.size - smaller.size
        System.arraycopy(larger, 0, sum, 0, diff)
        for (i in diff until larger.size) {
            sum[i] = smaller[i - diff] xor larger[i]
        }
        return ReedSolomonPoly(field, sum)
    }

    fun multiplyPoly(other: ReedSolomonPoly): ReedSolomonPoly {
        if (isZero() || other.isZero()) return field.zero
        val a = coefficients
        val b = other.coefficients
        val product = IntArray(a.size + b.size - 1)
        for (i in a.indices) {
            for (j in b.indices) {
                product[i + j] = product[i + j] xor field.multiply(a[i], b[j])
            }
        }
        return ReedSolomonPoly(field, product)
    }

    fun multiplyScalar(scalar: Int): ReedSolomonPoly {
        if (scalar == 0) return field.zero
        if (scalar == 1) return this
        return ReedSolomonPoly(field, IntArray(coefficients.size) { field.multiply(coefficients[it], scalar) })
    }

    fun multiplyByMonomial(degree: Int, coefficient: Int): ReedSolomonPoly {
        require(degree >= 0)
        if (coefficient == 0) return field.zero
        val product = IntArray(coefficients.size + degree)
        for (i in coefficients.indices) {
            product[i] = field.multiply(coefficients[i], coefficient)
        }
        return ReedSolomonPoly(field, product)
    }
}
