/*
 * Measures text to derive field sizes. measureText lays out a paragraph under fixed constraints
 * and packs its width and height into one long. measureSampleText applies it to a run of ten H
 * characters limited to one line.
 */
package app.keyboard;

import app.screenshot.log.TypefaceProvider;
import strings.StringUtils;
import androidx.compose.ui.text.Paragraph;
import text.TextLayoutUtils;
import androidx.compose.ui.text.TextStyle;
import unit.ConstraintsFactory;
import androidx.compose.ui.unit.Density;

public abstract class TextConstants {
    public static final String sampleText = StringUtils.repeat(10, "H");

    // Packs the measured width and height of the text into one long.
    public static final long measureText(TextStyle textStyle, Density density, TypefaceProvider fontFamilyResolver, String text, int maxLines) {
        Paragraph textLayout = TextLayoutUtils.createParagraph(text, textStyle, ConstraintsFactory.create(0, 0, 15), density, fontFamilyResolver, maxLines, 64);
        // The width goes into the high 32 bits and the height into the low 32 after ceilToInt; for
        // example, 121 and 20 give (121 << 32) | 20. The mask keeps a negative height from filling
        // the width bits.
        return (long) TextHelpers.ceilToInt(textLayout.getMaxIntrinsicWidth()) << 32 | TextHelpers.ceilToInt(textLayout.getHeight()) & 4294967295L;
    }

    public static long measureSampleText(TextStyle textStyle, Density density, TypefaceProvider fontFamilyResolver) {
        return measureText(textStyle, density, fontFamilyResolver, sampleText, 1);
    }
}
