/*
 * Read handle on a DiskCacheEntry that releases its lock on close. The closed flag makes repeat
 * closes do nothing. Under the cache lock, close decrements lockCount, and the last release of a
 * zombie entry removes it from the cache.
 */
package app.disk;



import java.io.Closeable;

public final class DiskCacheSnapshot implements Closeable {
    public final DiskCache cache;
    public boolean closed;
    public final DiskCacheEntry entry;

    public DiskCacheSnapshot(DiskCache cache, DiskCacheEntry entry) {
        this.cache = cache;
        this.entry = entry;
    }

    @Override
    public final void close() {
        if (!this.closed) {
            this.closed = true;
            DiskCache diskCache = this.cache;
            synchronized (diskCache) {
                DiskCacheEntry diskCacheEntry = this.entry;
                diskCacheEntry.lockCount -= 1;
                if (diskCacheEntry.lockCount == 0 && diskCacheEntry.zombie) {
                    kotlin.text.Regex keyPattern = DiskCache.keyPattern;
                    diskCache.removeEntry(diskCacheEntry);
                }
            }
        }
    }
}
