package registry

import parsing.MessageParser
import processing.MessageProcessor

/** The push parsers and processors, tried in order: command results first, then data messages. */
class PushRegistry private constructor() {
    val parsers: ArrayList<MessageParser?> = arrayListOf(MessageParser(0), MessageParser(1))
    val processors: ArrayList<MessageProcessor?> = arrayListOf(MessageProcessor(0), MessageProcessor(1))

    companion object {
        @JvmStatic
        val instance: PushRegistry by lazy { PushRegistry() }
    }
}
