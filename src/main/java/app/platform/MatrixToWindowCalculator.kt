package app.platform

import android.view.View

/** Fills a 4x4 matrix (column-major floats) with the transform from a view's local space to its window. */
interface MatrixToWindowCalculator {
    fun mapMatrixFromView(view: View, localMatrix: FloatArray)
}
