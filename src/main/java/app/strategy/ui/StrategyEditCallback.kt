package app.strategy.ui

import com.briteto.parent.strategy.activity.StrategyRuleEditActivity
import androidx.compose.runtime.MutableState

/**
 * index picks the handler, and it must agree with the argument type. 0 takes a String, 1 a
 * Boolean, 2 a androidx.compose.foundation.lazy.LazyListScope scope, and anything else an Int.
 */
class StrategyEditCallback(val activity: StrategyRuleEditActivity, val index: Int) :
    (Any?) -> Any? {
    override fun invoke(it: Any?): Any? {
        when (index) {

            0 -> {
                val v = it as String
                (activity.ruleName as MutableState<Any?>).value = v
                // The name counts as filled in once it has non-blank text
                val filled = v.trim().isNotEmpty()
                (activity.nameValidState as MutableState<Any?>).value = filled
            }

            1 -> {
                val checked = it as Boolean
                (activity.toggleState as MutableState<Any?>).value = checked
            }

            2 -> {
                val scope = it as androidx.compose.foundation.lazy.LazyListScope
                // Adds the two list items in a fixed order: the apps card first, then the rule's
                // settings.
                j0.LazyListScopes.f(scope, null, r1.b_2(ScopedContent(ruleHeaderItemContent(activity)), true, 646622811), 3)
                j0.LazyListScopes.f(scope, null, r1.b_2(ScopedContent(ruleFooterItemContent(activity)), true, -1538819708), 3)
            }

            else -> {
                // The picked duration (seconds) is stored before the picker is hidden.
                val selected = it as Int
                activity.selectedOptionState.intValue = selected
                (activity.showDurationSection as MutableState<Any?>).value = false
            }
        }
        return Unit
    }
}
