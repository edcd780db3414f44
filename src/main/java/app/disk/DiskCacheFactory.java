/*
 * Builds a DiskCache from the given size limit, dispatcher, file system and directory, and keeps
 * the file system beside it.
 */
package app.disk;


import kotlinx.coroutines.CoroutineDispatcher;

import okio.FileSystem;
import okio.Path;

public final class DiskCacheFactory implements CacheStore {
    public final FileSystem fileSystem;
    public final DiskCache cache;

    public DiskCacheFactory(long maxSize, CoroutineDispatcher dispatcher, FileSystem cacheFileSystem, Path directory) {
        fileSystem = cacheFileSystem;
        cache = new DiskCache(maxSize, dispatcher, fileSystem, directory);
    }
}
