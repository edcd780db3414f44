/*
 * Represents one key in DiskCache with two slots, each having a committed file and a temporary
 * file in the cache directory. newSnapshot hands out a read handle only when the entry is
 * readable, not being edited and not a zombie. Each handle is counted in lockCount, and
 * DiskCacheSnapshot.close decreases that count again.
 */
package app.disk;

import app.crypto.NetworkState;


import java.io.IOException;
import java.util.ArrayList;

import okio.Path;

public final class DiskCacheEntry {
    public NetworkState currentEditor;
    public final String key;
    public final long[] lengths;

    public final DiskCache cache;

    public final ArrayList cleanFiles;

    public final ArrayList dirtyFiles;
    public boolean readable;
    public int lockCount;
    public boolean zombie;

    public DiskCacheEntry(DiskCache cache, String key) {
        this.cache = cache;
        this.key = key;
        this.lengths = new long[2];
        this.cleanFiles = new ArrayList(2);
        this.dirtyFiles = new ArrayList(2);
        // Names are built on one builder that is reset to the key plus '.' on each pass. Key abc
        // gives abc.0, abc.0.tmp, abc.1 and abc.1.tmp.
        StringBuilder valueOf = new StringBuilder(key);
        valueOf.append('.');
        int length = valueOf.length();
        for (int index = 0; index < 2; index++) {
            valueOf.append(index);
            this.cleanFiles.add(this.cache.directory.resolve(String.valueOf(valueOf)));
            valueOf.append(".tmp");
            this.dirtyFiles.add(this.cache.directory.resolve(String.valueOf(valueOf)));
            valueOf.setLength(length);
        }
    }

    public final DiskCacheSnapshot newSnapshot() throws IOException {
        if (!this.readable || this.currentEditor != null || this.zombie) {
            return null;
        }
        ArrayList arrayList = this.cleanFiles;
        for (int index = 0, size = arrayList.size(); index < size; index++) {
            Path path = (Path) arrayList.get(index);
            // If any committed file is gone, the entry is removed and no snapshot is made. In that
            // case lockCount is left untouched.
            if (!this.cache.fileSystem.exists(path)) {
                // 文件已不存在，移除该条目；只忽略 IOException
                try {
                    this.cache.removeEntry(this);
                } catch (Exception e) {
                    if (!(e instanceof IOException)) {
                        throw e;
                    }
                }
                return null;
            }
        }
        this.lockCount++;
        return new DiskCacheSnapshot(this.cache, this);
    }
}
