package device

import com.drabelia.mkbase.utils.ToastUtils
import com.yiqicheng.parental.R
import resources.ResourceUtils
import kotlin.math.abs

object FrequencyLimiter {
    private val lastCallTimes = mutableMapOf<String, Long>()

    /** The last accepted call time per tag; removing a tag lets its next call pass at once. */
    val pending: MutableMap<String, Long> get() = lastCallTimes

    /** The default-argument call shape: [mask] bit 8 leaves [intervalMs] at its default (the tip is always the default). */
    fun checkFrequency(intervalMs: Long, mask: Int, tag: String, isShowToast: Boolean): Boolean =
        if (mask and 8 != 0) checkFrequency(tag, isShowToast) else checkFrequency(tag, isShowToast, intervalMs = intervalMs)

    fun isFastClick(intervalMs: Long, mask: Int, tag: String, isShowToast: Boolean) = checkFrequency(intervalMs, mask, tag, isShowToast)
    fun isTooFrequent(intervalMs: Long, mask: Int, tag: String, isShowToast: Boolean) = checkFrequency(intervalMs, mask, tag, isShowToast)
    fun frequencyCheck(intervalMs: Long, mask: Int, tag: String, isShowToast: Boolean) = checkFrequency(intervalMs, mask, tag, isShowToast)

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
