package status

/**
 * A parsed "state|key=value|..." report: the lower-cased state and its key/value fields.
 */
data class StatusReport(val state: String, val fields: Map<String, String>) {
    val values: Map<String, String>
        get() = fields

    /** True when the report is a successful one ("ok") that carries fields. */
    val hasDeviceInfo: Boolean
        get() = state == "ok" && fields.isNotEmpty()
}
