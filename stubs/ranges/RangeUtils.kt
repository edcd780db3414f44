// Stand-in for R8-renamed kotlin.ranges helpers (`ranges.RangeUtils`).
package ranges

object RangeUtils {
    @JvmStatic fun coerceIn(value: Int, minimumValue: Int, maximumValue: Int): Int = value.coerceIn(minimumValue, maximumValue)
}
