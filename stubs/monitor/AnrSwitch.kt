// Stand-in for the Facebook SDK's R8-renamed check the ANR report upload makes first: no report is read or
// sent while data processing is restricted.
package monitor

object AnrSwitch {
    @JvmStatic
    fun isDisabled(): Boolean = com.facebook.internal.Utility.isDataProcessingRestricted
}
