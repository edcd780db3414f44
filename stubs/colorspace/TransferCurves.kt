// Stand-in for Compose's colorspace parametric transfer curves (internal to
// androidx.compose.ui.graphics.colorspace, R8-renamed): the ICC parametric curve of a
// TransferParameters and its inverse; the extended forms mirror negative values.
package colorspace

import androidx.compose.ui.graphics.colorspace.TransferParameters
import kotlin.math.pow

object TransferCurves {
    /** sRGB's curve. */
    @JvmField
    val standardParams = TransferParameters(2.4, 1 / 1.055, 0.055 / 1.055, 1 / 12.92, 0.04045)

    /** The same curve, used on values outside [0, 1] (extended sRGB). */
    @JvmField
    val extendedParams = standardParams

    /** Linear value -> encoded value (inverse of [decode]). */
    @JvmStatic
    fun encode(p: TransferParameters, x: Double): Double =
        if (x >= p.d * p.c) (x.pow(1.0 / p.gamma) - p.b) / p.a else x / p.c

    /** Encoded value -> linear value. */
    @JvmStatic
    fun decode(p: TransferParameters, x: Double): Double =
        if (x >= p.d) (p.a * x + p.b).pow(p.gamma) else p.c * x

    @JvmStatic
    fun encodeExtended(p: TransferParameters, x: Double): Double = Math.copySign(encode(p, Math.abs(x)), x)

    @JvmStatic
    fun decodeExtended(p: TransferParameters, x: Double): Double = Math.copySign(decode(p, Math.abs(x)), x)
}
