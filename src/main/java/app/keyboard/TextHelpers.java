package app.keyboard;

/** Rounding of text measurements to whole pixels. */
public final class TextHelpers {
    private TextHelpers() {
    }

    /** Rounds [value] up to the next whole pixel: 41.2 gives 42. */
    public static int ceilToInt(float value) {
        return Math.round((float) Math.ceil(value));
    }
}
