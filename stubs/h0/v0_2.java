// Stand-in for androidx.compose.foundation.layout.RowKt (R8-renamed): rowMeasurePolicy.
package h0;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.layout.MeasurePolicy;

public final class v0_2 {
    private v0_2() {
    }

    public static MeasurePolicy a(Arrangement.Horizontal arrangement, Alignment.Vertical alignment, Object composer, int changed) {
        return RowKt.rowMeasurePolicy(arrangement, alignment, j1.ComposersKt.composerOf(composer), changed);
    }
}
