// Stand-in for an R8-merged restartable composable (c0.e_2.a) and its parameter holder (c0.c_2): re-runs the content
// the holder carries at the composer's position.
package c0

import androidx.compose.runtime.Composable

class c_2(@JvmField val content: @Composable () -> Unit)

class e_2 {
    fun a(content: c_2, composer: Any, changed: Int) = j1.callComposable(composer, content.content)
}
