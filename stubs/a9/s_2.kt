// Stand-in for an R8-merged restart lambda: recomposes PushHelper.Parent_layer with the arguments it was
// composed with (the scope updater's block).
package a9

import androidx.compose.runtime.e_2
import app.push.util.PushHelper

class s_2(
    private val modifier: androidx.compose.ui.Modifier,
    private val local: e_2,
    private val content: r1.b_2,
    private val changed: Int
) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, ignored: Any?): Any? {
        PushHelper.Parent_layer(modifier, local, content, j1.s_2.wrap(composer!!), j1.b_2.r(changed or 1))
        return Unit
    }
}
