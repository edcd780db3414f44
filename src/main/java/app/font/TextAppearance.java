/*
 * Reads text styling from a style resource once, then turns it into a Typeface and applies it to a
 * TextPaint. A typeface comes from a font resource, else a family name, else a built-in family
 * chosen by typefaceIndex, each restyled with textStyle. loadTypeface resolves synchronously and
 * loadFontAsync asynchronously; both set fontLoaded, after which the stored typeface is reused.
 * applyMeasureState sets typeface, size and spacing, and applyDrawState adds colour and shadow.
 * When a font is not cached, the paint first gets the fallback and is updated again once the load
 * finishes.
 */
package app.font;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.Log;

import androidx.core.content.res.ResourcesCompat;

import com.yiqicheng.parental.R;
import com.google.android.material.resources.MaterialResources;
import sh.FontLoadCallback;
import com.google.android.material.resources.TypefaceUtils;

public final class TextAppearance {
    public Typeface typeface;
    /**
     * Set once a load has finished or failed; while true, loadTypeface returns typeface without
     * touching resources.
     */
    public boolean fontLoaded = false;
    public float textSize;
    public final ColorStateList textColor;
    public final int textStyle;
    public final int typefaceIndex;
    public final int fontFamilyResourceId;
    public final String fontFamily;
    public final ColorStateList shadowColor;
    public final float shadowDx;
    public final float shadowDy;
    public final float shadowRadius;
    public final boolean hasLetterSpacing;
    public final float letterSpacing;

    public TextAppearance(Context context, int i) {
        // Reads all attributes from this array first, then recycles it, so every read must happen
        // before the recycle call.
        TypedArray typedArrayObtainStyledAttributes = context.obtainStyledAttributes(i, R.styleable.TextAppearance);
        this.textSize = typedArrayObtainStyledAttributes.getDimension(0, 0.0f);
        this.textColor = MaterialResources.getColorStateList(context, typedArrayObtainStyledAttributes, 3);
        MaterialResources.getColorStateList(context, typedArrayObtainStyledAttributes, 4);
        MaterialResources.getColorStateList(context, typedArrayObtainStyledAttributes, 5);
        this.textStyle = typedArrayObtainStyledAttributes.getInt(2, 0);
        // Defaults to 1 when absent, which resolveTypeface maps to SANS_SERIF.
        this.typefaceIndex = typedArrayObtainStyledAttributes.getInt(1, 1);
        // Index 12 is used when it has a value, otherwise 10; the chosen index supplies both the
        // resource id and the family string.
        int i3 = 12;
        if (!typedArrayObtainStyledAttributes.hasValue(12)) {
            i3 = 10;
        }
        // A value of 0 means there is no font resource, which loadFontAsync treats as already
        // loaded.
        this.fontFamilyResourceId = typedArrayObtainStyledAttributes.getResourceId(i3, 0);
        this.fontFamily = typedArrayObtainStyledAttributes.getString(i3);
        typedArrayObtainStyledAttributes.getBoolean(14, false);
        this.shadowColor = MaterialResources.getColorStateList(context, typedArrayObtainStyledAttributes, 6);
        this.shadowDx = typedArrayObtainStyledAttributes.getFloat(7, 0.0f);
        this.shadowDy = typedArrayObtainStyledAttributes.getFloat(8, 0.0f);
        this.shadowRadius = typedArrayObtainStyledAttributes.getFloat(9, 0.0f);
        typedArrayObtainStyledAttributes.recycle();
        TypedArray typedArrayObtainStyledAttributes2 = context.obtainStyledAttributes(i, R.styleable.MaterialTextAppearance);
        // Records whether spacing was set, so an unset value never overwrites the paint's existing
        // spacing.
        this.hasLetterSpacing = typedArrayObtainStyledAttributes2.hasValue(0);
        this.letterSpacing = typedArrayObtainStyledAttributes2.getFloat(0, 0.0f);
        typedArrayObtainStyledAttributes2.recycle();
    }

    /**
     * Fills typeface only while it is still null, so a font already loaded from a resource is
     * kept.
     */
    public final void resolveTypeface() {
        int i = this.textStyle;
        if (this.typeface == null) {
            String str = this.fontFamily;
            if (str != null) {
                this.typeface = Typeface.create(str, i);
            }
        }
        if (this.typeface == null) {
            // Example: index 3 gives MONOSPACE, 2 gives SERIF, 1 gives SANS_SERIF, and any other
            // value, 0 included, gives DEFAULT; the result is then restyled with textStyle.
            int i2 = this.typefaceIndex;
            if (i2 != 1) {
                if (i2 != 2) {
                    if (i2 != 3) {
                        this.typeface = Typeface.DEFAULT;
                    } else {
                        this.typeface = Typeface.MONOSPACE;
                    }
                } else {
                    this.typeface = Typeface.SERIF;
                }
            } else {
                this.typeface = Typeface.SANS_SERIF;
            }
            this.typeface = Typeface.create(this.typeface, i);
        }
    }

