package app.melnelin;

import app.guard3.AppRequestHelper;
import app.support.AppUtils;
import com.briteto.parent.melnelin.MelneLinActivity;
import com.briteto.parent.strategy.activity.StrategyRuleEditActivity;
import androidx.compose.foundation.lazy.LazyListItemInfo;
import androidx.compose.foundation.lazy.LazyListLayoutInfo;
import androidx.compose.foundation.lazy.LazyListState;
import java.util.Iterator;

// Finds the index of the visible item whose center is closest to the viewport center.
public final class NearestItemFinder implements kotlin.jvm.functions.Function0 {
    /**
     * All three kinds run the same search and differ only in which static field is read first.
     */
    public final int kind;
    public final LazyListState layoutState;

    public NearestItemFinder(LazyListState layoutState, int kind) {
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
                LazyListLayoutInfo layoutInfo = this.layoutState.getLayoutInfo();
                // The viewport center is l plus m halved with integer division, so l=0 and m=1001
                // give 500.
                int center = (layoutInfo.getViewportStartOffset() + layoutInfo.getViewportEndOffset()) / 2;
                Iterator iterator = ((Iterable) layoutInfo.getVisibleItemsInfo()).iterator();
                // With no items the result is null. With one item, that item is returned without
                // computing any distance.
                if (!iterator.hasNext()) {
                    closest = null;
                } else {
                    Object candidate = iterator.next();
                    if (iterator.hasNext()) {
                        LazyListItemInfo first = (LazyListItemInfo) candidate;
                        int firstOffset = first.getOffset();
                        // An item's center is its l plus half its m. With l=400 and m=250 the
                        // center is 525, which is 25 away from a center of 500.
                        int minDistance = Math.abs(((first.getSize() / 2) + firstOffset) - center);
                        do {
                            Object next = iterator.next();
                            LazyListItemInfo item = (LazyListItemInfo) next;
                            int itemOffset = item.getOffset();
                            int distance = Math.abs(((item.getSize() / 2) + itemOffset) - center);
                            // A strict comparison keeps the earlier item when two distances tie.
                            if (minDistance > distance) {
                                candidate = next;
                                minDistance = distance;
                            }
                        } while (iterator.hasNext());
                    }
                    closest = candidate;
                }
                LazyListItemInfo closestItem = (LazyListItemInfo) closest;
                if (closestItem != null) {
                    // Returns field a of the nearest item, boxed, or null when the list was empty.
                    return Integer.valueOf(closestItem.getIndex());
                }
                return null;
            case 1:
                LazyListLayoutInfo layoutInfo2 = this.layoutState.getLayoutInfo();
                // Same search as kind 0.
                int center2 = (layoutInfo2.getViewportStartOffset() + layoutInfo2.getViewportEndOffset()) / 2;
                Iterator iterator2 = ((Iterable) layoutInfo2.getVisibleItemsInfo()).iterator();
                if (!iterator2.hasNext()) {
                    closest2 = null;
                } else {
                    Object candidate2 = iterator2.next();
                    if (iterator2.hasNext()) {
                        LazyListItemInfo first2 = (LazyListItemInfo) candidate2;
                        int firstOffset2 = first2.getOffset();
                        int minDistance2 = Math.abs(((first2.getSize() / 2) + firstOffset2) - center2);
                        do {
                            Object next2 = iterator2.next();
                            LazyListItemInfo item2 = (LazyListItemInfo) next2;
                            int itemOffset2 = item2.getOffset();
                            int distance2 = Math.abs(((item2.getSize() / 2) + itemOffset2) - center2);
                            if (minDistance2 > distance2) {
                                candidate2 = next2;
                                minDistance2 = distance2;
                            }
                        } while (iterator2.hasNext());
                    }
                    closest2 = candidate2;
                }
                LazyListItemInfo closestItem2 = (LazyListItemInfo) closest2;
                if (closestItem2 != null) {
                    return Integer.valueOf(closestItem2.getIndex());
                }
                return null;
            default:
                AppUtils appUtils = StrategyRuleEditActivity.factory;
                LazyListLayoutInfo layoutInfo3 = this.layoutState.getLayoutInfo();
                // Same search as kind 0.
                int center3 = (layoutInfo3.getViewportStartOffset() + layoutInfo3.getViewportEndOffset()) / 2;
                Iterator iterator3 = ((Iterable) layoutInfo3.getVisibleItemsInfo()).iterator();
                if (!iterator3.hasNext()) {
                    closest3 = null;
                } else {
                    Object candidate3 = iterator3.next();
                    if (iterator3.hasNext()) {
                        LazyListItemInfo first3 = (LazyListItemInfo) candidate3;
                        int firstOffset3 = first3.getOffset();
                        int minDistance3 = Math.abs(((first3.getSize() / 2) + firstOffset3) - center3);
                        do {
                            Object next3 = iterator3.next();
                            LazyListItemInfo item3 = (LazyListItemInfo) next3;
                            int itemOffset3 = item3.getOffset();
                            int distance3 = Math.abs(((item3.getSize() / 2) + itemOffset3) - center3);
                            if (minDistance3 > distance3) {
                                candidate3 = next3;
                                minDistance3 = distance3;
                            }
                        } while (iterator3.hasNext());
                    }
                    closest3 = candidate3;
                }
                LazyListItemInfo closestItem3 = (LazyListItemInfo) closest3;
                if (closestItem3 != null) {
                    return Integer.valueOf(closestItem3.getIndex());
                }
                return null;
        }
    }
}
