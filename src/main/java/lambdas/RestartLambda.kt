package lambdas

import app.util.AppHelpers
import androidx.compose.ui.Modifier

/**
 * Restart block of a hand-driven composable: replays the call with the arguments it was given and the
 * caller's changed flags with bit 0 forced, so the body runs again. Kind 2 is
 * AppHelpers.renderWithDrawModifier(first, second).
 */
class RestartLambda(
    @JvmField val first: Any?,
    @JvmField val changed: Int,
    @JvmField val kind: Int,
    @JvmField val second: Any?,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, ignored: Any?): Any? {
        when (kind) {
            2 -> AppHelpers.renderWithDrawModifier(
                first as Modifier, second as kotlin.jvm.functions.Function1<*, *>, composer as runtime.Composer,
                j1.b_2.r(changed or 1)
            )
            else -> throw IllegalStateException("no restart block of kind $kind")
        }
        return Unit
    }
}
