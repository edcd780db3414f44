/*
 * Receives the outcome of an asynchronous font load and applies it to the TextLayoutHelper held in
 * the target's payload. On success the loaded typeface is used, and on failure the fallback
 * typeface given at construction. In both cases the layout is recalculated only when applyTypeface
 * reports a change, and once cancelled is set both callbacks return without doing anything.
 */
package app.font;

import android.graphics.Typeface;

import app.main.TypedWrapper;
import sh.FontLoadCallback;
import uc.TextLayoutHelper;

public final class TypefaceApplyCallback extends FontLoadCallback {
    public boolean cancelled;
    public final Typeface fallbackTypeface;
    public final TypedWrapper target;

    public TypefaceApplyCallback(TypedWrapper typedWrapper, Typeface typeface) {
        this.fallbackTypeface = typeface;
        this.target = typedWrapper;
    }

    @Override
    public final void onFontRetrievalFailed(int i) {
        if (this.cancelled) {
            return;
        }
        // The payload is cast on every callback, so it must hold a TextLayoutHelper by the time
        // any result arrives.
        TextLayoutHelper helper = (TextLayoutHelper) this.target.payload;
        if (helper.applyTypeface(this.fallbackTypeface)) {
            helper.recalculate(false);
        }
    }

    @Override
    public final void onFontRetrieved(Typeface typeface, boolean z) {
        if (this.cancelled) {
            return;
        }
        TextLayoutHelper helper = (TextLayoutHelper) this.target.payload;
        if (helper.applyTypeface(typeface)) {
            helper.recalculate(false);
        }
    }
}
