package app.disk;

/**
 * An image disk cache the image loader can be given (DiskCacheFactory is the one over {@link DiskCache}).
 */
public interface CacheStore {
}
