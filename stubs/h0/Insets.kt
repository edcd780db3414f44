// Stand-in for androidx.compose.foundation.layout under R8-renamed names: WindowInsets (WindowInsets), the union of two insets
// (z_2), and internals of the library read by merged lambdas: the offset modifier nodes (l0_2 and n0_2: offsets in
// dp, l0_2.r / n0_2.t place relative to the layout direction; m0_2: an offset computed in pixels, q places relative
// to the layout direction) and the effect results that undo what an effect did (f1_2).
package h0

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.union
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.ui.unit.Density
import android.view.View

/** first.union(second). */
fun z_2(first: WindowInsets, second: WindowInsets): WindowInsets = first.union(second)

/** Offset by ([p], [q]) dp; [r]: mirrored in right-to-left layouts. */
class l0_2(@JvmField var p: Float, @JvmField var q: Float, @JvmField var r: Boolean)

/** Offset by the pixels [p] gives (an IntOffset as r3.j_2); [q]: mirrored in right-to-left layouts. */
class m0_2(@JvmField var p: (Density) -> Any?, @JvmField var q: Boolean)

/** Offset by ([p], [q]) dp; [t]: mirrored in right-to-left layouts. */
class n0_2(@JvmField var p: Float, @JvmField var q: Float, @JvmField var t: Boolean)

/**
 * What leaving an effect undoes: kind 0 releases the insets listeners of [owner] (a g1_2) from [value] (its View)
 * once no user is left; kind 1 marks the key [value] as composed again in the lazy state holder [owner] (an l0.r0_2).
 */
class f1_2(@JvmField val kind: Int, @JvmField val owner: Any?, @JvmField val value: Any?) : DisposableEffectResult {
    override fun dispose() {
        when (kind) {
            0 -> {
                val holder = owner as g1_2
                val view = value as View
                holder.t--
                if (holder.t == 0) {
                    androidx.core.view.ViewCompat.setOnApplyWindowInsetsListener(view, null)
                    androidx.core.view.ViewCompat.setWindowInsetsAnimationCallback(view, null)
                    view.removeOnAttachStateChangeListener(holder.u)
                }
            }
            else -> (owner as l0.r0_2).d.add(value)
        }
    }
}
