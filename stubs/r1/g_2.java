// Stand-in for androidx.compose.runtime.internal.ComposableLambdaKt (R8-renamed): rememberComposableLambda.
package r1;

import androidx.compose.runtime.Composer;

public final class g_2 {
    private g_2() {
    }

    /** rememberComposableLambda(key, tracked = true, block): kept in the composer's slot, updated with block. */
    public static b_2 d(int key, Object block, Object composerArg) {
        Composer composer = j1.ComposersKt.composerOf(composerArg);
        Object value = composer.rememberedValue();
        b_2 lambda;
        if (value == Composer.Companion.getEmpty() || !(value instanceof b_2)) {
            lambda = new b_2(block, true, key);
            composer.updateRememberedValue(lambda);
        } else {
            lambda = (b_2) value;
            lambda.update(block);
        }
        return lambda;
    }
}
