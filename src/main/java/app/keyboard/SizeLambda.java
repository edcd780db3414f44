package app.keyboard;

import kotlin.Unit;
import drawing.CacheDrawScope;
import foundation.HandleDrawer;
import kotlin.jvm.functions.Function1;
import graphics.ColorFilter;
import graphics.ImageBitmap;
import resources.ResourceUtils;
import selection.HandleAnchor;
import selection.HandleInfo;
import selection.SelectionKeys;
import semantics.SemanticsConfig;
import semantics.SemanticsKey;
import semantics.SemanticsReceiver;

/**
 * Variant 0 builds a cached handle drawing tinted with value as its color. Any other variant sets
 * cursor handle semantics, using value as the position.
 */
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
                // The radius is half the width, read as float bits from the high 32 bits of the
                // packed size. For example, a width of 48 gives a radius of 24.
                float radius = Float.intBitsToFloat((int) (drawScope.cacheParams.getSize() >> 32)) / 2.0F;
                ImageBitmap handleImage = ResourceUtils.createHandleImage(drawScope, radius);
                long color = this.value;
                ColorFilter colorFilter = new ColorFilter(color, 5);
                return drawScope.onDrawBehind(new HandleDrawer(radius, handleImage, colorFilter, 3));
            }
            default: {
                SemanticsReceiver receiver = (SemanticsReceiver) arg;
                SemanticsKey key = SelectionKeys.HANDLE_INFO;
                BindEmailListener cursor = BindEmailListener.Cursor;
                HandleAnchor middle = HandleAnchor.Middle;
                long position = this.value;
                HandleInfo handleInfo = new HandleInfo(cursor, position, middle, true);
                ((SemanticsConfig) receiver).set(key, handleInfo);
                return Unit.INSTANCE;
            }
        }
    }
}
