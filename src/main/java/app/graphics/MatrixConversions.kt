package app.graphics

import androidx.compose.ui.graphics.Matrix
import androidx.compose.ui.graphics.setFrom

object MatrixConversions {
    /** Writes the 2D [matrix] into the 4x4 [values]. */
    @JvmStatic
    fun setFrom(matrix: android.graphics.Matrix, values: FloatArray) = Matrix(values).setFrom(matrix)
}
