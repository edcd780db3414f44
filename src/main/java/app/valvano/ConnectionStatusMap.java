/*
 * Builds, once at class initialization, an array indexed by ValvaNoConnectionStatus ordinal that
 * gives six of its constants the case numbers 1 to 6, for switch statements over that enum.
 */
package app.valvano;

import com.briteto.parent.valvano.model.ValvaNoConnectionStatus;

/**
 * Switch lookup table for {@link ValvaNoConnectionStatus} values.
 */
public abstract class ConnectionStatusMap {
    public static final int[] $SwitchMap$com$briteto$parent$valvano$model$ValvaNoConnectionStatus;

    static {
        // Sized by values().length so any ordinal is a valid index; constants not assigned below
        // keep the default 0.
        int[] table = new int[ValvaNoConnectionStatus.values().length];
        try {
            // If a constant is missing from the enum at run time, its NoSuchFieldError is
            // swallowed and its slot stays 0 instead of failing class initialization; the same
            // holds for each try below.
            table[ValvaNoConnectionStatus.PAIR_FAILED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            table[ValvaNoConnectionStatus.RESTORE_PAIR_FAILED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            table[ValvaNoConnectionStatus.SERVICE_FAILED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            table[ValvaNoConnectionStatus.PREFLIGHT_BLOCKED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            table[ValvaNoConnectionStatus.PREFLIGHT_FAILED.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            table[ValvaNoConnectionStatus.RESTORE_FAILED.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$briteto$parent$valvano$model$ValvaNoConnectionStatus = table;
    }
}
