/*
 * Wraps another FontLoadCallback so that a successfully loaded typeface is first applied to a
 * given TextPaint through TextAppearance.applyToPaint, and only then is the wrapped callback told.
 * Failures are forwarded as they are and leave the paint with the typeface it already had.
 */
package app.font;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;

import sh.FontLoadCallback;

public final class FontApplyCallback extends FontLoadCallback {
    public final TextAppearance textAppearance;
    public final Context context;
    public final TextPaint textPaint;
    public final FontLoadCallback callback;

    public FontApplyCallback(TextAppearance textAppearance, Context context, TextPaint textPaint, FontLoadCallback fontLoadCallback) {
        this.textAppearance = textAppearance;
        this.context = context;
        this.textPaint = textPaint;
        this.callback = fontLoadCallback;
    }

    @Override
    public final void onFontRetrievalFailed(int i) {
        this.callback.onFontRetrievalFailed(i);
    }

    @Override
    public final void onFontRetrieved(Typeface typeface, boolean z) {
        // Applying first means the wrapped callback sees a paint that already carries the new
        // typeface, size and spacing.
        this.textAppearance.applyToPaint(this.context, this.textPaint, typeface);
        this.callback.onFontRetrieved(typeface, z);
    }
}
