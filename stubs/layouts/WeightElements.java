// Stand-in for androidx.compose.foundation.layout's weight modifier element (LayoutWeightElement, internal to
// Kotlin callers): builds the element RowScope/ColumnScope.weight(weight, fill) builds.
package layouts;

import androidx.compose.foundation.layout.LayoutWeightElement;
import androidx.compose.ui.Modifier;

public final class WeightElements {
    private WeightElements() {
    }

    /** The weight element (weight > 0). */
    public static Modifier create(float weight, boolean fill) {
        if (!(weight > 0.0f)) {
            throw new IllegalArgumentException("invalid weight " + weight + "; must be greater than zero");
        }
        return new LayoutWeightElement(weight, fill);
    }
}
