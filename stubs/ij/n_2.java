// Stand-in for Picasso's Action (not served) under its shrunk name: one request to load an image into a
// target. a = the loader, d = the memory-cache key, a() = the target.
package ij;

public abstract class n_2 {
    public final ImageLoader a;
    public final String d;

    protected n_2(ImageLoader loader, String key) {
        this.a = loader;
        this.d = key;
    }

    public abstract Object a();
}
