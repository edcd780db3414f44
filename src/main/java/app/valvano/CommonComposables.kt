package app.valvano

import com.briteto.parent.valvano.model.ValvaNoOperation
import com.briteto.parent.valvano.model.ValvaNoUiState

/**
 * The ValvaNo screen's composables as the decompiled lambdas (UiStateContentLambda) call them, with the composer
 * passed in: valvaNoLayout is the whole screen, valvaNoContent its bottom action bar.
 */
object CommonComposables {
    @JvmStatic
    fun valvaNoLayout(
        state: ValvaNoUiState, onStart: () -> Unit, onApply: () -> Unit, onSelectOperation: (ValvaNoOperation) -> Unit,
        onRetry: () -> Unit, composer: Any, changed: Int,
    ) = j1.callComposable(composer) { ValvaNoScreen(state, onStart, onApply, onSelectOperation, onRetry) }

    @JvmStatic
    fun valvaNoContent(
        state: ValvaNoUiState, onStart: () -> Unit, onApply: () -> Unit, onSelectOperation: (ValvaNoOperation) -> Unit,
        onRetry: () -> Unit, composer: Any, changed: Int,
    ) = j1.callComposable(composer) { BottomActionBar(state, onStart, onApply, onSelectOperation, onRetry) }
}
