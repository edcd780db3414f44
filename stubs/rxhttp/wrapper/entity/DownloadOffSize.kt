// Stand-in for RxHttp (not served): the request tag that records where a resumed download starts.
package rxhttp.wrapper.entity

class DownloadOffSize(val offSize: Long)
