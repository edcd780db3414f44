// Stand-in for the Facebook SDK's crash-report upload (private to CrashHandler): sends the stored
// valid crash reports, newest first, at most 1000, and removes them once the server took them.
package reporting

import com.facebook.internal.instrument.InstrumentData
import com.facebook.internal.instrument.InstrumentUtility
import com.facebook.internal.Utility
import org.json.JSONArray

object ReportSender {
    @JvmStatic
    fun sendStoredReports() {
        if (Utility.isDataProcessingRestricted) return
        val reports = InstrumentUtility.listExceptionReportFiles()
            .map { InstrumentData.Builder.load(it) }
            .filter { it.isValid }
            .sortedWith { a, b -> a.compareTo(b) }
        val array = JSONArray()
        var i = 0
        while (i < reports.size && i < 1000) {
            array.put(reports[i])
            i++
        }
        InstrumentUtility.sendReports("crash_reports", array) { response ->
            try {
                if (response.error == null && response.getJSONObject()?.getBoolean("success") == true) {
                    reports.forEach { it.clear() }
                }
            } catch (e: org.json.JSONException) {
            }
        }
    }
}
