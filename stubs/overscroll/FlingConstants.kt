// Stand-in for Compose foundation's fling-spline constants (R8-renamed): the platform scroll friction and the
// exponent of the spline fling distance, DecelerationRate / (DecelerationRate - 1) with
// DecelerationRate = ln(0.78) / ln(0.9).
package overscroll

import android.view.ViewConfiguration
import kotlin.math.ln

object FlingConstants {
    @JvmField
    val frictionFactor: Float = ViewConfiguration.getScrollFriction()

    @JvmField
    val exponentNumerator: Float = (ln(0.78) / ln(0.9)).toFloat()

    @JvmField
    val exponentDenominator: Float = exponentNumerator - 1f
}
