package app.binddevice;

import java.util.Set;

public abstract class InvalidValues {
    /**
     * Only these exact spellings are listed; "NULL" or " null" are not.
     */
    public static final Set blankValues = ph.a_2.V(new String[]{"", "null", "undefined", "cancel", "cancelled", "canceled"});
}
