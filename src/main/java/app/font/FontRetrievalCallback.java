/*
 * Adapts the platform ResourcesCompat font callback to FontLoadCallback for one TextAppearance.
 * Both outcomes set fontLoaded before notifying, so later loadTypeface calls return the stored
 * typeface instead of loading again.
 */
package app.font;

import android.graphics.Typeface;

import androidx.core.content.res.ResourcesCompat;

import sh.FontLoadCallback;

public final class FontRetrievalCallback extends ResourcesCompat.FontCallback {
    public final TextAppearance textAppearance;
    public final FontLoadCallback callback;

    public FontRetrievalCallback(TextAppearance textAppearance, FontLoadCallback fontLoadCallback) {
        this.textAppearance = textAppearance;
        this.callback = fontLoadCallback;
    }

    @Override
    public final void onFontRetrievalFailed(int i) {
        this.textAppearance.fontLoaded = true;
        this.callback.onFontRetrievalFailed(i);
    }

    @Override
    public final void onFontRetrieved(Typeface typeface) {
        TextAppearance textAppearance = this.textAppearance;
        // The retrieved font is restyled with textStyle and stored before forwarding. False is
        // passed as the second flag, unlike loadFontAsync, which passes true when the font was
        // already resolved.
        textAppearance.typeface = Typeface.create(typeface, textAppearance.textStyle);
        textAppearance.fontLoaded = true;
        this.callback.onFontRetrieved(textAppearance.typeface, false);
    }
}
