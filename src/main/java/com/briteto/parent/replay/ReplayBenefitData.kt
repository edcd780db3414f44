package com.briteto.parent.replay

import androidx.annotation.Keep

/** 回放权益数据 */
@Keep
data class ReplayBenefitData(
    var Benefit: Boolean = false,
)
