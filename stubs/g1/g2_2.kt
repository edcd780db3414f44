// Stand-in for a material3 merged DisposableEffect result under its R8-renamed name: id 2 and 4 release the
// l0.r_2 / l0.b0_2 state given when the effect leaves the composition.
package g1

import androidx.compose.runtime.DisposableEffectResult

class g2_2(private val target: Any?, private val id: Int) : DisposableEffectResult {
    override fun dispose() {
        when (id) {
            2, 4 -> (target as l0.r_2).onDispose()
        }
    }
}
