package queue

import appevents.AppEvent
import appevents.EventQueue
import com.facebook.appevents.AccessTokenAppIdPair

/** Adds [event] to the event queue under [key] (runs on the queue's thread). */
class QueueTask(
    @JvmField val kind: Int,
    @JvmField val key: AccessTokenAppIdPair,
    @JvmField val event: AppEvent,
) : Runnable {
    override fun run() {
        EventQueue.add(key, event)
    }
}
