/*
 * Builds, once at class initialization, an ordinal-indexed table numbering OTHER_ACCOUNT 1,
 * UNAVAILABLE 2 and ALLOWED 3, the same numbering DeviceMatchResultMaps uses for this enum.
 */
package app.valvano;

import com.briteto.parent.valvano.model.ValvaNoOwnershipCheckResult;

/**
 * Switch lookup table for {@link ValvaNoOwnershipCheckResult} values.
 */
public abstract class OwnershipResultMap {
    public static final int[] $SwitchMap$com$briteto$parent$valvano$model$ValvaNoOwnershipCheckResult;

    static {
        // Constants the enum lacks at run time leave their slot at the default 0, because each
        // NoSuchFieldError is caught.
        int[] table = new int[ValvaNoOwnershipCheckResult.values().length];
        try {
            table[ValvaNoOwnershipCheckResult.OTHER_ACCOUNT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            table[ValvaNoOwnershipCheckResult.UNAVAILABLE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            table[ValvaNoOwnershipCheckResult.ALLOWED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$briteto$parent$valvano$model$ValvaNoOwnershipCheckResult = table;
    }
}
