package app.melnelin

import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.ui.focus.FocusState
import kotlinx.coroutines.CoroutineScope

/**
 * A suspend block launched in a coroutine scope with the values it captured; [kind] selects the block. Kind 18:
 * once [first] (a FocusState) has focus, [second] (a BringIntoViewRequester) brings its content into view.
 */
class SuspendLambdaBase(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @Suppress("UNUSED_PARAMETER") continuation: Any?,
    @JvmField val kind: Int,
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? = when (kind) {
        18 -> {
            if ((first as FocusState).isFocused) {
                (second as BringIntoViewRequester).bringIntoView()
            }
            Unit
        }
        else -> throw IllegalArgumentException("SuspendLambdaBase kind $kind")
    }
}
