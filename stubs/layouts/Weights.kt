// Stand-in for androidx.compose.foundation.layout.LayoutWeightElement's constructor, which decompiled callers call
// directly (the class is internal to Kotlin): the same element RowScope/ColumnScope.weight(weight, fill) makes.
@file:Suppress("FunctionName")

package layouts

import androidx.compose.ui.Modifier

/** LayoutWeightElement(weight, fill), i.e. Modifier.weight(weight, fill) inside a Row or Column. */
fun LayoutWeightElement(weight: Float, fill: Boolean): Modifier = WeightElements.create(weight, fill)
