// Stand-in for R8-merged Kotlin/Compose helpers (`common.CommonUtils`): Throwable.addSuppressed and
// Compose's Constraints(minWidth, maxWidth, minHeight, maxHeight) in its packed long form.
package common;

public final class CommonUtils {
    private CommonUtils() {}

    /** Attaches [suppressed] to [exception] (kotlin.ExceptionsKt.addSuppressed). */
    public static void addSuppressed(Throwable exception, Throwable suppressed) {
        if (exception != suppressed) {
            exception.addSuppressed(suppressed);
        }
    }

    /** Packed androidx.compose.ui.unit.Constraints with the given bounds. */
    public static long constraints(int minWidth, int maxWidth, int minHeight, int maxHeight) {
        return androidx.compose.ui.unit.ConstraintsKt.Constraints(minWidth, maxWidth, minHeight, maxHeight);
    }
}
