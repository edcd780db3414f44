package app.unit;

/**
 * A packed 64-bit value (two 32-bit halves, high and low) as a callback receives it boxed.
 */
public final class UnitValue {
    public final long value;

    public UnitValue(long value) {
        this.value = value;
    }
}

