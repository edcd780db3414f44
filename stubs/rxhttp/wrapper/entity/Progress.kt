// Stand-in for RxHttp (not served): transfer progress (percent, bytes done, total bytes).
package rxhttp.wrapper.entity

open class Progress(
    var progress: Int = 0,
    var currentSize: Long = 0,
    var totalSize: Long = 0,
) {
    override fun toString(): String = "Progress(progress=$progress, currentSize=$currentSize, totalSize=$totalSize)"
}
