// Stand-in for an R8-renamed helper class that the shrinker placed in the Places SDK's internal package (not served
// under this name): a resource lookup by name (the push layouts and view ids) and a string-builder tail.
package com.google.android.libraries.places.internal;

import android.content.Context;

public final class a_2 {
    private a_2() {
    }

    /**
     * The id of resource [name] of [type] ("layout", "id" ...) in the package of [packageContext], looked up in
     * [context]'s resources; 0 when absent.
     */
    public static int e(Context context, Context packageContext, String name, String type) {
        return context.getResources().getIdentifier(name, type, packageContext.getPackageName());
    }

    /** Appends [value] and then [end] to [builder] and gives the whole text. */
    public static String i(StringBuilder builder, int value, char end) {
        return builder.append(value).append(end).toString();
    }
}
