@file:Suppress("FunctionName", "UNCHECKED_CAST")

package app.melnelin

import android.content.Context
import androidx.compose.foundation.gestures.ScrollScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.SubcomposeMeasureScope
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection

// Hand-ons for the served libraries' R8-renamed members that ComposeScreenLambda's library kinds call, each to the
// public API that does the same (or to the stand-in the build has for an internal piece).

/** m2.c_2.b(modifier, content): the content laid out in [modifier]. */
fun m2.c_2.b(modifier: Modifier, content: r1.b_2, composer: j1.o_2, changed: Int) {
    val body = j1.DecompiledLambda.content(content)
    j1.callComposable(composer) { Box(modifier) { body() } }
}

/** The items of a context-menu builder, with the renamed add ([g]). */
class MenuItems(private val items: MutableList<Any?>) {
    fun g(item: Any?) {
        items.add(item)
    }
}

val s0.a_2.a: MenuItems get() = MenuItems(items)

/** OffsetMapping.originalToTransformed. */
fun OffsetMapping.b(offset: Int): Int = originalToTransformed(offset)

/**
 * The default items of a text field's context menu ([kind] 8): cut and paste while the field is editable, copy, and
 * select all, added to the builder it is given.
 */
class ContextMenuLambda(
    private val manager: b1.d1,
    private val scope: kotlinx.coroutines.CoroutineScope,
    private val context: Context,
    private val kind: Int,
) : Function1<s0.a_2, Unit> {
    override fun invoke(builder: s0.a_2) {
        val editable = manager.l.value as Boolean
        if (editable) builder.items.add(context.getString(android.R.string.cut))
        builder.items.add(context.getString(android.R.string.copy))
        if (editable) builder.items.add(context.getString(android.R.string.paste))
        builder.items.add(context.getString(android.R.string.selectAll))
    }
}

/** widgets.PlatformList(items, modifier): the list of platform guide rows (qj.i_2.c). */
fun qj.i_2.c(list: List<*>, modifier: Modifier, composer: j1.o_2, changed: Int) =
    j1.callComposable(composer) { widgets.PlatformList(list as List<app.platform.PlatformGuideItem>, modifier) }

/** MeasurePolicy.measure(measurables, constraints) in [scope]. */
fun MeasurePolicy.j(scope: MeasureScope, measurables: List<Measurable>, constraints: Long): MeasureResult =
    with(this) { scope.measure(measurables, Constraints(constraints)) }

/** SubcomposeMeasureScope.subcompose(slotId, content). */
fun SubcomposeMeasureScope.c0(slotId: Any?, content: r1.b_2): List<Measurable> =
    subcompose(slotId, j1.DecompiledLambda.content(content))

/** The slot writer's removal of [value] at [index]: the slot is cleared, and it must have held that value. */
fun j1.t_2.f(slots: j1.f2_2, index: Int, value: Any) {
    val previous = slots.slots[index]
    slots.slots[index] = null
    if (previous !== value) j1.t_2.d("Slot table is out of sync")
}

/** Density.roundToPx(dp). */
fun Density.K(dp: Dp): Int = dp.roundToPx()

/** Arrangement.Horizontal.spacing. */
fun Arrangement.Horizontal.a(): Dp = spacing

/** Arrangement.Horizontal.arrange(totalSize, sizes, layoutDirection, outPositions) in [density]. */
fun Arrangement.Horizontal.c(density: Density, totalSize: Int, sizes: IntArray, direction: LayoutDirection, out: IntArray) =
    with(this) { density.arrange(totalSize, sizes, direction, out) }

/** Collection<Int>.toIntArray(). */
fun hk.t_2.p0(list: Collection<Int>): IntArray = list.toIntArray()

/** ScrollScope.scrollBy(delta): what was consumed. */
fun ScrollScope.a(delta: Float): Float = scrollBy(delta)
