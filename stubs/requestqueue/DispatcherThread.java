// Stand-in for Volley's CacheDispatcher (not served): the dispatcher thread whose queue
// app.data.LocationGeoDao re-fills; quit asks it to stop.
package requestqueue;

public class DispatcherThread extends Thread {
    public volatile boolean quit = false;

    public void quit() {
        quit = true;
        interrupt();
    }
}
