/*
 * Implements a two-argument function whose first argument must be a composer and whose second must
 * be an Int that is then ignored. The kind fixed at construction picks one piece of
 * AllAppsActivity content, drawn with the colors in rule; five of the seven cases delegate to
 * activity composables, and the other two draw the unsupported-apps title and description text.
 */
package app.strategy.ui

import com.briteto.parent.strategy.activity.AllAppsActivity
import com.yiqicheng.parental.R
import app.ui.common.CommonComposables

// Composable content and recompose callbacks of AllAppsActivity, selected by kind.
class AllAppsActionLambda(
    private val activity: AllAppsActivity,
    private val rule: AllAppsColors,
    private val kind: Int,
) : Function2<Any?, Any?, Unit> {

    /**
     * The third argument is discarded, so this equals the primary constructor with the same kind.
     */
    constructor(activity: AllAppsActivity, rule: AllAppsColors, unused: Int, kind: Int) : this(activity, rule, kind)

    override fun invoke(p1: Any?, p2: Any?) {
        when (kind) {
            0 -> {
                val composer = p1 as j1.o_2
                // A null or non-Int second argument throws here even though the value is never
                // used.
                p2 as Int
                activity.SearchBar(rule, composer, j1.b_2.r(1))
            }
            1 -> {
                val composer = p1 as j1.o_2
                p2 as Int
                // Trailing numbers are the composer's changed flags and default mask.
                g1.k5_2.b(
                    activity.getString(R.string.strategy_all_apps_unsupported_title),
                    null, rule.primaryText, 0L, j3.l.g, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer,
                    1572864, 0, 262074,
                )
            }
            2 -> {
                val composer = p1 as j1.o_2
                p2 as Int
                // Unlike the title, the description goes through the shared CommonComposables
                // helper.
                CommonComposables.showTextWithIcon(
                    activity.getString(R.string.strategy_all_apps_unsupported_desc),
                    null, rule.primaryText, 0L, null, composer, 0, 26,
                )
            }
            3 -> {
                val composer = p1 as j1.o_2
                p2 as Int
                activity.LimitNotice(rule, composer, j1.b_2.r(1))
            }
            4 -> {
                val composer = p1 as j1.o_2
                p2 as Int
                activity.SummaryBar(rule, composer, j1.b_2.r(1))
            }
            5 -> {
                val composer = p1 as j1.o_2
                p2 as Int
                activity.NoBelongRulesHint(rule, composer, j1.b_2.r(1))
            }
            else -> {
                // Every kind outside 0 to 5, such as 6 or -1, renders the filter tabs.
                val composer = p1 as j1.o_2
                p2 as Int
                activity.FilterTabs(rule, composer, j1.b_2.r(1))
            }
        }
    }
}
