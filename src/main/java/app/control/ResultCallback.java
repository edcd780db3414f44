/*
 * Reports an outcome: success(), or fail() with a code and message.
 */
package app.control;

public interface ResultCallback {
    void success();

    void fail(final int code, final String message);
}
