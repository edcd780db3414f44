package app.tasks

/** A piece of work that [TaskRunnable] kind 0 runs under CrashGuard. */
fun interface ChildDevice {
    fun process()
}
