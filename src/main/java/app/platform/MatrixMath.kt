package app.platform

import androidx.compose.ui.graphics.Matrix

object MatrixMath {
    /** [target] becomes [other] × [target]: [other] applies before what [target] held. */
    @JvmStatic
    fun preTransform(target: FloatArray, other: FloatArray) {
        val product = Matrix(other.copyOf())
        product.timesAssign(Matrix(target))
        product.values.copyInto(target)
    }
}
