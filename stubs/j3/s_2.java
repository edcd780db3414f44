// Stand-in for Meizu push's R8-renamed resource manager (not served): looks up the push layouts and
// view ids the SDK ships by name in the app's own resources (0 when absent).
package j3;

import android.content.Context;

public final class s_2 {
    private final Context context;

    private s_2(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** The manager of [context]'s resources. */
    public static s_2 f(Context context) {
        return new s_2(context);
    }

    /** The id of resource [name] of [type] ("layout", "id" ...) in the app's package. */
    public static int e(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public Context getContext() {
        return context;
    }
}
