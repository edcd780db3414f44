// Stand-in for androidx.collection.SimpleArrayMap (served) under its shrunk name `g1_2`.
package androidx.collection;

public class g1_2 extends SimpleArrayMap<Object, Object> {
    public g1_2(int capacity) {
        super(capacity);
    }
}
