/*
 * Renders the toggle rows of the rule list page and the temporary-access button content, chosen by
 * section. Sections 0 and 1 build a StrategyRuleListSelectAction, keep it through the composer and
 * pass it to WhitelistEntry or AppEntryRow. The remaining branch shows a3_2.a while the
 * temporary-access page is loading, and otherwise an enable or disable label. RuleEditContent
 * supplies section 0 for time-limited pages and 1 otherwise.
 */
package app.strategy.ui

import app.activity.actions.PageColors
import com.briteto.parent.strategy.activity.BaseStrategyRuleListActivity
import com.briteto.parent.temporaryaccess.TemporaryAccessActivity
import com.drabelia.mkbase.base.BaseActivity
import com.yiqicheng.parental.R
import app.ui.a3_2
import app.ui.k5_2

/**
 * RuleToggleSection：开关区块与临时访问按钮内容，按 section 区分。
 */
internal class RuleToggleSection(
    private val activity: BaseActivity,
    private val ruleState: Any?,
    private val enabled: Boolean,
    private val section: Int
) : Function3<Any, j1.o_2, Int, Unit> {

    /**
     * ruleState is cast per section: StrategyListColors for 0 and 1, PageColors otherwise. The activity
     * must be the matching subclass, otherwise the cast throws.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any, p2: j1.o_2, p3: Int) {
        // K's result is compared by identity with this value. A match, like a true result from g
        // or h, leads to a new action being built and passed to f0.
        val empty = j1.n_2.a
        when (section) {
            0 -> {
                val strategyBaseActivity = activity as BaseStrategyRuleListActivity
                val item = ruleState as StrategyListColors
                val composer = p2 as j1.s_2
                if (composer.N(p3 and 1, (p3 and 17) != 16)) {
                    // 开关状态或页面变化时重新创建点击回调
                    val invalid = composer.g(enabled) or composer.h(strategyBaseActivity)
                    var action = composer.K()
                    // When g, h and the identity check all come back false, the value from K is
                    // reused instead of building a new StrategyRuleListSelectAction.
                    if (invalid || action === empty) {
                        action = StrategyRuleListSelectAction(enabled, strategyBaseActivity, 0)
                        composer.f0(action)
                    }
                    strategyBaseActivity.WhitelistEntry(item, action as Function0<Unit>, composer, 0)
                } else {
                    composer.Q()
                }
            }

            1 -> {
                val strategyBaseActivity2 = activity as BaseStrategyRuleListActivity
                val item2 = ruleState as StrategyListColors
                val composer2 = p2 as j1.s_2
                if (composer2.N(p3 and 1, (p3 and 17) != 16)) {
                    // AppEntryRow receives the negated flag, but the action is still built
                    // from the original enabled value.
                    val z = !enabled
                    val invalid = composer2.g(enabled) or composer2.h(strategyBaseActivity2)
                    var action = composer2.K()
                    if (invalid || action === empty) {
                        // Kind 1 is passed here, so this action differs from section 0's even for
                        // the same enabled value.
                        action = StrategyRuleListSelectAction(enabled, strategyBaseActivity2, 1)
                        composer2.f0(action)
                    }
                    strategyBaseActivity2.AppEntryRow(item2, z, action as Function0<Unit>, composer2, 0)
                } else {
                    composer2.Q()
                }
            }

            else -> {
                val temporaryAccessActivity = activity as TemporaryAccessActivity
                val structure = ruleState as PageColors
                val composer4 = p2 as j1.s_2
                if (!composer4.N(p3 and 1, (p3 and 17) != 16)) {
                    composer4.Q()
                } else if (temporaryAccessActivity.isLoading) {
                    // While isLoading is true, this branch draws a3_2.a with a 22f-sized modifier,
                    // structure.action and 2f. The label in the other branch appears only once
                    // isLoading is false. Each branch opens V with its own number and closes with
                    // p(false).
                    composer4.V(-89216337)
                    a3_2.a(
                        androidx.compose.foundation.layout.c_2.k(v1.o_2.a, 22f),
                        structure.action,
                        2f,
                        0L,
                        0,
                        0.0f,
                        composer4,
                        390,
                        56
                    )
                    composer4.p(false)
                } else {
                    composer4.V(-88962044)
                    // A true enabled value picks temporary_access_disable, and false picks
                    // temporary_access_enable.
                    val str4 = enabled
                    k5_2.b(
                        temporaryAccessActivity.getString(
                            if (str4) R.string.temporary_access_disable else R.string.temporary_access_enable
                        ), null, 0L, g8.f_2.H(14), j3.l.g, null, 0L, null, q3.k(3), g8.f_2.H(16),
                        0, false, 2, 0, null, composer4, 1597440, 24624, 242606
                    )
                    composer4.p(false)
                }
            }
        }
    }
}
