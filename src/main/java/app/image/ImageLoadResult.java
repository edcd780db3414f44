/*
 * Immutable result of one image load: the drawable, whether it came from cache, the Coil data
 * source that produced it, and its cache key.
 */
package app.image;

import android.graphics.drawable.Drawable;

import coil.decode.DataSource;

public final class ImageLoadResult {

    public final Drawable drawable;
    public final boolean fromCache;
    public final DataSource dataSource;
    public final String cacheKey;

    public ImageLoadResult(Drawable drawable, boolean fromCache, DataSource dataSource, String cacheKey) {
        this.drawable = drawable;
        this.fromCache = fromCache;
        this.dataSource = dataSource;
        this.cacheKey = cacheKey;
    }
}
