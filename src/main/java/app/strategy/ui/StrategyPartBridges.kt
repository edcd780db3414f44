package app.strategy.ui

import androidx.compose.runtime.Composable

/**
 * A composable content with a receiver (the rule editor's list items and button labels in
 * StrategyRuleEditContent2) in the (scope, composer, changed) form that the decompiled lambdas hand
 * to r1.b_2 and r1.g_2.d.
 */
class ScopedContent<S>(@JvmField val content: @Composable S.() -> Unit) : Function3<Any?, Any?, Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        j1.callComposable(composer!!) { (scope as S).content() }
        return gk.b0_2.a
    }
}
