/*
 * Holds one shared ThreadPool of type 0, the growing io pool.
 */
package app.executor2;

public abstract class PoolHolder {
    public static final ThreadPool defaultPool = new ThreadPool(0);
}
