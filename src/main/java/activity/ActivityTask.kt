package activity

/** A piece of work for an activity, posted as a runnable and run once by [execute]. */
class ActivityTask(private val action: () -> Unit) {
    companion object {
        @JvmStatic
        fun execute(task: ActivityTask) = task.action()
    }
}
