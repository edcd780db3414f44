/*
 * A callback contract for a gesture's lifecycle: start, then drag or scroll with a packed
 * position, then end, cancel or stop.
 */
package app.keyboard;

public interface GestureListener {

    void onScroll(long position);

    void onStart();

    void onDrag(long position);

    void onEnd();

    void onCancel();

    void onStop();
}
