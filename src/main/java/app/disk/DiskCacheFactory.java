package app.disk;

import app.disk.e_2;

import el.c0_2;

import okio.FileSystem;
import okio.Path;

public final class DiskCacheFactory implements CacheStore {
    public final FileSystem fileSystem;
    public final e_2 cache;

    public DiskCacheFactory(long maxSize, c0_2 dispatcher, FileSystem cacheFileSystem, Path directory) {
        fileSystem = cacheFileSystem;
        cache = new e_2(maxSize, dispatcher, fileSystem, directory);
    }
}
