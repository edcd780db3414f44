/*
 * Builds two ordinal-indexed tables at class initialization, one numbering the three
 * ValvaNoBindCodeDeviceMatchResult constants 1 to 3 and one numbering three
 * ValvaNoOwnershipCheckResult constants, so switches over either enum can use dense case numbers.
 */
package app.valvano;

import com.briteto.parent.valvano.model.ValvaNoBindCodeDeviceMatchResult;
import com.briteto.parent.valvano.model.ValvaNoOwnershipCheckResult;

/**
 * Switch lookup tables for bind code device match and ownership check results.
 */
public abstract class DeviceMatchResultMaps {
    public static final int[] $SwitchMap$com$briteto$parent$valvano$model$ValvaNoBindCodeDeviceMatchResult;
    public static final int[] $SwitchMap$com$briteto$parent$valvano$model$ValvaNoOwnershipCheckResult;

    static {
        // Example: MATCHED maps to 1, NOT_MATCHED to 2 and UNAVAILABLE to 3 wherever those
        // constants sit in declaration order, since each slot is found through ordinal().
        int[] matchTable = new int[ValvaNoBindCodeDeviceMatchResult.values().length];
        try {
            matchTable[ValvaNoBindCodeDeviceMatchResult.MATCHED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            matchTable[ValvaNoBindCodeDeviceMatchResult.NOT_MATCHED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            matchTable[ValvaNoBindCodeDeviceMatchResult.UNAVAILABLE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$briteto$parent$valvano$model$ValvaNoBindCodeDeviceMatchResult = matchTable;
        // Same numbering as OwnershipResultMap: OTHER_ACCOUNT 1, UNAVAILABLE 2, ALLOWED 3; each
        // table is filled completely before it is assigned to its static field.
        int[] ownershipTable = new int[ValvaNoOwnershipCheckResult.values().length];
        try {
            ownershipTable[ValvaNoOwnershipCheckResult.OTHER_ACCOUNT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ownershipTable[ValvaNoOwnershipCheckResult.UNAVAILABLE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ownershipTable[ValvaNoOwnershipCheckResult.ALLOWED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$briteto$parent$valvano$model$ValvaNoOwnershipCheckResult = ownershipTable;
    }
}
