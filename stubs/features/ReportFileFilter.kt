// Stand-in for the Facebook SDK's R8-merged report-file filters: accepts the report files of one
// kind in the instrument folder (<prefix><digits>.json). Kinds: 1 crash, 2 ANR, 3 exception
// analysis, 4 error report, other: thread check.
package features

import com.facebook.internal.instrument.InstrumentUtility
import java.io.File
import java.io.FilenameFilter

class ReportFileFilter(private val kind: Int) : FilenameFilter {
    override fun accept(dir: File?, name: String): Boolean {
        val prefix = when (kind) {
            1 -> InstrumentUtility.CRASH_REPORT_PREFIX
            2 -> InstrumentUtility.ANR_REPORT_PREFIX
            3 -> InstrumentUtility.ANALYSIS_REPORT_PREFIX
            4 -> InstrumentUtility.ERROR_REPORT_PREFIX
            else -> InstrumentUtility.THREAD_CHECK_PREFIX
        }
        return Regex("^" + Regex.escape(prefix) + "[0-9]+\\.json$").matches(name)
    }
}
