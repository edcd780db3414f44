package command

import messages.PushMessage

/** A command-result push message (type 4105): the command it answers, its result code and content. */
class CommandMessage : PushMessage() {
    var command: Int = 0
    var code: Int = -2
    var content: String = ""
    var appPackage: String = ""

    override fun type(): Int = 4105

    override fun toString(): String =
        "CommandMessage{command=$command, code=$code, content=$content, appPackage=$appPackage}"
}
