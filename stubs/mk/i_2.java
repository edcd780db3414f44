// Stand-in for the Kotlin runtime's kotlin.coroutines.jvm.internal.SuspendLambda under its R8 name `mk.i_2`
// (a suspend lambda of the given arity with its continuation).
package mk;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public abstract class i_2 extends SuspendLambda {
    public i_2(int arity, Continuation<Object> completion) {
        super(arity, completion);
    }
}
