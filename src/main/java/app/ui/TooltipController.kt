package app.ui

import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.MutatorMutex
import androidx.compose.material3.TooltipState
import kotlinx.coroutines.CancellableContinuation

/**
 * State of a tooltip: [show] makes it visible until [dismiss], or for at most 1500 ms when it is
 * not persistent ([RequestCoroutine] kind 0); a show of higher priority interrupts a running one.
 */
class TooltipController(
    initialIsVisible: Boolean = false,
    override val isPersistent: Boolean = false,
    private val mutatorMutex: MutatorMutex = MutatorMutex(),
) : TooltipState {
    override val transition: MutableTransitionState<Boolean> = MutableTransitionState(initialIsVisible)

    override val isVisible: Boolean
        get() = transition.currentState || transition.targetState

    /** The suspended show call ([SiteBlockingCoroutine] kind 0); cancelled on dispose. */
    var job: CancellableContinuation<Unit>? = null

    override suspend fun show(mutatePriority: MutatePriority) {
        val show = SiteBlockingCoroutine(this, 0)
        mutatorMutex.mutate(mutatePriority) {
            if (isPersistent) {
                try {
                    show()
                } finally {
                    if (mutatePriority != MutatePriority.PreventUserInput) dismiss()
                }
            } else {
                RequestCoroutine(this, show, mutatePriority, 0).invoke()
            }
        }
    }

    override fun dismiss() {
        transition.targetState = false
    }

    override fun onDispose() {
        job?.cancel()
    }
}
