/*
 * Value type for a text size that keeps a unit type and a float value in one long. Static helpers
 * read the raw float, compare packed values and format them as Unspecified, a number with .sp or
 * .em, or Invalid.
 */
package app.unit;

import resources.ResourceUtils;

// Holds the unit type in bits 32-39 and the float value bits in the low 32 bits.
public final class PackedTextUnit {
    public final long packed;
    /**
     * Built from 0, 1 << 32 and 2 << 32, the same constants format tests for Unspecified, sp and
     * em.
     */
    public static final TextUnitType[] units = {new TextUnitType(0L), new TextUnitType(4294967296L), new TextUnitType(8589934592L)};
    public static final long unspecified = ResourceUtils.pack(0L, Float.NaN);

    public PackedTextUnit(long packed) {
        this.packed = packed;
    }

    public static final long getType(long packed) {
        return units[(int) ((packed & 0x0000ff00_00000000L) >>> 32)].type;
    }

    public static final float getRawValue(long packed) {
        // Reinterprets the low 32 bits as float bits, so Float.floatToIntBits(16f) there reads
        // back as 16.0.
        return Float.intBitsToFloat((int) (packed & 0x00000000_ffffffffL));
    }

    public static final boolean areEqual(long packed, long other) {
        // Raw long comparison, so two NaN values are equal only when their bit patterns match.
        return packed == other;
    }

    public static String format(long packed) {
        long type = getType(packed);
        // Tests the type against 0, then 1 << 32, then 2 << 32; the float uses Java's default text
        // form, so 16f prints as 16.0.sp.
        return TextUnitType.areEqual(type, 0L) ? "Unspecified" : TextUnitType.areEqual(type, 4294967296L) ? getRawValue(packed) + ".sp" : TextUnitType.areEqual(type, 8589934592L) ? getRawValue(packed) + ".em" : "Invalid";
    }

    @Override
    public final boolean equals(Object other) {
        return other instanceof PackedTextUnit && this.packed == ((PackedTextUnit) other).packed;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(this.packed);
    }

    @Override
    public final String toString() {
        return format(this.packed);
    }
}
