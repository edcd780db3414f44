// Stand-in for androidx.compose.animation.core.AnimationVectorsKt (served) under its shrunk name:
// g = newInstance, a new zeroed vector of the same size.
package z

object d_2 {
    @JvmStatic
    fun g(vector: p_2): p_2 = p_2(vector.b())
}
