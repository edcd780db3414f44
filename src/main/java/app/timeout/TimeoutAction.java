/*
 * Captures a long value and, when invoked with a composer, passes it to c_2.a (the bar colour effect)
 * with changed flags built from 1, so each invocation requests a forced render.
 */
package app.timeout;

import kotlin.Unit;
import j1.ComposeScope;
import j1.ComposeSlots;
import m2.c_2;
import kotlin.jvm.functions.Function2;

public final class TimeoutAction implements Function2 {
    public final long value;

    public TimeoutAction(long j, int i) {
        this.value = j;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ComposeScope composeScope = (ComposeScope) obj;
        c_2.a(this.value, composeScope, ComposeSlots.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
