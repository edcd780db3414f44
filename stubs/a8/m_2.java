// Stand-in for kotlin.ResultKt (R8-renamed, merged with a static icon cache): throwOnFailure and createFailure of the
// coroutine state machines, and the cached premium icon.
package a8;

import androidx.compose.ui.graphics.vector.ImageVector;
import kotlin.ResultKt;

public final class m_2 {
    private m_2() {
    }

    /** The premium icon, built once by the screen that first draws it. */
    public static ImageVector b;

    /** Throws the exception a failed result holds (Result.throwOnFailure). */
    public static void T(Object result) {
        ResultKt.throwOnFailure(result);
    }

    /** A failed result holding exception (Result.createFailure). */
    public static Object j(Throwable exception) {
        return ResultKt.createFailure(exception);
    }
}
