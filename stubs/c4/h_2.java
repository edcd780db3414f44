// Stand-in for an R8-merged helper class: the first string-builder step of generated toString methods.
package c4;

public final class h_2 {
    private h_2() {
    }

    /** A new builder holding a, b, c, d and e in that order. */
    public static StringBuilder m(String a, String b, String c, String d, String e) {
        return new StringBuilder().append(a).append(b).append(c).append(d).append(e);
    }
}
