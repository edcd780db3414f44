// Stand-in for androidx.compose.foundation.layout (Arrangement, the Box/Row/Column measure policies) under the
// descriptive names the decompiled code uses; written once as h0.i_2, h0.m_2, h0.v0_2 and h0.r_2.
package layouts

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.Alignment
import androidx.compose.ui.layout.MeasurePolicy

object Arrangements {
    /** Arrangement.Start. */
    @JvmField val start: Arrangement.Horizontal = h0.i_2.a
    /** Arrangement.Top. */
    @JvmField val top: Arrangement.Vertical = h0.i_2.c
}

object BoxPolicies {
    /** The measure policy of a Box with this content alignment. */
    @JvmStatic
    fun boxMeasurePolicy(alignment: Alignment, propagateMinConstraints: Boolean): MeasurePolicy =
        h0.m_2.d(alignment, propagateMinConstraints)

    @JvmStatic
    fun policyFor(alignment: Alignment, propagateMinConstraints: Boolean): MeasurePolicy =
        h0.m_2.d(alignment, propagateMinConstraints)

    @JvmStatic
    fun measurePolicy(alignment: Alignment, propagateMinConstraints: Boolean): MeasurePolicy =
        h0.m_2.d(alignment, propagateMinConstraints)
}

object RowPolicies {
    /** rowMeasurePolicy(arrangement, alignment) with the caller's composer. */
    @JvmStatic
    fun rowMeasurePolicy(arrangement: Arrangement.Horizontal, alignment: Alignment.Vertical, composer: Any, changed: Int): MeasurePolicy =
        h0.v0_2.a(arrangement, alignment, composer, changed)
}

object ColumnPolicies {
    /** columnMeasurePolicy(arrangement, alignment) with the caller's composer. */
    @JvmStatic
    fun columnMeasurePolicy(arrangement: Arrangement.Vertical, alignment: Alignment.Horizontal, composer: Any, changed: Int): MeasurePolicy =
        h0.r_2.a(arrangement, alignment, composer, changed)
}
