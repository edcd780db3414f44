package messages

/** A message parsed from a push intent; [type] is the intent's numeric "type" extra it was built for. */
abstract class PushMessage {
    abstract fun type(): Int
}
