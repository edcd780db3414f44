package app.image2;

import java.io.File;

/**
 * 供 {@link DiskSpaceCachePolicy} 使用的计数状态：目录、上次检查的时间与调用次数、缓存的结论，都在 lock 下读写。
 */
final class DiskCacheGate {
    static final Object lock = new Object();
    static final File directory = new File("/proc/self/fd");
    static int operationsSinceCheck = 30;
    static long lastCheckMillis;
    static boolean hasCapacity = true;

    private DiskCacheGate() {
    }
}
