package messages

/** A data (notification) push message, read from the intent extras of types 4103, 4098 and 4108. */
class DataMessage : PushMessage() {
    var taskId: String = ""
    var messageId: String = ""
    var globalId: String = ""
    var appPackage: String = ""
    var title: String = ""
    var content: String = ""
    var description: String = ""
    var notifyId: Int = 0
    var messageType: Int = 0
    var eventId: String = ""
    var statisticsExtra: String = ""
    var dataExtra: String = ""
    /** 1 = revoke (cancel) the message's notification. */
    var messageCommand: Int = 0
    var balanceTime: String = ""
    var startDate: String = ""
    var endDate: String = ""
    var timeRanges: String = ""
    var rule: String = ""
    var forcedDelivery: String = ""
    var distinctByContent: String = ""
    var appId: String = ""

    override fun type(): Int = 4103

    override fun toString(): String =
        "DataMessage{messageId=$messageId, taskId=$taskId, globalId=$globalId, appPackage=$appPackage, " +
            "title=$title, content=$content, notifyId=$notifyId, messageType=$messageType, " +
            "messageCommand=$messageCommand, eventId=$eventId}"
}
