// Stand-in for androidx.compose.ui.graphics.toComposePathEffect under its R8-renamed name (k).
package c2

import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.toComposePathEffect

/** An android.graphics.PathEffect as a Compose PathEffect. */
fun k(effect: android.graphics.PathEffect): PathEffect = effect.toComposePathEffect()
