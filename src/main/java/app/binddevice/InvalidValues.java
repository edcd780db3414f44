/*
 * A shared set of six strings: the empty string, "null", "undefined" and three spellings of
 * cancel.
 */
package app.binddevice;

import java.util.Set;

public abstract class InvalidValues {
    public static final Set blankValues = kotlin.collections.SetsKt.setOf(new String[]{"", "null", "undefined", "cancel", "cancelled", "canceled"});
}
