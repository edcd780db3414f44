package app.image2;

/**
 * The clock the image loader reads by default: the wall-clock time in milliseconds.
 */
public final class CurrentTimeMillisRef {
    public static final CurrentTimeMillisRef instance = new CurrentTimeMillisRef();

    private CurrentTimeMillisRef() {
    }

    public long currentTimeMillis() {
        return System.currentTimeMillis();
    }
}
