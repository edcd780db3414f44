// Stand-in for androidx.compose.animation.core.AnimationVectorsKt (served) under its shrunk name:
// g = newInstance, a new zeroed vector of the same size; j = Float.VectorConverter.
package z

import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.TwoWayConverter
import androidx.compose.animation.core.VectorConverter

object d_2 {
    /** Float.VectorConverter. */
    @JvmField
    val j: TwoWayConverter<Float, AnimationVector1D> = Float.VectorConverter

    @JvmStatic
    fun g(vector: p_2): p_2 = p_2(vector.b())
}
