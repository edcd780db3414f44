package device

import com.drabelia.mkbase.utils.ToastUtils
import com.yiqicheng.parental.R
import resources.ResourceUtils
import kotlin.math.abs

object FrequencyLimiter {
    private val lastCallTimes = mutableMapOf<String, Long>()

    fun checkFrequency(
        tag: String,
        isShowToast: Boolean = true,
        tip: String = ResourceUtils.getString(R.string.home_operate_frequently_tip),
        intervalMs: Long = 5000
    ): Boolean {
        // An unseen tag counts as time 0, so its first call passes. abs also treats a stored time
        // in the future as recent.
        val isFrequent = (lastCallTimes[tag] ?: 0L).let {
            abs(it - System.currentTimeMillis()) < intervalMs
        }
        if (isFrequent) {
            if (isShowToast) {
                tip.takeIf { it.any() }?.run { ToastUtils.toast(0, tip) }
            }
            return true
        } else {
            // Only accepted calls update the time. With 5000 ms, calls at 0, 4000 and 5000 pass,
            // fail and pass.
            lastCallTimes[tag] = System.currentTimeMillis()
            return false
        }
    }
}
