package app.melnelin;

import app.guard3.AppRequestHelper;
import com.briteto.parent.melnelin.MelneLinActivity;
import g0.b_2;
import java.util.ArrayList;
import java.util.List;
import app.lambda.MeasuredListRow;
import androidx.compose.ui.layout.Placeable.PlacementScope;
import androidx.compose.ui.layout.Placeable;

/**
 * kind selects how items is read. With 0, items are kotlin.Pair values looked up by the argument. With
 * 1 and the default, each z0_2 is placed at 0, 0 through y0_2.g or y0_2.i. With 2, each MeasuredListRow places
 * its own placeables at stored offsets.
 */
public final class ItemListAction implements kotlin.jvm.functions.Function1 {
    public final int kind;
    public final ArrayList items;

    public ItemListAction(int kind, ArrayList items) {
        this.kind = kind;
        this.items = items;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                // The argument must be a valid index, or ArrayList.get throws
                // IndexOutOfBoundsException.
                int intValue = ((Integer) obj).intValue();
                AppRequestHelper companion = MelneLinActivity.companion;
                return ((kotlin.Pair) this.items.get(intValue)).getSecond();
            case 1:
                PlacementScope scope = (PlacementScope) obj;
                int itemCount = this.items.size();
                for (int index = 0; index < itemCount; index++) {
                    s2.PlacementScopes.g(scope, (Placeable) this.items.get(index), 0, 0);
                }
                return gk.b0_2.a;
            case 2:
                PlacementScope scope2 = (PlacementScope) obj;
                int itemCount2 = this.items.size();
                for (int itemIndex = 0; itemIndex < itemCount2; itemIndex++) {
                    MeasuredListRow item = (MeasuredListRow) this.items.get(itemIndex);
                    List<Placeable> placeables = item.b;
                    boolean relative = item.g;
                    // Integer.MIN_VALUE in k means position() has not run for this item, and the
                    // check reports that order rule before the offsets are read.
                    if (item.k == Integer.MIN_VALUE) {
                        b_2.a("position() should be called first");
                    }
                    int placeableCount = placeables.size();
                    for (int placeableIndex = 0; placeableIndex < placeableCount; placeableIndex++) {
                        Placeable placeable = placeables.get(placeableIndex);
                        int[] offsets = item.i;
                        // Each placeable's offset is stored as an x/y pair and packed into one long.
                        long position = r3.j_2.c(((long) offsets[placeableIndex * 2] << 32) | (offsets[(placeableIndex * 2) + 1] & 4294967295L), item.c);
                        // The item's g flag chooses between y0_2.r and y0_2.o for every placeable
                        // of that item.
                        if (relative) {
                            s2.PlacementScopes.r(scope2, placeable, position);
                        } else {
                            s2.PlacementScopes.o(scope2, placeable, position);
                        }
                    }
                }
                return gk.b0_2.a;
            default:
                PlacementScope scope3 = (PlacementScope) obj;
                int itemCount3 = this.items.size();
                for (int index = 0; index < itemCount3; index++) {
                    s2.PlacementScopes.i(scope3, (Placeable) this.items.get(index), 0, 0);
                }
                return gk.b0_2.a;
        }
    }
}