    public final Typeface loadTypeface(Context context) {
        if (this.fontLoaded) {
            return this.typeface;
        }
        // A restricted context skips the resource lookup and goes straight to the name or index
        // fallback.
        if (!context.isRestricted()) {
            try {
                Typeface font = ResourcesCompat.getFont(context, this.fontFamilyResourceId);
                this.typeface = font;
                // A null font leaves typeface null, so resolveTypeface supplies one below.
                if (font != null) {
                    this.typeface = Typeface.create(font, this.textStyle);
                }
            } catch (UnsupportedOperationException | Resources.NotFoundException unused) {
                // Falls back to the family name or typeface index below.
            } catch (Exception e) {
                Log.d("TextAppearance", "Error loading font " + this.fontFamily, e);
            }
        }
        resolveTypeface();
        // Set even after a failure, so a broken resource is not looked up again on every call.
        this.fontLoaded = true;
        return this.typeface;
    }

    public final void loadFontAsync(Context context, FontLoadCallback fontLoadCallback) {
        int i = this.fontFamilyResourceId;
        // A cached font is loaded synchronously; otherwise a fallback is resolved now, so callers
        // have something to draw with while the load runs.
        if ((i != 0 ? ResourcesCompat.getCachedFont(context, i) : null) != null) {
            loadTypeface(context);
        } else {
            resolveTypeface();
        }
        // With no resource id there is nothing to fetch, so the resolved fallback counts as final.
        if (i == 0) {
            this.fontLoaded = true;
        }
        if (this.fontLoaded) {
            // True as the second flag marks this immediate path; results from a finished load pass
            // false.
            fontLoadCallback.onFontRetrieved(this.typeface, true);
            return;
        }
        try {
            // When the load finishes, FontRetrievalCallback sets fontLoaded and forwards the
            // outcome.
            ResourcesCompat.getFont(context, i, new FontRetrievalCallback(this, fontLoadCallback), null);
        } catch (Resources.NotFoundException unused) {
            // A missing resource is reported with reason 1 and other errors with -3; both set
            // fontLoaded, so no later call retries.
            this.fontLoaded = true;
            fontLoadCallback.onFontRetrievalFailed(1);
        } catch (Exception e) {
            Log.d("TextAppearance", "Error loading font " + this.fontFamily, e);
            this.fontLoaded = true;
            fontLoadCallback.onFontRetrievalFailed(-3);
        }
    }

    public final void applyDrawState(Context context, TextPaint textPaint, FontLoadCallback fontLoadCallback) {
        applyMeasureState(context, textPaint, fontLoadCallback);
        ColorStateList colorStateList = this.textColor;
        // With no colour list the text is drawn opaque black (-16777216 is 0xFF000000) and the
        // shadow uses colour 0; otherwise the colour is picked for the paint's drawableState.
        textPaint.setColor(colorStateList != null ? colorStateList.getColorForState(textPaint.drawableState, colorStateList.getDefaultColor()) : -16777216);
        ColorStateList colorStateList2 = this.shadowColor;
        int colorForState = colorStateList2 != null ? colorStateList2.getColorForState(textPaint.drawableState, colorStateList2.getDefaultColor()) : 0;
        textPaint.setShadowLayer(this.shadowRadius, this.shadowDx, this.shadowDy, colorForState);
    }

    public final void applyMeasureState(Context context, TextPaint textPaint, FontLoadCallback fontLoadCallback) {
        int i = this.fontFamilyResourceId;
        // A cached font is applied directly. Otherwise the paint gets the fallback now, and
        // FontApplyCallback replaces it when loadFontAsync completes.
        if ((i != 0 ? ResourcesCompat.getCachedFont(context, i) : null) != null) {
            applyToPaint(context, textPaint, loadTypeface(context));
            return;
        }
        resolveTypeface();
        applyToPaint(context, textPaint, this.typeface);
        loadFontAsync(context, new FontApplyCallback(this, context, textPaint, fontLoadCallback));
    }

    public final void applyToPaint(Context context, TextPaint textPaint, Typeface typeface) {
        Typeface typefaceAdjusted = TypefaceUtils.maybeCopyWithFontWeightAdjustment(context.getResources().getConfiguration(), typeface);
        // A null result from the configuration adjustment keeps the typeface that was passed in.
        if (typefaceAdjusted != null) {
            typeface = typefaceAdjusted;
        }
        textPaint.setTypeface(typeface);
        // Styles the typeface itself lacks are simulated on the paint.
        int style = (~typeface.getStyle()) & this.textStyle;
        // Example: textStyle 3 (bold and italic) on a typeface whose style is 1 gives (~1) & 3 =
        // 2, so bold is not faked and only the -0.25 skew is applied.
        textPaint.setFakeBoldText((style & 1) != 0);
        textPaint.setTextSkewX((style & 2) != 0 ? -0.25f : 0.0f);
        textPaint.setTextSize(this.textSize);
        // Spacing is set only when the style defined it.
        if (this.hasLetterSpacing) {
            textPaint.setLetterSpacing(this.letterSpacing);
        }
    }
}
