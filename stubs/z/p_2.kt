// Stand-in for androidx.compose.animation.core.AnimationVector (served, but its element access is internal)
// under its shrunk name: a fixed-size vector of floats. a = get, b = size, e = set.
package z

class p_2(size: Int) {
    private val values = FloatArray(size)

    fun a(index: Int): Float = values[index]

    fun b(): Int = values.size

    fun e(value: Float, index: Int) {
        values[index] = value
    }
}
