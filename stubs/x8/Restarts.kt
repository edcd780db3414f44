// Stand-in for an R8-merged restartable composable (x8.w_2.l) and its parameter holder (x8.x_2): re-runs the
// content the holder carries at the composer's position.
package x8

import androidx.compose.runtime.Composable

class x_2(@JvmField val content: @Composable () -> Unit)

object w_2 {
    @JvmStatic
    fun l(holder: x_2, composer: Any, changed: Int) = j1.callComposable(composer, holder.content)
}
