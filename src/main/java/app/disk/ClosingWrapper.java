/*
 * Closeable adapter whose close depends on kind. 0 closes the wrapped object as a
 * DiskCacheSnapshot, and any other value closes it directly while ignoring checked exceptions.
 */
package app.disk;

import java.io.Closeable;
import java.nio.charset.Charset;


public final class ClosingWrapper implements Closeable {
    public final int kind;
    public final Closeable closeable;

    public ClosingWrapper(Closeable closeable, int kind) {
        this.kind = kind;
        this.closeable = closeable;
    }

    @Override
    public final void close() {
        switch (kind) {
            case 0:
                ((DiskCacheSnapshot) this.closeable).close();
                break;
            default:
                Closeable closeable1 = this.closeable;
                Charset charset = kotlin.text.Charsets.UTF_8;
                try {
                    closeable1.close();
                    break;
                } catch (RuntimeException e) {
                    throw e;
                } catch (Exception e) {
                    break;
                }
        }
    }
}
