package com.drabelia.mkbase.oss

/**
 * Progress of one OSS transfer: the fraction done (0 to 1) and when it was last updated, which the
 * progress callback uses to pass on at most one intermediate update per 50 ms.
 */
class OssProgressState {
    @JvmField
    @Volatile
    var progress: Float = 0f

    @JvmField
    var lastUpdateTime: Long = 0L
}
