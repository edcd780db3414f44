// Stand-in for the Facebook SDK's R8-renamed crash shield (not served): no class is ever disabled
// (b gives false) and a caught throwable is only logged.
package q8;

import android.util.Log;

public final class a_2 {
    private a_2() {
    }

    /** Whether calls into [owner] are switched off after an earlier crash: never here. */
    public static boolean b(Object owner) {
        return false;
    }

    /** Records a throwable caught inside [owner]. */
    public static void a(Throwable t, Object owner) {
        Log.w("CrashShield", "caught in " + owner, t);
    }
}
