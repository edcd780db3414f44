/*
 * Builds the time-range bottom sheet. When N allows it, the sheet passes activity.pageState() to
 * m2.c_2.a and wraps a RuleEditContentLambda over the four MutableIntState values through
 * r1.g_2.d. It then hands the title, onDismiss, that content and a cached TimeRangeInvoker to
 * activity.BottomSheetLayout; otherwise Q is called. scope is never read.
 */
package app.strategy.ui

import com.briteto.parent.strategy.activity.StrategyRuleEditActivity
import com.yiqicheng.parental.R


import app.melnelin.RuleEditContentLambda
import androidx.compose.runtime.MutableIntState

class StrategyTimeRangeSheet(@JvmField val activity: StrategyRuleEditActivity, @JvmField val onDismiss: Function0<Any?>, @JvmField val content: Function2<Any?, Any?, Any?>, @JvmField val timeRangeStart: MutableIntState, @JvmField val timeRangeEnd: MutableIntState, @JvmField val timeStartState: MutableIntState, @JvmField val timeEndState: MutableIntState) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        val skip3 = changed as Int
        val skip4 = (skip3 and 0x11) != 16
        val skip5 = skip3 and 1
        val p3_1 = composer as j1.s_2
        if (p3_1.N(skip5, skip4)) {
            val composed = activity
            m2.c_2.a(composed.pageState(), p3_1, 0)
            val text = composed.getString(R.string.strategy_select_time_range)
            val contentLambda = RuleEditContentLambda(composed, timeRangeStart, timeRangeEnd, timeStartState, timeEndState)
            val content = r1.g_2.d(-1942529886, contentLambda, p3_1)
            // The local content shadows the field of the same name, so the field is reached only
            // as this.content; it becomes the invoker's action, while the local r1.g_2.d result is
            // the sheet body.
            val action = this.content
            // Only this.content is checked. The TimeRangeInvoker keeps the four MutableIntState values it was
            // built with until f(action) is true or K() returns j1.n_2.a.
            val invalid = p3_1.f(action)
            var cached = p3_1.K()
            if (invalid || cached === j1.n_2.a) {
                cached = TimeRangeInvoker(action, timeRangeStart, timeRangeEnd, timeStartState, timeEndState)
                p3_1.f0(cached)
            }
            val fn = cached as Function0<Any?>
            composed.BottomSheetLayout(text, onDismiss, content, fn, p3_1, 384)
        } else {
            p3_1.Q()
        }
        return gk.b0_2.a
    }
}
