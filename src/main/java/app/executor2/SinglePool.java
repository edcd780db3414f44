/*
 * Holds one shared ThreadPool of type 2, a single-thread pool.
 */
package app.executor2;

public abstract class SinglePool {
    public static final ThreadPool instance = new ThreadPool(2);
}
