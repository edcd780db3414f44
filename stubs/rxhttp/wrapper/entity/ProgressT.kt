// Stand-in for RxHttp (not served): progress that can also carry the final result.
package rxhttp.wrapper.entity

class ProgressT<T>(progress: Int = 0, currentSize: Long = 0, totalSize: Long = 0) :
    Progress(progress, currentSize, totalSize) {
    var result: T? = null
}
