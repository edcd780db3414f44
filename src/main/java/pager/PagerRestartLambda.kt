package pager

import androidx.compose.foundation.OverscrollEffect
import androidx.compose.foundation.gestures.TargetedFlingBehavior
import androidx.compose.foundation.gestures.snapping.SnapPosition
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.pager.PageSize
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import app.util.AppHelpers
import androidx.compose.ui.Modifier

/**
 * Restart block of AppHelpers.HorizontalLazyRow: replays the call with the same arguments and the
 * caller's changed flags, bit 0 forced in the first set.
 */
class PagerRestartLambda(
    private val modifier: Modifier,
    private val state: PagerState,
    private val contentPadding: PaddingValues,
    private val flingBehavior: TargetedFlingBehavior,
    private val userScrollEnabled: Boolean,
    private val overscrollEffect: OverscrollEffect,
    private val pageSpacing: Float,
    private val pageSize: PageSize,
    private val connection: NestedScrollConnection,
    private val horizontalAlignment: Alignment.Horizontal,
    private val snapPosition: SnapPosition,
    private val pageContent: ComposableLambda,
    private val changed: Int,
    private val changed1: Int,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, ignored: Any?): Any? {
        AppHelpers.HorizontalLazyRow(
            modifier, state, contentPadding, flingBehavior, userScrollEnabled, overscrollEffect, pageSpacing,
            pageSize, connection, horizontalAlignment, snapPosition, pageContent, composer as runtime.Composer,
            j1.b_2.r(changed or 1), j1.b_2.r(changed1)
        )
        return Unit
    }
}
