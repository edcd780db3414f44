/*
 * Two checks a cache consults: whether a size is accepted and whether disk space remains.
 */
package app.image2;

import coil.size.Size;

public interface ImageCachePolicy {
    boolean accepts(Size sizeInfo);

    boolean hasDiskSpace();
}
