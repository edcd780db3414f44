/*
 * A Function1 that takes a Number, uses its int value as an index into items, and returns null.
 * Every kind performs the same lookup and discards the element read. So the only effect a caller
 * can observe is an exception when the argument is not a Number or the index lies outside the
 * list.
 */
package app.activity.actions;

import java.util.List;

public final class ListGetLambda implements kotlin.jvm.functions.Function1 {
    /**
     * Kinds 0 to 11 and the default branch run identical code, so any value gives the same
     * behaviour.
     */
    public final int kind;
    public final List items;

    public ListGetLambda(List list, int i) {
        this.kind = i;
        this.items = list;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // intValue truncates, so a Double 3.7 or a Long 3 both read index 3. A negative index, or
        // one at or past size, makes get throw.
        switch (this.kind) {
            case 0:
                int iIntValue = ((Number) obj).intValue();
                this.items.get(iIntValue);
                break;
            case 1:
                int iIntValue2 = ((Number) obj).intValue();
                this.items.get(iIntValue2);
                break;
            case 2:
                int iIntValue3 = ((Number) obj).intValue();
                this.items.get(iIntValue3);
                break;
            case 3:
                int iIntValue4 = ((Number) obj).intValue();
                this.items.get(iIntValue4);
                break;
            case 4:
                int iIntValue5 = ((Number) obj).intValue();
                this.items.get(iIntValue5);
                break;
            case 5:
                int iIntValue6 = ((Number) obj).intValue();
                this.items.get(iIntValue6);
                break;
            case 6:
                int iIntValue7 = ((Number) obj).intValue();
                this.items.get(iIntValue7);
                break;
            case 7:
                int iIntValue8 = ((Number) obj).intValue();
                this.items.get(iIntValue8);
                break;
            case 8:
                int iIntValue9 = ((Number) obj).intValue();
                this.items.get(iIntValue9);
                break;
            case 9:
                int iIntValue10 = ((Number) obj).intValue();
                this.items.get(iIntValue10);
                break;
            case 10:
                int iIntValue11 = ((Number) obj).intValue();
                this.items.get(iIntValue11);
                break;
            case 11:
                int iIntValue12 = ((Number) obj).intValue();
                this.items.get(iIntValue12);
                break;
            default:
                int iIntValue13 = ((Number) obj).intValue();
                this.items.get(iIntValue13);
                break;
        }
        // Returns null rather than the element or Unit, so callers get no value back.
        return null;
    }
}
