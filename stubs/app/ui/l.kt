// Stand-in for an R8-merged class of the menu and flow-layout code: the flow layout's item and row spacing (dp)
// and the content slot of a menu item.
@file:Suppress("unused")

package app.ui

import j1.DecompiledLambda
import j1.callComposable

object l {
    /** Horizontal spacing between items of a flow row, in dp. */
    @JvmField val c: Float = 8f

    /** Vertical spacing between flow rows, in dp. */
    @JvmField val d: Float = 8f

    /** Shows a (composer, changed) content lambda at this position. */
    @JvmStatic
    fun b(content: Any, composer: Any, changed: Int) {
        val inner = DecompiledLambda.content(content)
        callComposable(composer) { inner() }
    }
}
