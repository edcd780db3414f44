/*
 * Text view that, each time a text appearance is applied, also sets the line height from that
 * appearance when the theme's textAppearanceLineHeightEnabled check passes.
 * resolveDimensionPixelSize tries the given attribute indices in order and returns the first
 * non-negative pixel size, resolving theme references along the way.
 */
package widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

import com.yiqicheng.parental.R;

import app.push.util2.PushUtils;


public final class LineHeightTextView extends AppCompatTextView {
    public LineHeightTextView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    // Returns the first non-negative dimension among the given indices; type 2 is a theme attribute reference.
    public static int resolveDimensionPixelSize(Context context, TypedArray typedArray, int... iArr) {
        // -1 stands for "not found"; the loop stops at the first index that gives a value of zero
        // or more.
        int i = -1;
        for (int i2 = 0; i2 < iArr.length && i < 0; i2++) {
            int i3 = iArr[i2];
            TypedValue typedValue = new TypedValue();
            // An index with no value, or one holding a plain value, is read directly with -1 as
            // the fallback.
            if (!typedArray.getValue(i3, typedValue) || typedValue.type != 2) {
                i = typedArray.getDimensionPixelSize(i3, -1);
            } else {
                // The reference is resolved against the current theme, and the temporary array is
                // recycled right after reading.
                TypedArray obtainStyledAttributes = context.getTheme().obtainStyledAttributes(new int[]{typedValue.data});
                i = obtainStyledAttributes.getDimensionPixelSize(0, -1);
                obtainStyledAttributes.recycle();
            }
        }
        return i;
    }

    @Override
    public final void setTextAppearance(Context context, int i) {
        super.setTextAppearance(context, i);
        if (PushUtils.getThemeBoolean(context, R.attr.textAppearanceLineHeightEnabled, true)) {
            TypedArray obtainStyledAttributes = context.getTheme().obtainStyledAttributes(i, R.styleable.MaterialTextAppearance);
            // Index 1 is tried before index 2, so a valid size at index 1 wins.
            int resolveDimensionPixelSize = resolveDimensionPixelSize(getContext(), obtainStyledAttributes, 1, 2);
            obtainStyledAttributes.recycle();
            // A negative result keeps whatever line height the base class applied.
            if (resolveDimensionPixelSize >= 0) {
                setLineHeight(resolveDimensionPixelSize);
            }
        }
    }
}
