/*
 * Kotlin one-argument function that converts its argument to an int, reads that index from the
 * held list and returns null. Both selector values do the same thing. A non-Number argument throws
 * ClassCastException, and an index outside the list throws IndexOutOfBoundsException.
 */
package app.melnelin;

import java.util.ArrayList;

public final class ListItemGetter implements kotlin.jvm.functions.Function1 {
    public final int $id;
    public final ArrayList $items;

    public ListItemGetter(int i, ArrayList arrayList) {
        this.$id = i;
        this.$items = arrayList;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.$id) {
            case 0:
                int intValue = ((Number) obj).intValue();
                this.$items.get(intValue);
                return null;
            default:
                int intValue2 = ((Number) obj).intValue();
                this.$items.get(intValue2);
                return null;
        }
    }
}
