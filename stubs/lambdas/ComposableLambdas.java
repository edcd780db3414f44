// Stand-in for androidx.compose.runtime.internal.ComposableLambdaKt under this name: rememberComposableLambda, written
// once as r1.g_2.d.
package lambdas;

public final class ComposableLambdas {
    private ComposableLambdas() {
    }

    /** rememberComposableLambda(key, tracked = true, block) with the caller's composer. */
    public static ComposableLambda rememberComposableLambda(int key, Object block, Object composer) {
        return r1.g_2.d(key, block, composer);
    }

    /** rememberComposableLambda(key, tracked = true, block) with the caller's composer. */
    public static ComposableLambda remember(int key, Object block, Object composer) {
        return r1.g_2.d(key, block, composer);
    }
}
