package app.graphics

import androidx.compose.ui.graphics.Matrix

/** Operations on a 4x4 matrix kept as 16 floats. */
object MatrixOps {
    @JvmStatic
    fun reset(values: FloatArray) = Matrix(values).reset()

    @JvmStatic
    fun translate(values: FloatArray, x: Float, y: Float) = Matrix(values).translate(x, y, 0f)
}
