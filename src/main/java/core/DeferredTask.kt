package core

/** Work put off until later (posted to a handler); [execute] runs it. */
class DeferredTask(private val action: () -> Unit) {
    companion object {
        @JvmStatic
        fun execute(task: DeferredTask) = task.action()
    }
}
