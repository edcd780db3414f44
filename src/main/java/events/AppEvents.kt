package events

import java.io.Serializable

/** Events persisted for later sending, grouped by [TokenAppKey]. */
class AppEvents(
    @JvmField val eventsByKey: HashMap<TokenAppKey, MutableList<LoggedEvent>> = HashMap(),
) : Serializable {
    fun add(key: TokenAppKey, event: LoggedEvent) {
        eventsByKey.getOrPut(key) { ArrayList() }.add(event)
    }
}
