package download

import kotlin.jvm.internal.Ref
import progress.ProgressCallback
import rxhttp.wrapper.entity.Progress

/**
 * Turns the bytes copied so far into progress reports: [offset] bytes were already on disk (a resumed
 * download). With an unknown total (-1) only [written] is kept up to date; otherwise a report is sent
 * when the percentage rises, at most every 500 ms, and always at 100.
 */
class ProgressRelay(
    private val offset: Long,
    private val written: Ref.LongRef,
    private val total: Ref.LongRef,
    private val lastTime: Ref.LongRef,
    private val callback: ProgressCallback,
    private val lastProgress: Ref.IntRef
) : (Long) -> Unit {
    override fun invoke(copied: Long) {
        val current = offset + copied
        written.element = current
        val totalSize = total.element
        if (totalSize == -1L || totalSize == 0L) return
        val percent = (current * 100 / totalSize).toInt()
        if (percent <= lastProgress.element) return
        lastProgress.element = percent
        val now = System.currentTimeMillis()
        if (percent == 100 || now - lastTime.element >= 500L) {
            lastTime.element = now
            callback.onProgress(Progress(percent, current, totalSize))
        }
    }
}
