package app.events

/** Size limits of the event store: the whole database, and one payload kept inline in its row. */
class EventStoreLimits(val maxStorageSizeBytes: Long, val maxBlobBytes: Int) {
    companion object {
        /** 10 MB of database, 80 KB inline per event row (datatransport's defaults). */
        @JvmField
        val DEFAULT = EventStoreLimits(10L * 1024 * 1024, 80 * 1024)
    }
}
