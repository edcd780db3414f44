// Stand-in for Meizu push's R8-renamed reflection helper (not served): the class to reflect on,
// named by [a] and loaded on first use.
package gh;

public final class a_2 {
    /** Fully qualified name of the class. */
    public String a;
    private Class<?> loaded;

    public Class<?> load() throws ClassNotFoundException {
        if (loaded == null) loaded = Class.forName(a);
        return loaded;
    }
}
