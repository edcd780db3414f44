// Stand-in helper for the lazy grid stand-ins (k0.m_2): androidx.compose.ui.unit.Constraints(minWidth, maxWidth,
// minHeight, maxHeight) as its packed value, which Kotlin code outside the library cannot read.
package k0;

final class PackedConstraints {
    private PackedConstraints() {}

    /** Constraints(minWidth, maxWidth, minHeight, maxHeight), packed. */
    static long of(int minWidth, int maxWidth, int minHeight, int maxHeight) {
        return androidx.compose.ui.unit.ConstraintsKt.Constraints(minWidth, maxWidth, minHeight, maxHeight);
    }
}
