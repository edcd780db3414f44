// Stand-in for Compose text's R8-renamed ceilToIntPx (`rounding.RoundingUtils`).
package rounding

import kotlin.math.ceil
import kotlin.math.roundToInt

object RoundingUtils {
    /** Rounds a pixel width up to the next whole pixel. */
    @JvmStatic fun toIntPx(value: Float): Int = ceil(value).roundToInt()
}
