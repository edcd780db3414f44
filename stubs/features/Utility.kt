// Stand-in for the Facebook SDK's R8-renamed Utility.isDataProcessingRestricted.
package features

object Utility {
    @JvmStatic
    fun isDataRestricted(): Boolean = com.facebook.internal.Utility.isDataProcessingRestricted
}
