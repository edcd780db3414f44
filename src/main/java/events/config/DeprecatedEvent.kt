package events.config

/** An event name with the params DeprecatedEventFilter drops from it. */
class DeprecatedEvent {
    var name: String = ""
    var params: List<String> = ArrayList()
}
