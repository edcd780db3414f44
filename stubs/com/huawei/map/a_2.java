// Stand-in for an R8-merged comparator class (not served; the name sits in a Huawei map package but
// the callers are the Facebook SDK's crash/ANR report uploaders): every kind orders report objects by
// their natural order (their compareTo, newest report first), as the SDK's `{ a, b -> a.compareTo(b) }`
// sorting lambdas do. The report types must implement Comparable.
package com.huawei.map;

import java.util.Comparator;

public final class a_2 implements Comparator<Object> {
    public final int kind;

    public a_2(int kind) {
        this.kind = kind;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public int compare(Object first, Object second) {
        if (first == second) return 0;
        if (first == null) return 1;
        if (second == null) return -1;
        return ((Comparable) first).compareTo(second);
    }
}
