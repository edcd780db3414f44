package app.crypto;

import android.net.Network;

import app.disk.DiskCache;
import app.disk.DiskCacheEntry;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okio.Path;

/**
 * One mutable holder shared by several users, each using its own fields: the network watch
 * ({@link #network}, {@link #lost}), a callback list under {@link #lock}, a web session's settings
 * ({@link #state}, {@link #params}, {@link #callback}, {@link #enabled}), and a disk-cache edit
 * ({@link #cache}, {@link #entry}, {@link #written}), which {@link #setActive} commits or aborts.
 */
public final class NetworkState {
    public volatile Network network;
    public volatile boolean lost;

    public final Object lock = new Object();
    public final List<Object> callbacks = new ArrayList<>();

    public Object state;
    public Object params;
    public Object callback;
    public boolean enabled;

    public Object cache;
    public Object entry;
    public boolean[] written;
    public boolean closed;

    public NetworkState() {
    }

    /** An edit of [entry] in [cache]. */
    public NetworkState(DiskCache cache, DiskCacheEntry entry) {
        this.cache = cache;
        this.entry = entry;
        this.written = new boolean[2];
    }

    /** The file an edit writes value [index] to; it becomes the clean file on commit. */
    public Path file(int index) {
        DiskCache diskCache = (DiskCache) cache;
        synchronized (diskCache) {
            if (closed) {
                throw new IllegalStateException("editor is closed");
            }
            written[index] = true;
            Path path = (Path) ((DiskCacheEntry) entry).dirtyFiles.get(index);
            try {
                diskCache.fileSystem.createDirectories(path.parent(), false);
                if (!diskCache.fileSystem.exists(path)) {
                    diskCache.fileSystem.sink(path, false).close();
                }
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            return path;
        }
    }

    /** Ends the edit: true commits the written files, false discards them. Only once. */
    public void setActive(boolean success) {
        DiskCache diskCache = (DiskCache) cache;
        synchronized (diskCache) {
            if (closed) {
                throw new IllegalStateException("editor is closed");
            }
            if (((DiskCacheEntry) entry).currentEditor == this) {
                try {
                    diskCache.completeEdit(this, success);
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
            }
            closed = true;
        }
    }

    /** Called when the entry is dropped during the edit: the edit can no longer be committed. */
    public void detach() {
        DiskCacheEntry diskCacheEntry = (DiskCacheEntry) entry;
        if (diskCacheEntry.currentEditor == this) {
            diskCacheEntry.zombie = true;
        }
    }
}
