// Stand-in for kotlin.Unit (R8-renamed as gk.b0_2, field a = Unit.INSTANCE): callers that return
// or store "b0_2.a" get the real kotlin.Unit instance.
package gk;

public final class b0_2 {
    public static final kotlin.Unit a = kotlin.Unit.INSTANCE;

    private b0_2() {
    }
}
