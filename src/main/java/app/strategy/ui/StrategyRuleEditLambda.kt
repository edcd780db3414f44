/*
 * Supplies the pieces of the rule-edit screen as a two-argument function that picks one of 22
 * branches by index. Most indices pass the composer, cast to j1.o_2, straight to an activity
 * method with j1.b_2.r(1). Other indices draw a title through k5_2.b, a body text through
 * g9.c_2.e, or a text button through f3_2.i whose first argument is a StrategyRuleEditActionLambda
 * kept across calls through K and f0. Those drawing branches cast changed to Int and composer to
 * j1.s_2 and call Q when N returns false. Every index returns gk.b0_2.a.
 */
package app.strategy.ui

import com.briteto.parent.strategy.activity.StrategyRuleEditActivity
import com.yiqicheng.parental.R

import app.ui.f3_2
import app.ui.k5_2

/**
 * Keeps only the activity and index, so each invocation reads strings, colors and content builders
 * from activity at call time.
 */
class StrategyRuleEditLambda(@JvmField val activity: StrategyRuleEditActivity, @JvmField val index: Int) : Function2<Any?, Any?, Any?> {

    // The middle argument is not used; only the last one selects the content.
    constructor(activity: StrategyRuleEditActivity, unused: Int, index: Int) : this(activity, index)

