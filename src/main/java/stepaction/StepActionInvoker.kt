package stepaction

import childunbind.BindingAssistantInfo

/** A step card's button: runs the step's action (kind 2 is the only kind); a step without one does nothing. */
class StepActionInvoker(private val info: BindingAssistantInfo, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        info.onAction?.invoke()
        return Unit
    }
}
