package app.binddevice

/** What ScanCallback reads a scanned value against before parsing it. */
internal object ScanPayloadParser {
    /** What scanners hand back when nothing was read. */
    val ignoredValues: Set<String> = setOf("", "null", "cancel", "cancelled", "canceled")
}
