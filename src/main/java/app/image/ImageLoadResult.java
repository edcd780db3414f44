package app.image;

import android.graphics.drawable.Drawable;

import app.source.DataSourceType;

/**
 * Immutable record of one load outcome: the drawable, whether it came from cache, its source and
 * its key.
 */
public final class ImageLoadResult {

    public final Drawable drawable;
    public final boolean fromCache;
    public final DataSourceType dataSource;
    public final String cacheKey;

    public ImageLoadResult(Drawable drawable, boolean fromCache, DataSourceType dataSource, String cacheKey) {
        this.drawable = drawable;
        this.fromCache = fromCache;
        this.dataSource = dataSource;
        this.cacheKey = cacheKey;
    }
}
