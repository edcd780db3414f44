// Stand-in for androidx.compose.runtime.internal.ComposableLambda under this name: a composable lambda the decompiled
// code calls with (composer, changed) or with one or two leading arguments. r1.b_2 is the implementation.
package lambdas;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;

public interface ComposableLambda extends Function2<Object, Object, Object>, Function3<Object, Object, Object, Object>,
        Function4<Object, Object, Object, Object, Object> {
}
