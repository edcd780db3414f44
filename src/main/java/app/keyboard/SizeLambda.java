/*
 * A one-argument callback that holds one packed long and has two behaviours, chosen by variant.
 * Variant 0 builds a draw cache: it halves the drawing area's width to get a radius, builds a
 * handle image of that radius and draws it behind the content with a color filter made from the
 * stored color. Any other variant writes semantics: it sets a handle-info property with the Cursor
 * kind, the stored position and the Middle anchor.
 */
package app.keyboard;

import kotlin.Unit;
import androidx.compose.ui.draw.CacheDrawScope;
import foundation.HandleDrawer;
import kotlin.jvm.functions.Function1;
import graphics.ColorFilter;
import androidx.compose.ui.graphics.ImageBitmap;
import resources.ResourceUtils;
import androidx.compose.ui.semantics.SemanticsConfiguration;
import androidx.compose.ui.semantics.SemanticsPropertyKey;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

public final class SizeLambda implements Function1 {
    public final int variant;
    public final long value;

    public SizeLambda(long value, int variant) {
        this.variant = variant;
        this.value = value;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object arg) {
        switch (variant) {
            case 0: {
                CacheDrawScope drawScope = (CacheDrawScope) arg;
                // The high 32 bits of the packed size hold the width's float bits; for example, a
                // 48 by 48 area gives a radius of 24.
                float radius = Float.intBitsToFloat((int) (foundation.HandleImages.packedSize(drawScope) >> 32)) / 2.0F;
                ImageBitmap handleImage = ResourceUtils.createHandleImage(drawScope, radius);
                long color = this.value;
                ColorFilter colorFilter = new ColorFilter(color, 5);
                return drawScope.onDrawBehind(new HandleDrawer(radius, handleImage, colorFilter, 3));
            }
            default: {
                SemanticsPropertyReceiver receiver = (SemanticsPropertyReceiver) arg;
                SemanticsPropertyKey key = b1.j0_2.c;
                q0.g0_2 cursor = q0.g0_2.Cursor;
                b1.h0_2 middle = b1.h0_2.Middle;
                long position = this.value;
                // The stored long is used as the handle position here, whereas variant 0 uses it
                // as a color.
                b1.i0_2 handleInfo = new b1.i0_2(cursor, position, middle, true);
                ((SemanticsConfiguration) receiver).set(key, handleInfo);
                return Unit.INSTANCE;
            }
        }
    }
}
