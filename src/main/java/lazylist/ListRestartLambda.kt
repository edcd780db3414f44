package lazylist

import androidx.compose.foundation.OverscrollEffect
import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.Alignment
import app.util.AppHelpers
import androidx.compose.ui.Modifier

/**
 * Restart block of AppHelpers.LazyListContent: replays the call with the same arguments and the
 * caller's changed flags, bit 0 forced in the first set.
 */
class ListRestartLambda(
    private val modifier: Modifier,
    private val state: LazyListState,
    private val spec: Arrangement.Vertical,
    private val padding: PaddingValues,
    private val flingBehavior: FlingBehavior,
    private val userScrollEnabled: Boolean,
    private val overscrollEffect: OverscrollEffect,
    private val verticalSpec: Alignment.Vertical,
    private val horizontalSpec: Alignment.Horizontal,
    private val content: kotlin.jvm.functions.Function1<*, *>,
    private val changed: Int,
    private val changed1: Int,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, ignored: Any?): Any? {
        AppHelpers.LazyListContent(
            modifier, state, spec, padding, flingBehavior, userScrollEnabled, overscrollEffect, verticalSpec,
            horizontalSpec, content, composer as runtime.Composer, j1.b_2.r(changed or 1), j1.b_2.r(changed1)
        )
        return Unit
    }
}
