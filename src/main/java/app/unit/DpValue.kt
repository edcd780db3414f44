package app.unit

import androidx.compose.ui.unit.Dp

/** A length in dp (Compose's Dp). */
typealias DpValue = Dp

/** Whether two dp values are the same; unlike ==, NaN (unspecified) equals NaN, as Dp's equality does. */
fun Dp.Companion.areEqual(first: Float, second: Float): Boolean = java.lang.Float.compare(first, second) == 0
