// Stand-in for the Kotlin runtime's kotlin.coroutines.jvm.internal.ContinuationImpl under its R8 name `mk.c_2`
// (the state machine object of a suspend function).
package mk;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public abstract class c_2 extends ContinuationImpl {
    public c_2(Continuation<Object> completion) {
        super(completion);
    }
}
