// Stand-in for androidx.compose.foundation.layout.BoxKt (R8-renamed): the Box measure policy and an empty Box.
package h0;

import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;

public final class m_2 {
    private m_2() {
    }

    /** The measure policy of a Box with this content alignment. */
    public static MeasurePolicy d(Alignment alignment, boolean propagateMinConstraints) {
        return BoxKt.maybeCachedBoxMeasurePolicy(alignment, propagateMinConstraints);
    }

    /** Box(modifier) without content. */
    public static void a(Modifier modifier, Object composer, int changed) {
        BoxKt.Box(modifier, j1.ComposersKt.composerOf(composer), changed);
    }
}
