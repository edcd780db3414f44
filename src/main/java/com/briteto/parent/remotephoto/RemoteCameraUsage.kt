package com.briteto.parent.remotephoto

import androidx.annotation.Keep

/**
 * 远程拍照使用情况。
 * @param CardNo 卡号。
 * @param Count 次数。
 * @param UpdateTime 更新时间。
 */
@Keep
data class RemoteCameraUsage(
    var CardNo: String = "",
    var Count: Int = 0,
    var UpdateTime: String = ""
)
