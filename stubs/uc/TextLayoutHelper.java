// Stand-in for com.google.android.material.internal.CollapsingTextHelper under its renamed name (its typeface
// setter is private in the real class): the text helper a loaded font is applied to.
package uc;

import android.graphics.Typeface;

public interface TextLayoutHelper {
    /** Sets the typeface; true when it changed. */
    boolean applyTypeface(Typeface typeface);

    void recalculate(boolean force);
}
