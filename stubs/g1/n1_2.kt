// Stand-in for a restartable material3 composable's recompose lambda (R8-renamed): [a] runs the composable it
// restarts with the composer it is given.
package g1

import androidx.compose.runtime.Composable

class n1_2(private val content: @Composable () -> Unit) {
    fun a(changed: Int, composer: Any) = j1.callComposable(composer, content)
}
