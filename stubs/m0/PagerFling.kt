// Stand-in for Compose foundation's pager state and snapping constants (internal in the served library) under their
// R8-renamed names, as the pager's fling-target bound (app.melnelin.ScreenContentLambda kind 6) reads them: the
// layout info's orientation [LayoutInfo.e] and page size [LayoutInfo.b], the density [q], the page size with spacing
// [n], the current page offset in pixels [o] and whether a fling of [velocity] moves forward [u].
package m0

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.pager.PagerState

class b_2(private val state: PagerState, density: androidx.compose.ui.unit.Density) {
    class LayoutInfo(@JvmField val e: Orientation, @JvmField val b: Int)

    /** The density, with toPx of a dp value under its renamed name. */
    class Px(private val density: androidx.compose.ui.unit.Density) {
        fun i0(dp: Float): Float = with(density) { androidx.compose.ui.unit.Dp(dp).toPx() }
    }

    @JvmField val q = Px(density)

    fun l(): LayoutInfo = LayoutInfo(state.layoutInfo.orientation, state.layoutInfo.pageSize)

    fun n(): Float = (state.layoutInfo.pageSize + state.layoutInfo.pageSpacing).toFloat()

    fun o(): Float = state.currentPageOffsetFraction * n()

    fun u(velocity: Float): Boolean = if (state.layoutInfo.reverseLayout) velocity > 0f else velocity < 0f
}

/** The snapping position threshold (56 dp). */
object d0_2 {
    @JvmField val a: Float = 56f
}
