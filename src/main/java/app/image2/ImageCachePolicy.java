package app.image2;

import size.SizeInfo;

/**
 * Decides whether an image of a given size may be cached, and whether the cache may grow.
 */
public interface ImageCachePolicy {
    boolean accepts(SizeInfo sizeInfo);

    boolean hasDiskSpace();
}
