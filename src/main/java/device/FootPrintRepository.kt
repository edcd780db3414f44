package device

/**
 * What the minute tick (TimeTickReceiver) drives: [activityHelper] refreshes what is on screen,
 * [requestHelper] tells the server the app is alive. Either may be unset.
 */
class FootPrintRepository(
    @JvmField var activityHelper: TickListener? = null,
    @JvmField var requestHelper: HeartbeatSender? = null,
) {
    fun interface TickListener {
        fun onTimeTick()
    }

    fun interface HeartbeatSender {
        fun sendHeartbeat()
    }
}
