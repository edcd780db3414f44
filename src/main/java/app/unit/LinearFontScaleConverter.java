/*
 * Converts sizes by one multiplicative font scale: scale multiplies and unscale divides, so they
 * undo each other up to float rounding. For example, with 1.5, 10 scales to 15 and 15 unscales to
 * 10.
 */
package app.unit;

import app.support.ScaleConverter;
import logging.LogFormatter;

public final class LinearFontScaleConverter implements ScaleConverter {
    public final float fontScale;

    @Override // app.support.ScaleConverter
    public final float unscale(float sp) {
        return sp / this.fontScale;
    }

    @Override // app.support.ScaleConverter
    public final float scale(float sp) {
        return sp * this.fontScale;
    }

    public LinearFontScaleConverter(float fontScale) {
        this.fontScale = fontScale;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LinearFontScaleConverter)) {
            return false;
        }
        // Float.compare treats NaN as equal to NaN and 0.0 as unequal to -0.0, matching
        // Float.hashCode.
        return Float.compare(this.fontScale, ((LinearFontScaleConverter) other).fontScale) == 0;
    }

    @Override
    public final int hashCode() {
        return Float.hashCode(this.fontScale);
    }

    @Override
    public final String toString() {
        return LogFormatter.endWithFloat(new StringBuilder("LinearFontScaleConverter(fontScale="), this.fontScale, ')');
    }
}
