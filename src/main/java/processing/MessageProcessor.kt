package processing

/** A registered push-message processor; [kind] 0 handles command results, any other kind data messages. */
class MessageProcessor(@JvmField val kind: Int)
