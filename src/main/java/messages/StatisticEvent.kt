package messages

/** One statistic event about a push message (e.g. "push_transmit"), reported for [packageName]. */
class StatisticEvent(
    val messageType: Int,
    val packageName: String?,
    val globalId: String?,
    val taskId: String?,
    val eventId: String?,
    val property: String?,
    val statisticsExtra: String?,
    val dataExtra: String?,
) {
    /** An event that carries only the package name and the event id. */
    constructor(packageName: String?, eventId: String?) :
        this(4096, packageName, null, null, eventId, null, null, null)

    override fun toString(): String =
        "StatisticEvent{messageType=$messageType, packageName=$packageName, globalId=$globalId, " +
            "taskId=$taskId, eventId=$eventId, property=$property, statisticsExtra=$statisticsExtra, dataExtra=$dataExtra}"
}
