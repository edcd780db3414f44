package com.briteto.parent.remoteaudio

import androidx.annotation.Keep

/**
 * Every property has a default, so a no-argument constructor exists.
 */
@Keep
data class RemoteAudioUsage(
    /**
     * - **`CardNo`** (String): 设备号
     */
    var CardNo: String = "",
    /**
     * - **`Count`** (Number): 已使用次数
     */
    var Count: Int = 0,
    /**
     * - **`UpdateTime`** (String): 上次更新时间
     */
    var UpdateTime: String = "",
)
