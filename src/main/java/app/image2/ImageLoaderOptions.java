package app.image2;

import decode.Precision;

public final class ImageLoaderOptions {
    public final boolean addLastModifiedToFileCacheKey;
    public final boolean memoryCacheEnabled;
    public final boolean diskCacheEnabled;
    public final int parallelism;
    public final Precision precision;

    /**
     * The fields are final and set only here, so every instance holds the same defaults.
     */
    public ImageLoaderOptions() {
        Precision respectPerformance = Precision.RESPECT_PERFORMANCE;
        this.addLastModifiedToFileCacheKey = true;
        this.memoryCacheEnabled = true;
        this.diskCacheEnabled = true;
        this.parallelism = 4;
        this.precision = respectPerformance;
    }
}
