package app.melnelin;

import app.guard3.AppRequestHelper;
import app.support.AppUtils;
import com.briteto.parent.melnelin.MelneLinActivity;
import com.briteto.parent.strategy.activity.StrategyRuleEditActivity;
import com.briteto.parent.temporaryaccess.TemporaryAccessActivity;
import j0.h_2;
import j0.o_2;
import j0.p_2;
import j0.z_2;
import java.util.Iterator;

// Finds the index of the visible item whose center is closest to the viewport center.
public final class NearestItemFinder implements kotlin.jvm.functions.Function0 {
    /**
     * All three kinds run the same search and differ only in which static field is read first.
     */
    public final int kind;
    public final z_2 layoutState;

    public NearestItemFinder(z_2 layoutState, int kind) {
        this.kind = kind;
        this.layoutState = layoutState;
    }

    @Override
    public final Object invoke() {
        Object closest3;
        Object closest2;
        Object closest;
        switch (this.kind) {
            case 0:
                AppRequestHelper companion = MelneLinActivity.companion;
                o_2 layoutInfo = this.layoutState.g();
                // The viewport center is l plus m halved with integer division, so l=0 and m=1001
                // give 500.
                int center = (layoutInfo.l + layoutInfo.m) / 2;
                Iterator iterator = ((Iterable) layoutInfo.k).iterator();
                // With no items the result is null. With one item, that item is returned without
                // computing any distance.
                if (!iterator.hasNext()) {
                    closest = null;
                } else {
                    Object candidate = iterator.next();
                    if (iterator.hasNext()) {
                        p_2 first = (p_2) ((h_2) candidate);
                        int firstOffset = first.l;
                        // An item's center is its l plus half its m. With l=400 and m=250 the
                        // center is 525, which is 25 away from a center of 500.
                        int minDistance = Math.abs(((first.m / 2) + firstOffset) - center);
                        do {
                            Object next = iterator.next();
                            p_2 item = (p_2) ((h_2) next);
                            int itemOffset = item.l;
                            int distance = Math.abs(((item.m / 2) + itemOffset) - center);
                            // A strict comparison keeps the earlier item when two distances tie.
                            if (minDistance > distance) {
                                candidate = next;
                                minDistance = distance;
                            }
                        } while (iterator.hasNext());
                    }
                    closest = candidate;
                }
                h_2 closestItem = (h_2) closest;
                if (closestItem != null) {
                    // Returns field a of the nearest item, boxed, or null when the list was empty.
                    return Integer.valueOf(((p_2) closestItem).a);
                }
                return null;
            case 1:
                TemporaryAccessActivity.Companion companion2 = TemporaryAccessActivity.Companion;
                o_2 layoutInfo2 = this.layoutState.g();
                // Same search as kind 0.
                int center2 = (layoutInfo2.l + layoutInfo2.m) / 2;
                Iterator iterator2 = ((Iterable) layoutInfo2.k).iterator();
                if (!iterator2.hasNext()) {
                    closest2 = null;
                } else {
                    Object candidate2 = iterator2.next();
                    if (iterator2.hasNext()) {
                        p_2 first2 = (p_2) ((h_2) candidate2);
                        int firstOffset2 = first2.l;
                        int minDistance2 = Math.abs(((first2.m / 2) + firstOffset2) - center2);
                        do {
                            Object next2 = iterator2.next();
                            p_2 item2 = (p_2) ((h_2) next2);
                            int itemOffset2 = item2.l;
                            int distance2 = Math.abs(((item2.m / 2) + itemOffset2) - center2);
                            if (minDistance2 > distance2) {
                                candidate2 = next2;
                                minDistance2 = distance2;
                            }
                        } while (iterator2.hasNext());
                    }
                    closest2 = candidate2;
                }
                h_2 closestItem2 = (h_2) closest2;
                if (closestItem2 != null) {
                    return Integer.valueOf(((p_2) closestItem2).a);
                }
                return null;
            default:
                AppUtils appUtils = StrategyRuleEditActivity.factory;
                o_2 layoutInfo3 = this.layoutState.g();
                // Same search as kind 0.
                int center3 = (layoutInfo3.l + layoutInfo3.m) / 2;
                Iterator iterator3 = ((Iterable) layoutInfo3.k).iterator();
                if (!iterator3.hasNext()) {
                    closest3 = null;
                } else {
                    Object candidate3 = iterator3.next();
                    if (iterator3.hasNext()) {
                        p_2 first3 = (p_2) ((h_2) candidate3);
                        int firstOffset3 = first3.l;
                        int minDistance3 = Math.abs(((first3.m / 2) + firstOffset3) - center3);
                        do {
                            Object next3 = iterator3.next();
                            p_2 item3 = (p_2) ((h_2) next3);
                            int itemOffset3 = item3.l;
                            int distance3 = Math.abs(((item3.m / 2) + itemOffset3) - center3);
                            if (minDistance3 > distance3) {
                                candidate3 = next3;
                                minDistance3 = distance3;
                            }
                        } while (iterator3.hasNext());
                    }
                    closest3 = candidate3;
                }
                h_2 closestItem3 = (h_2) closest3;
                if (closestItem3 != null) {
                    return Integer.valueOf(((p_2) closestItem3).a);
                }
                return null;
        }
    }
}
