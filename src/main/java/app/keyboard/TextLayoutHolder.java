/*
 * Caches a text layout request for one text, style and font setup, rebuilding it only when needed.
 * updateLayout keeps the cached RequestBuilder2 if the layout direction equals the last one and
 * the builder is not stale. Otherwise it resolves the style defaults for the new direction and
 * creates a new builder. The constructor fixes maxLines, minLines, overflow and placeholders, and
 * it ignores its flags argument.
 */
package app.keyboard;

import java.util.List;

import cache.RequestBuilder2;
import collectionutil.CollectionConstants;
import app.screenshot.log.TypefaceProvider;
import androidx.compose.ui.text.AnnotatedString;
import text.TextLayoutUtils;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.LayoutDirection;

public final class TextLayoutHolder {
    public RequestBuilder2 cachedLayout;
    /**
     * Despite its name, this holds the last layout direction, which updateLayout compares by
     * reference.
     */
    public LayoutDirection lastConstraints;
    public final AnnotatedString text;
    public final TextStyle textStyle;
    public final int maxLines;
    public final int minLines;
    public final boolean softWrap;
    public final int overflow;
    public final Density density;
    public final TypefaceProvider fontFamilyResolver;
    public final List placeholders;

    public TextLayoutHolder(AnnotatedString text, TextStyle textStyle, boolean softWrap, Density density,
                            TypefaceProvider fontFamilyResolver, int flags) {
        this.text = text;
        this.textStyle = textStyle;
        this.maxLines = Integer.MAX_VALUE;
        this.minLines = 1;
        this.softWrap = softWrap;
        this.overflow = 1;
        this.density = density;
        this.fontFamilyResolver = fontFamilyResolver;
        this.placeholders = CollectionConstants.EMPTY_LIST;
    }

    public final void updateLayout(LayoutDirection layoutDirection) {
        RequestBuilder2 layout = this.cachedLayout;
        // The first call always builds a layout because cachedLayout starts as null; a direction
        // change or a stale builder also forces a rebuild.
        if (layout == null || layoutDirection != this.lastConstraints || layout.isStale()) {
            this.lastConstraints = layoutDirection;
            TextStyle resolvedStyle = TextLayoutUtils.resolveDefaults(textStyle, layoutDirection);
            layout = new RequestBuilder2(text, resolvedStyle, placeholders, density, fontFamilyResolver);
        }
        // On the reuse path this assignment writes back the same builder, so cachedLayout is only
        // ever replaced by a fresh build.
        this.cachedLayout = layout;
    }
}
