package events

/**
 * Events of one [TokenAppKey] waiting to be sent, with the attribution identifiers and the
 * anonymous device id they are sent with. At most [MAX_PENDING] are kept; older ones are dropped.
 */
class SessionEvents(
    @JvmField val attributionIdentifiers: Any,
    @JvmField val anonymousDeviceId: String,
) {
    @JvmField
    val pendingEvents: MutableList<LoggedEvent> = ArrayList()

    @Synchronized
    fun addEvent(event: LoggedEvent) {
        if (pendingEvents.size >= MAX_PENDING) {
            pendingEvents.removeAt(0)
        }
        pendingEvents.add(event)
    }

    companion object {
        const val MAX_PENDING = 1000
    }
}
