// Stand-in for an R8-merged effect lambda (kind 1): the DisposableEffect of a remembered ContentHolder, which
// clears the held content when the holder leaves the composition.
package wa

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import holder.ContentHolder

class k(private val holder: Any?, private val kind: Int) : Function1<DisposableEffectScope, DisposableEffectResult> {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        val held = holder as? ContentHolder
        return object : DisposableEffectResult {
            override fun dispose() {
                if (kind == 1) held?.content = null
            }
        }
    }
}
