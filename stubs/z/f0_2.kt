// Stand-in for a restartable animation composable's recompose lambda (R8-renamed): [a] runs the composable it
// restarts with the composer it is given.
package z

import androidx.compose.runtime.Composable

class f0_2(private val content: @Composable () -> Unit) {
    fun a(changed: Int, composer: Any) = j1.callComposable(composer, content)
}
