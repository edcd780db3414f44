// Stand-in for Compose's colorspace transfer function (androidx.compose.ui.graphics.colorspace
// DoubleFunction, R8-renamed): maps one colour component value to another.
package colorspace

fun interface TransferFunction {
    fun a(value: Double): Double
}
