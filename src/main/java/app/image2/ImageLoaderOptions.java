/*
 * Holds fixed loader settings. The only constructor takes no arguments, so every instance carries
 * the same values, and the final fields cannot change afterwards.
 */
package app.image2;

import coil.decode.ExifOrientationPolicy;

public final class ImageLoaderOptions {
    public final boolean addLastModifiedToFileCacheKey;
    public final boolean memoryCacheEnabled;
    public final boolean diskCacheEnabled;
    public final int parallelism;
    public final ExifOrientationPolicy precision;

    public ImageLoaderOptions() {
        ExifOrientationPolicy respectPerformance = ExifOrientationPolicy.RESPECT_PERFORMANCE;
        this.addLastModifiedToFileCacheKey = true;
        this.memoryCacheEnabled = true;
        this.diskCacheEnabled = true;
        this.parallelism = 4;
        this.precision = respectPerformance;
    }
}
