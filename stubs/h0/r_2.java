// Stand-in for androidx.compose.foundation.layout.ColumnKt (R8-renamed): columnMeasurePolicy.
package h0;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.layout.MeasurePolicy;

public final class r_2 {
    private r_2() {
    }

    public static MeasurePolicy a(Arrangement.Vertical arrangement, Alignment.Horizontal alignment, Object composer, int changed) {
        return ColumnKt.columnMeasurePolicy(arrangement, alignment, j1.ComposersKt.composerOf(composer), changed);
    }
}
