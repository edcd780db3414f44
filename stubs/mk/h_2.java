// Stand-in for the Kotlin runtime's kotlin.coroutines.jvm.internal.RestrictedSuspendLambda under its R8 name `mk.h_2`
// (a suspend lambda with a restricted receiver, e.g. AwaitPointerEventScope, taking the receiver and a continuation).
package mk;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.RestrictedSuspendLambda;

public abstract class h_2 extends RestrictedSuspendLambda {
    public h_2(Continuation<Object> completion) {
        super(2, completion);
    }
}
