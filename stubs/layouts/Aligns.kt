// Stand-in for androidx.compose.foundation.layout.HorizontalAlignElement's constructor, which decompiled callers call
// directly (the class is internal to Kotlin): the same element ColumnScope.align(alignment) makes.
@file:Suppress("FunctionName")

package layouts

import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/** HorizontalAlignElement(alignment), i.e. Modifier.align(alignment) inside a Column. */
fun HorizontalAlignElement(alignment: Alignment.Horizontal): Modifier = AlignElements.horizontal(alignment)
