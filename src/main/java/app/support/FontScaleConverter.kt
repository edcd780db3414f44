/*
 * Converts between sp and dp through two paired lookup tables. toDp passes the value to
 * AppUtils.interpolate with fromSpValues as the source table and toDpValues as the target, and
 * toSp swaps the two tables. Equality, hashing and toString all go by array contents, so
 * converters built from equal tables count as equal.
 */
package app.support

import java.util.Arrays

class FontScaleConverter(fromSpValues: FloatArray, toDpValues: FloatArray) : ScaleConverter {

    val fromSpValues: FloatArray
    val toDpValues: FloatArray

    /**
     * Both tables must be nonempty and of equal length, because index i of one pairs with index i
     * of the other. The arrays are kept as given, not copied.
     */
    init {
        if (fromSpValues.isEmpty() || fromSpValues.size != toDpValues.size) {
            throw IllegalArgumentException("Array lengths must match and be nonzero")
        }
        this.fromSpValues = fromSpValues
        this.toDpValues = toDpValues
    }

    override fun toSp(dp: Float): Float {
        return AppUtils.interpolate(dp, toDpValues, fromSpValues)
    }

    override fun toDp(sp: Float): Float {
        return AppUtils.interpolate(sp, fromSpValues, toDpValues)
    }

    override fun equals(o: Any?): Boolean {
        if (this === o) {
            return true
        }
        if (o == null || javaClass != o.javaClass) {
            return false
        }
        val another = o as FontScaleConverter
        return fromSpValues.contentEquals(another.fromSpValues)
                && toDpValues.contentEquals(another.toDpValues)
    }

    override fun hashCode(): Int {
        var result = fromSpValues.contentHashCode()
        result = 31 * result + toDpValues.contentHashCode()
        return result
    }

    override fun toString(): String {
        return "FontScaleConverter{" +
                "fromSpValues=" + Arrays.toString(fromSpValues) +
                ", toDpValues=" + Arrays.toString(toDpValues) +
                '}'
    }
}
