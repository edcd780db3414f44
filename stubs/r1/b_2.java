// Stand-in for androidx.compose.runtime.internal.ComposableLambdaImpl (R8-renamed): a composable lambda made from a
// decompiled (composer, changed) block; it keeps a real ComposableLambdaImpl and calls it.
package r1;

import androidx.compose.runtime.internal.ComposableLambdaImpl;
import j1.DecompiledLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;

public final class b_2 implements lambdas.ComposableLambda, Function2<Object, Object, Object>, Function3<Object, Object, Object, Object>,
        Function4<Object, Object, Object, Object, Object> {
    public final ComposableLambdaImpl impl;

    public b_2(Object block, boolean tracked, int key) {
        this.impl = new ComposableLambdaImpl(key, tracked, DecompiledLambda.of(block));
    }

    /** Points the lambda at a new block; the scopes that called it recompose when it differs. */
    public void update(Object block) {
        impl.update(DecompiledLambda.of(block));
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        return impl.invoke(j1.ComposersKt.composerOf(composer), (Integer) changed);
    }

    @Override
    public Object invoke(Object p1, Object composer, Object changed) {
        return impl.invoke(p1, j1.ComposersKt.composerOf(composer), (Integer) changed);
    }

    @Override
    public Object invoke(Object p1, Object p2, Object composer, Object changed) {
        return impl.invoke(p1, p2, j1.ComposersKt.composerOf(composer), (Integer) changed);
    }
}
