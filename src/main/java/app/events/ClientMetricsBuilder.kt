package app.events

import com.google.android.datatransport.runtime.firebase.transport.GlobalMetrics
import com.google.android.datatransport.runtime.firebase.transport.LogSourceMetrics
import com.google.android.datatransport.runtime.firebase.transport.TimeWindow

/** The parts of the client metrics gathered before they are built. */
class ClientMetricsBuilder {
    var sourceMetrics: MutableList<LogSourceMetrics> = ArrayList()
    var window: TimeWindow? = null
    var globalMetrics: GlobalMetrics? = null
    var appNamespace: String? = null
}
