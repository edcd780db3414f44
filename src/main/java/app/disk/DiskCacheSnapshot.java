package app.disk;

import bl.l;

import app.disk.e_2;

import java.io.Closeable;

public final class DiskCacheSnapshot implements Closeable {
    public final e_2 cache;
    public boolean closed;
    public final DiskCacheEntry entry;

    public DiskCacheSnapshot(e_2 cache, DiskCacheEntry entry) {
        this.cache = cache;
        this.entry = entry;
    }

    @Override
    public final void close() {
        if (!this.closed) {
            this.closed = true;
            e_2 diskCache = this.cache;
            synchronized (diskCache) {
                DiskCacheEntry diskCacheEntry = this.entry;
                diskCacheEntry.lockCount -= 1;
                if (diskCacheEntry.lockCount == 0 && diskCacheEntry.zombie) {
                    l keyPattern = e_2.r;
                    diskCache.x(diskCacheEntry);
                }
            }
        }
    }
}
