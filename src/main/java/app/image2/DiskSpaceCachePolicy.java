/*
 * Answers the two cache checks from shared state. A size passes only when each pixel dimension
 * exceeds 100. Disk space is reported while the DiskCacheGate directory holds fewer than 800
 * entries, using a count kept in DiskCacheGate's static fields and guarded by its lock, so all
 * threads share one throttled recount.
 */
package app.image2;

import android.os.SystemClock;

import app.disk.DiskCacheFactory;
import coil.size.Dimension;
import coil.size.Size;

public final class DiskSpaceCachePolicy implements ImageCachePolicy {
    public static DiskCacheFactory cacheDirectory;
    public static final DiskSpaceCachePolicy INSTANCE = new DiskSpaceCachePolicy();

    @Override // app.image2.ImageCachePolicy
    public boolean hasDiskSpace() {
        boolean fileCacheAvailable;
        synchronized (DiskCacheGate.lock) {
            // Re-counts the directory entries at most every 30 calls or 30 seconds.
            if (DiskCacheGate.operationsSinceCheck++ >= 30 || SystemClock.uptimeMillis() > DiskCacheGate.lastCheckMillis + 30000) {
                // After this reset, the next 30 calls reuse the stored answer and the 31st
                // recounts, unless 30 seconds of uptime pass first.
                DiskCacheGate.operationsSinceCheck = 0;
                DiskCacheGate.lastCheckMillis = SystemClock.uptimeMillis();
                String[] files = DiskCacheGate.directory.list();
                // A null listing counts as empty, so capacity is reported; exactly 800 entries
                // already reports no space.
                DiskCacheGate.hasCapacity = (files == null ? new String[0] : files).length < 800;
            }
            fileCacheAvailable = DiskCacheGate.hasCapacity;
        }
        return fileCacheAvailable;
    }

    @Override // app.image2.ImageCachePolicy
    public boolean accepts(Size sizeInfo) {
        Dimension width = sizeInfo.getWidth();
        Dimension height = sizeInfo.getHeight();
        // A dimension that is not a Pixels value counts as Integer.MAX_VALUE and so passes;
        // 101x101 is accepted and 100x500 rejected.
        return (width instanceof Dimension.Pixels ? ((Dimension.Pixels) width).px : Integer.MAX_VALUE) > 100
                && (height instanceof Dimension.Pixels ? ((Dimension.Pixels) height).px : Integer.MAX_VALUE) > 100;
    }
}
