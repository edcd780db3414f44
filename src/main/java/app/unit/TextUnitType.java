package app.unit;

/**
 * The unit of a packed text size, held as its bits (0 unspecified, 1 << 32 sp, 2 << 32 em) in
 * the same position as in a packed value.
 */
public final class TextUnitType {
    public final long type;

    public TextUnitType(long type) {
        this.type = type;
    }

    public static boolean areEqual(long type, long other) {
        return type == other;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof TextUnitType && type == ((TextUnitType) other).type;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(type);
    }

    @Override
    public String toString() {
        return areEqual(type, 0L) ? "Unspecified" : areEqual(type, 4294967296L) ? "Sp" : areEqual(type, 8589934592L) ? "Em" : "Invalid";
    }
}
