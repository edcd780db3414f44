package posting

import app.data.MultiRoleHolder
import queue.QueuedAction
import java.util.LinkedList

/**
 * Posted by MultiRoleHolder.enqueue (kind 24): adds [action] to the holder's queue on the handler's
 * thread and starts the queue when it was idle ([flag] unused).
 */
class PostTask(
    private val kind: Int,
    private val holder: MultiRoleHolder,
    private val action: QueuedAction,
    private val flag: Boolean
) : Runnable {
    override fun run() {
        val queue = holder.primary as LinkedList<QueuedAction>
        queue.add(action)
        if (queue.size == 1) {
            holder.scheduleNext()
        }
    }
}
