/*
 * Holds one shared ThreadPool of type 1, a single message-pool thread.
 */
package app.executor2;

public abstract class MessagePool {
    public static final ThreadPool instance = new ThreadPool(1);
}
