package parsing

/** A registered push-intent parser; [kind] 0 reads command results, any other kind data messages. */
class MessageParser(@JvmField val kind: Int)
