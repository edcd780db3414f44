// Stand-in for androidx.compose.foundation.layout's horizontal align element (HorizontalAlignElement, internal to
// Kotlin callers): builds the element ColumnScope.align(alignment) builds.
package layouts;

import androidx.compose.foundation.layout.HorizontalAlignElement;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;

public final class AlignElements {
    private AlignElements() {
    }

    /** The horizontal align element. */
    public static Modifier horizontal(Alignment.Horizontal alignment) {
        return new HorizontalAlignElement(alignment);
    }
}
