/*
 * Value type for an integer x, y pair stored in one long, with static helpers that add, subtract,
 * compare and format packed values.
 */
package app.unit;

// Packs x into the high 32 bits and y into the low 32 bits of a long.
public final class PackedIntOffset {
    public final long packed;

    public PackedIntOffset(long packed) {
        this.packed = packed;
    }

    public static final boolean areEqual(long packed, long other) {
        return packed == other;
    }

    public static final long minus(long packed, long other) {
        // Each half is unpacked and subtracted as an int, wrapping on overflow; masking the low
        // result keeps a negative y from spilling into x, so (1, 2) minus (3, 5) gives (-2, -3).
        long x = (long) ((int) (packed >> 32) - (int) (other >> 32)) << 32;
        long y = (int) (packed & 0xffffffffL) - (int) (other & 0xffffffffL) & 0xffffffffL;
        return (x | y);
    }

    public static final long plus(long packed, long other) {
        // Same per-half scheme, with no carry between halves: (0, -1) plus (0, 1) gives (0, 0).
        long x = (long) ((int) (packed >> 32) + (int) (other >> 32)) << 32;
        long y = (int) (packed & 0xffffffffL) + (int) (other & 0xffffffffL) & 0xffffffffL;
        return (x | y);
    }

    public static String format(long packed) {
        // Prints both halves as signed ints, for example (-2, -3).
        return new StringBuilder("(").append((int) (packed >> 32))
                .append(", ").append((int) (packed & 0xffffffffL)).append(')').toString();
    }

    @Override
    public final boolean equals(Object other) {
        return other instanceof PackedIntOffset && this.packed == ((PackedIntOffset) other).packed;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(this.packed);
    }

    @Override
    public final String toString() {
        return PackedIntOffset.format(this.packed);
    }
}
