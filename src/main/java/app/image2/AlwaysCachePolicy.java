/*
 * Answers both cache checks with the one flag given at construction: true accepts every size and
 * reports disk space, false refuses both.
 */
package app.image2;

import coil.size.Size;

public final class AlwaysCachePolicy implements ImageCachePolicy {
    public final boolean enabled;

    public AlwaysCachePolicy(boolean z) {
        this.enabled = z;
    }

    @Override // app.image2.ImageCachePolicy
    public final boolean hasDiskSpace() {
        return this.enabled;
    }

    @Override // app.image2.ImageCachePolicy
    public final boolean accepts(Size sizeInfo) {
        return this.enabled;
    }
}
