package scheduling

import app.data.MultiRoleHolder
import java.util.LinkedList

/** Runs after the head step's delay: drops the finished head and performs the next step, if any. */
class QueueStepRunnable(private val holder: MultiRoleHolder, private val kind: Int) : Runnable {
    override fun run() {
        val queue = holder.primary as LinkedList<*>
        queue.poll()
        holder.scheduleNext()
    }
}
