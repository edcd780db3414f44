package app.melnelin

import androidx.compose.foundation.MutatePriority
import androidx.compose.material3.TooltipState
import androidx.compose.ui.focus.FocusState
import kotlinx.coroutines.CoroutineScope

/**
 * A suspend block launched in a coroutine scope with the values it captured; [kind] selects the block. Kind 18
 * (material3's tooltip keyboard behaviour): when [first] (a FocusState) has focus, [second] (a TooltipState) shows;
 * a shown tooltip whose anchor lost focus is dismissed.
 */
class SuspendLambdaBase(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @Suppress("UNUSED_PARAMETER") continuation: Any?,
    @JvmField val kind: Int,
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? = when (kind) {
        18 -> {
            val focus = first as FocusState
            val tooltip = second as TooltipState
            if (focus.isFocused) {
                tooltip.show(MutatePriority.PreventUserInput)
            }
            if (tooltip.isVisible && !focus.isFocused) {
                tooltip.dismiss()
            }
            Unit
        }
        else -> throw IllegalArgumentException("SuspendLambdaBase kind $kind")
    }
}
