/*
 * Builds lookup tables that turn enum constants into small case numbers for switch statements over
 * DataSource, ImageView.ScaleType and Scale. Only the ScaleType table is stored in
 * $EnumSwitchMapping$0, and any slot left unassigned reads 0.
 */
package app.image2;

import android.widget.ImageView;

import coil.decode.DataSource;
import coil.size.Scale;

public abstract class RequestEnumMaps {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] iArr = new int[DataSource.values().length];
        // Each store has its own try, so a NoSuchFieldError for a missing constant leaves that
        // slot 0 instead of failing class initialization.
        try {
            iArr[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            DataSource dataSource = DataSource.MEMORY_CACHE;
            iArr[1] = 2;
        } catch (NoSuchFieldError e2) {
        }
        try {
            DataSource dataSource = DataSource.MEMORY_CACHE;
            iArr[2] = 3;
        } catch (NoSuchFieldError e3) {
        }
        try {
            DataSource dataSource = DataSource.MEMORY_CACHE;
            iArr[3] = 4;
        } catch (NoSuchFieldError e4) {
        }
        int[] iArr2 = new int[ImageView.ScaleType.values().length];
        try {
            iArr2[ImageView.ScaleType.FIT_START.ordinal()] = 1;
        } catch (NoSuchFieldError e5) {
        }
        try {
            iArr2[ImageView.ScaleType.FIT_CENTER.ordinal()] = 2;
        } catch (NoSuchFieldError e6) {
        }
        try {
            iArr2[ImageView.ScaleType.FIT_END.ordinal()] = 3;
        } catch (NoSuchFieldError e7) {
        }
        try {
            iArr2[ImageView.ScaleType.CENTER_INSIDE.ordinal()] = 4;
        } catch (NoSuchFieldError e8) {
        }
        // FIT_START, FIT_CENTER, FIT_END and CENTER_INSIDE map to 1 through 4; any other scale
        // type, such as CENTER_CROP, reads 0.
        $EnumSwitchMapping$0 = iArr2;
        int[] iArr3 = new int[Scale.values().length];
        try {
            iArr3[0] = 1;
        } catch (NoSuchFieldError e9) {
        }
        try {
            Scale scale = Scale.FILL;
            iArr3[1] = 2;
        } catch (NoSuchFieldError e10) {
        }
    }
}
