package queue

/**
 * One step of a handler-driven action queue. [type] 1 holds the queue for 320 ms after it runs, 2 is
 * dropped while a type 1 step heads the queue, 3 may run at once on the main thread; [delay] is the wait
 * before the next step.
 */
abstract class QueuedAction(@JvmField val type: Int, @JvmField var delay: Long = 0L) {
    abstract fun perform()
}
