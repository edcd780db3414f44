package app.common

import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.unit.IntSize

/**
 * An onSizeChanged callback that keeps one side of the measured size in [state]: kind 2 keeps
 * the height (e.g. of a header the content below is offset by), any other kind the width.
 */
class SizeChangedLambda(private val state: MutableIntState, private val kind: Int) : (IntSize) -> Unit {
    override fun invoke(size: IntSize) {
        state.intValue = if (kind == 2) size.height else size.width
    }
}
