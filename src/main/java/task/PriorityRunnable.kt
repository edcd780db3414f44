package task

import android.os.Process

/**
 * Runs [command] at a lowered thread priority: kind 1 runs it as background work
 * (THREAD_PRIORITY_BACKGROUND); the thread's own priority is restored afterwards.
 */
class PriorityRunnable(private val command: Runnable, private val kind: Int) : Runnable {
    override fun run() {
        val tid = Process.myTid()
        val previous = Process.getThreadPriority(tid)
        if (kind == 1) Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND)
        try {
            command.run()
        } finally {
            Process.setThreadPriority(previous)
        }
    }
}
