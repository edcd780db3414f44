package requests;

/** Request ids shared by every client: each tracked request takes nextId under lock. */
public final class HttpClient {
    public static final Object lock = new Object();
    public static long nextId = 1;

    private HttpClient() {
    }
}
