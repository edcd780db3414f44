// Stand-in for androidx.compose.foundation.layout.PaddingValuesImpl's constructor (R8-renamed h0.p0_2), which
// decompiled callers call with plain dp floats: PaddingValues(start, top, end, bottom).
@file:Suppress("FunctionName")

package h0

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.Dp

/** PaddingValues(start.dp, top.dp, end.dp, bottom.dp). */
fun p0_2(start: Float, top: Float, end: Float, bottom: Float): PaddingValues =
    PaddingValues(Dp(start), Dp(top), Dp(end), Dp(bottom))
