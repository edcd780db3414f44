// Stand-in for Compose's Density under an R8-renamed name whose density is read through a function: wraps the
// real Density.
package unit

import androidx.compose.ui.unit.Density

class DisplayDensity(private val real: Density) {
    fun density(): Float = real.density
}
