package action

/** Called with the task and its result once a [task.LaunchTask] block has finished without error. */
fun interface SuccessAction {
    fun onSuccess(task: Any?, result: Any?)
}
