// Stand-in for the Facebook SDK's R8-merged report-upload callback: once the server has taken the
// upload without error, the sent reports are removed (kind 0: one InstrumentData; kind 1: a list of
// error-report records whose files are deleted).
package crashreport

import com.facebook.GraphRequest
import com.facebook.GraphResponse
import com.facebook.internal.instrument.InstrumentData
import com.facebook.internal.instrument.InstrumentUtility
import errorreport.ReportRecord

class ReportJob(private val data: Any?, private val kind: Int) : GraphRequest.Callback {
    override fun onCompleted(response: GraphResponse) {
        if (response.error != null) return
        when (kind) {
            0 -> (data as? InstrumentData)?.clear()
            else -> {
                val success = response.getJSONObject()?.optBoolean("success") == true
                if (!success) return
                (data as? List<*>)?.forEach { record ->
                    (record as? ReportRecord)?.filename?.let { InstrumentUtility.deleteFile(it) }
                }
            }
        }
    }
}