    override fun invoke(composer: Any?, changed: Any?): Any? {
        // Compared with === against K() in the three button branches; a match forces a new action
        // to be built.
        val empty = j1.n_2.a

        when (index) {
            0 -> {
                // No N check here: the activity method runs on every invocation, with j1.b_2.r(1)
                // in place of changed.
                activity.ScreenContent(j1.b_2.r(1), composer as j1.o_2)
            }

            1 -> {
                val skipSlots = changed as Int
                // Only the low two bits matter: changed 2 gives false, while 0, 1 or 3 give true;
                // skipColumn is bit 0, and both go to N.
                val skipTopAppBar = (skipSlots and 3) != 2
                val skipColumn = skipSlots and 1
                val composedRoot = composer as j1.s_2
                // When N returns false, the action, label and button are all left alone and only Q
                // runs.
                if (composedRoot.N(skipColumn, skipTopAppBar)) {
                    val key = composedRoot.h(activity)
                    val value = composedRoot.K()
                    // A new StrategyRuleEditAction is built and stored with f0 whenever
                    // h(activity) is true or K() returned j1.n_2.a. Otherwise the stored object is
                    // reused, and it is cast to Function0<Any?> below.
                    val fn = if (key || value === empty) {
                        // Branches 1, 5 and 6 differ only in the action index (4, 6, 7), the
                        // button label (confirm, delete, cancel) and the integer key passed to r1.g_2.d.
                        val method = StrategyRuleEditActionLambda(activity, 4)
                        composedRoot.f0(method)
                        method
                    } else {
                        value
                    }
                    // The label is wrapped in ScopedContent and passed through r1.g_2.d with this
                    // branch's own integer key before it becomes the seventh argument of f3_2.i.
                    val content = ScopedContent(confirmTextButtonContent(activity))
                    // fn comes first; slots two to six are null or false, and the last two
                    // integers are the same in all three button branches.
                    f3_2.i(fn as Function0<Any?>, null, false, null, null, null,
                        r1.g_2.d(-1516166691, content, composedRoot),
                        composedRoot, 805306368, 510)
                } else {
                    composedRoot.Q()
                }
            }

            2 -> {
                val skipSlots = changed as Int
                val skipTopAppBar = (skipSlots and 3) != 2
                val skipColumn = skipSlots and 1
                val composedRoot = composer as j1.s_2
                if (composedRoot.N(skipColumn, skipTopAppBar)) {
                    val text = activity.getString(R.string.word_tip)
                    // Titles use titleTextColorPacked and sp_18, while the body texts in branches
                    // 3 and 8 use textColor through g9.c_2.e and pass no size of their own.
                    val color = activity.titleTextColorPacked()
                    val fontSizeSp = nh.k.D(R.dimen.sp_18, composedRoot)
                    // Same k5_2.b argument list as branch 7, which differs only in the string:
                    // word_tip here, strategy_delete_rule_title there.
                    k5_2.b(
                        text,
                        null,
                        color,
                        fontSizeSp,
                        j3.l.g,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        composedRoot,
                        1572864,
                        0,
                        262058
                    )
                } else {
                    composedRoot.Q()
                }
            }

            3 -> {
                val skipSlots = changed as Int
                val skipTopAppBar = (skipSlots and 3) != 2
                val skipColumn = skipSlots and 1
                val composedRoot = composer as j1.s_2
                if (composedRoot.N(skipColumn, skipTopAppBar)) {
                    val text = activity.getString(R.string.strategy_harmony_select_limited_apps_tip)
                    val color = activity.textColor()
                    // Arguments are the text, null, color, 0L, null, the composer, 0 and 26;
                    // branch 8 uses the same shape for the delete description.
                    g9.c_2.e(
                        text,
                        null,
                        color,
                        0L,
                        null,
                        composedRoot,
                        0,
                        26
                    )
                } else {
                    composedRoot.Q()
                }
            }

            4 -> {
                activity.HarmonyTipDialog(j1.b_2.r(1), composer as j1.o_2)
            }

            5 -> {
                val skipSlots = changed as Int
                val skipTopAppBar = (skipSlots and 3) != 2
                val skipColumn = skipSlots and 1
                val composedRoot = composer as j1.s_2
                if (composedRoot.N(skipColumn, skipTopAppBar)) {
                    val key = composedRoot.h(activity)
                    val value = composedRoot.K()
                    val fn = if (key || value === empty) {
                        val method = StrategyRuleEditActionLambda(activity, 6)
                        composedRoot.f0(method)
                        method
                    } else {
                        value
                    }
                    val content = ScopedContent(deleteTextButtonContent(activity))
                    f3_2.i(fn as Function0<Any?>, null, false, null, null, null,
                        r1.g_2.d(-1405701821, content, composedRoot),
                        composedRoot, 805306368, 510)
                } else {
                    composedRoot.Q()
                }
            }

            6 -> {
                val skipSlots = changed as Int
                val skipTopAppBar = (skipSlots and 3) != 2
                val skipColumn = skipSlots and 1
                val composedRoot = composer as j1.s_2
                if (composedRoot.N(skipColumn, skipTopAppBar)) {
                    val key = composedRoot.h(activity)
                    val value = composedRoot.K()
                    // The test is written inverted, but by De Morgan it builds a new action in the
                    // same cases as branches 1 and 5: when h(activity) is true or K() is identical
                    // to empty.
                    val fn = if (!key && value !== empty) {
                        value
                    } else {
                        val method = StrategyRuleEditActionLambda(activity, 7)
                        composedRoot.f0(method)
                        method
                    }
                    val content = ScopedContent(cancelTextButtonContent(activity))
                    f3_2.i(fn as Function0<Any?>, null, false, null, null, null,
                        r1.g_2.d(488632065, content, composedRoot),
                        composedRoot, 805306368, 510)
                } else {
                    composedRoot.Q()
                }
            }

            7 -> {
                val skipSlots = changed as Int
                val skipTopAppBar = (skipSlots and 3) != 2
                val skipColumn = skipSlots and 1
                val composedRoot = composer as j1.s_2
                if (composedRoot.N(skipColumn, skipTopAppBar)) {
                    val text = activity.getString(R.string.strategy_delete_rule_title)
                    val color = activity.titleTextColorPacked()
                    val fontSizeSp = nh.k.D(R.dimen.sp_18, composedRoot)
                    k5_2.b(
                        text,
                        null,
                        color,
                        fontSizeSp,
                        j3.l.g,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        composedRoot,
                        1572864,
                        0,
                        262058
                    )
                } else {
                    composedRoot.Q()
                }
            }

            8 -> {
                val skipSlots = changed as Int
                val skipTopAppBar = (skipSlots and 3) != 2
                val skipColumn = skipSlots and 1
                val composedRoot = composer as j1.s_2
                if (composedRoot.N(skipColumn, skipTopAppBar)) {
                    val text = activity.getString(R.string.strategy_delete_rule_desc)
                    val color = activity.textColor()
                    g9.c_2.e(
                        text,
                        null,
                        color,
                        0L,
                        null,
                        composedRoot,
                        0,
                        26
                    )
                } else {
                    composedRoot.Q()
                }
            }

            9 -> {
                activity.DeleteRuleDialog(j1.b_2.r(1), composer as j1.o_2)
            }

            10 -> {
                val skipSlots = changed as Int
                val skipTopAppBar = (skipSlots and 3) != 2
                val skipColumn = skipSlots and 1
                val composedRoot = composer as j1.s_2
                if (composedRoot.N(skipColumn, skipTopAppBar)) {
                    // Unlike branch 0, this passes 0 and the already cast composer straight to
                    // ScreenContent, and only after N allows it.
                    activity.ScreenContent(0, composedRoot)
                } else {
                    composedRoot.Q()
                }
            }

            11 -> {
                // Indices 11 to 18 and 20 follow the same pattern as 0, 4 and 9: no N check,
                // j1.b_2.r(1), and the composer cast to j1.o_2.
                activity.SaveBar(j1.b_2.r(1), composer as j1.o_2)
            }

            12 -> {
                activity.EnableRuleRow(j1.b_2.r(1), composer as j1.o_2)
            }

            13 -> {
                activity.LimitCards(j1.b_2.r(1), composer as j1.o_2)
            }

            14 -> {
                activity.BasicInfoCard(j1.b_2.r(1), composer as j1.o_2)
            }

            15 -> {
                activity.RuleNameRow(j1.b_2.r(1), composer as j1.o_2)
            }

            16 -> {
                activity.TimeRangesSection(j1.b_2.r(1), composer as j1.o_2)
            }

            17 -> {
                activity.AppsCard(j1.b_2.r(1), composer as j1.o_2)
            }

            18 -> {
                activity.SectionDivider(j1.b_2.r(1), composer as j1.o_2)
            }

            19 -> {
                // The only delegate given j1.b_2.r(7) instead of j1.b_2.r(1).
                activity.TimeSeparator(j1.b_2.r(7), composer as j1.o_2)
            }

            20 -> {
                activity.DurationRow(j1.b_2.r(1), composer as j1.o_2)
            }

            else -> {
                // Any index outside 0 to 20, negative ones included, ends here.
                activity.RuleSettingsSection(j1.b_2.r(1), composer as j1.o_2)
            }
        }
        // Returned whatever branch ran, including when Q was called.
        return gk.b0_2.a
    }
}
