// Stand-in for androidx.compose.foundation.text.selection's LocalTextSelectionColors and TextSelectionColors'
// colours, which are value classes and so out of reach of Java under their own names.
package selection

import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.runtime.ProvidableCompositionLocal

object SelectionLocals {
    /** LocalTextSelectionColors. */
    @JvmField
    val LOCAL_SELECTION_COLORS: ProvidableCompositionLocal<TextSelectionColors> = LocalTextSelectionColors
}

object SelectionColors {
    /** The packed handle colour of [colors] (a TextSelectionColors). */
    @JvmStatic
    fun handleColor(colors: Any?): Long = (colors as TextSelectionColors).handleColor.value.toLong()
}
