/*
 * Renders the fixed blocks of the strategy rule list page, chosen by section. Section 0 draws the
 * ic_strategy_add icon followed by the activity's actionText label. Section 1 delegates to the
 * activity's HeaderContent, section 2 to ListContent, and any other value to EmptyContent. Each
 * branch first checks composer.N against bits of changed and calls only Q when it returns false.
 * The p1 argument is never read.
 */
package app.strategy.ui

import com.briteto.parent.strategy.activity.BaseStrategyRuleListActivity
import com.yiqicheng.parental.R
import dimens.Dimens
import app.ui.k5_2

/**
 * RuleEntrySection：规则列表页的各个固定区块，按 section 区分。
 */
internal class RuleEntrySection(
    private val section: Int,
    private val activity: BaseStrategyRuleListActivity,
    private val colors: StrategyListColors
) : Function3<Any, j1.o_2, Int, Unit> {

    /**
     * The two-argument constructor fixes section at 0, so it always builds the icon-and-label
     * content.
     */
    constructor(
        colors: StrategyListColors,
        activity: BaseStrategyRuleListActivity
    ) : this(0, activity, colors)

    override fun invoke(p1: Any, p2: j1.o_2, changed: Int) {
        when (section) {
            0 -> {
                // 新增规则按钮内容：图标 + 文字
                val composer = p2 as j1.s_2
                // For changed = 16, N gets (0, false); for changed = 17 it gets (1, true). The
                // second argument tests whether bits 0 and 4 together differ from 16.
                if (!composer.N(changed and 1, (changed and 17) != 16)) {
                    composer.Q()
                } else {
                    // The icon is tinted with buttonText and sized dp_20. The label below uses
                    // the same colour at sp_16.
                    val icon = g8.f_2.X(R.drawable.ic_strategy_add, 6, composer)
                    val modifier = androidx.compose.foundation.layout.c_2.k(v1.o_2.a, Dimens.dp(R.dimen.dp_20, composer))
                    d8.l.a(
                        icon,
                        null,
                        modifier,
                        null,
                        null,
                        0f,
                        graphics.ColorFilter(colors.buttonText, 5).real,
                        composer,
                        48,
                        56
                    )
                    // An element sized from the dp_8 resource sits between the icon and the label.
                    h0.c_2.b(composer, androidx.compose.foundation.layout.c_2.o(v1.o_2.a, Dimens.dp(R.dimen.dp_8, composer)))
                    k5_2.b(
                        activity.actionText(),
                        null,
                        colors.buttonText,
                        Dimens.sp(R.dimen.sp_16, composer),
                        j3.l.g,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        2,
                        false,
                        1,
                        0,
                        null,
                        composer,
                        1572864,
                        24960,
                        241578
                    )
                }
            }

            1 -> {
                val composer2 = p2 as j1.s_2
                if (!composer2.N(changed and 1, (changed and 17) != 16)) {
                    composer2.Q()
                } else {
                    activity.HeaderContent(colors, composer2, 0)
                }
            }

            2 -> {
                val composer3 = p2 as j1.s_2
                if (!composer3.N(changed and 1, (changed and 17) != 16)) {
                    composer3.Q()
                } else {
                    activity.ListContent(colors, composer3, 0)
                }
            }

            else -> {
                // RuleEditContent passes section 3 here for an empty rule list, but any value
                // outside 0 to 2 also lands in this branch.
                val composer4 = p2 as j1.s_2
                if (!composer4.N(changed and 1, (changed and 17) != 16)) {
                    composer4.Q()
                } else {
                    activity.EmptyContent(colors, composer4, 0)
                }
            }
        }
    }
}
