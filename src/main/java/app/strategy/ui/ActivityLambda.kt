/*
 * Wraps one captured object as a one-argument function whose behaviour is chosen by kind. Kind 0
 * updates search state on an AllAppsActivity, 1 returns a DisposeCallback built from the captured
 * target, 2 forwards animation progress to a two-argument block, and any other value passes an
 * event to a handler. Each branch casts both captured and arg to the types it expects, so a
 * mismatched pairing throws ClassCastException.
 */
package app.strategy.ui

import androidx.compose.animation.core.AnimationScope
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.VectorConverter
import androidx.compose.runtime.DisposableEffectScope
import com.briteto.parent.strategy.activity.AllAppsActivity
import g1.g2_2 as DisposeCallback
import event.Event
import event.EventHandler

class ActivityLambda(
    private val captured: Any?,
    private val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(arg: Any?): Any? {
        when (kind) {
            0 -> {
                // A new search text switches the list back to all apps
                val activity = captured as AllAppsActivity
                val text = arg as String
                activity.searchText.value = text
                val filter = activity.appFilter
                // The text is always written, but the filter is only assigned when it is not
                // already ALL.
                if (filter.value != AppFilter.ALL) {
                    filter.value = AppFilter.ALL
                }
                return Unit
            }
            1 -> {
                val target = captured
                // The scope is cast but not otherwise used; the cast still rejects a non-scope
                // argument.
                arg as DisposableEffectScope
                return DisposeCallback(target, 11)
            }
            2 -> {
                @Suppress("UNCHECKED_CAST")
                val block = captured as (Any?, Any?) -> Any?
                @Suppress("UNCHECKED_CAST")
                val scope = arg as AnimationScope<Float, AnimationVector1D>
                // The velocity is held as a one-dimensional vector, and the Float converter turns
                // it back into a Float, so block receives value and velocity both as floats.
                block(scope.value, Float.VectorConverter.convertFromVector(scope.velocityVector))
                return Unit
            }
            else -> {
                (captured as EventHandler).handle(arg as Event)
                return Unit
            }
        }
    }
}
