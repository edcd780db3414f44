/*
 * Wraps one Function0 and runs it in a way chosen by mode. Most modes call it and return Unit, and
 * modes 3 and 4 return Boolean.TRUE after the call. Mode 2 hands the function to
 * MKWebViewFragment.invokeCallback and returns whatever that returns. Mode 5 returns the wrapped
 * function's numeric result clamped into 0..1.
 */
package app.melnelin;

import com.drabelia.mkwebview.MKWebViewFragment;

public final class ConditionalInvokeAction implements kotlin.jvm.functions.Function0 {
    /**
     * Values outside 0 to 9 take the default branch, which behaves like modes 1 and 6 to 9.
     */
    public final int mode;
    public final kotlin.jvm.functions.Function0 action;

    public ConditionalInvokeAction(int mode, kotlin.jvm.functions.Function0 action) {
        this.mode = mode;
        this.action = action;
    }

    @Override
    public final Object invoke() {
        int mode = this.mode;
        kotlin.Unit unit = gk.b0_2.a;
        kotlin.jvm.functions.Function0 action;
        switch (mode) {
            case 0:
                action = this.action;
                // Mode 0 is the one calling mode that tolerates a null action. Modes 1, 3 to 9 and
                // default dereference it directly and throw NullPointerException when it is null.
                if (action != null) {
                    action.invoke();
                }

                return unit;
            case 1:
                action = this.action;
                action.invoke();
                return unit;
            case 2:
                return MKWebViewFragment.invokeCallback(this.action);
            case 3:
                action = this.action;
                action.invoke();
                // The returned TRUE does not depend on what action returned; the wrapped result is
                // discarded.
                return Boolean.TRUE;
            case 4:
                action = this.action;
                action.invoke();
                return Boolean.TRUE;
            case 5: {
                // Clamps the supplied value to the range 0..1.
                action = this.action;
                // The wrapped function must return a Number, or the cast throws. For example, 1.4
                // yields 1.0, -0.2 yields 0.0, and 0.5 is returned as is, boxed as a Float.
                Number result = (Number) action.invoke();
                float raw = result.floatValue();
                float clamped = raw < 0.0F ? 0.0F : raw;
                return clamped > 1.0F ? 1.0F : clamped;
            }
            case 6:
                action = this.action;
                action.invoke();
                return unit;
            case 7:
                action = this.action;
                action.invoke();
                return unit;
            case 8:
                action = this.action;
                action.invoke();
                return unit;
            case 9:
                action = this.action;
                action.invoke();
                return unit;
            default:
                action = this.action;
                action.invoke();
                return unit;
        }
    }
}
