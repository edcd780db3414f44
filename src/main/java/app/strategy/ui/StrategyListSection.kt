/*
 * Supplies several small composable bodies, with mode choosing which one runs. Modes 0 and 1 build
 * the strict-mode title and a block holding its description and suggestion text. Modes 2 to 6 each
 * hand state to one content method of the activity. Any other mode shows the word_tip string. Text
 * colors come from state.primaryText. Modes 0, 1 and the default check changed before emitting
 * anything and call composer.Q() when the check fails.
 */
package app.strategy.ui

import com.briteto.parent.strategy.activity.BaseStrategyRuleListActivity
import com.yiqicheng.parental.R
import dimens.Dimens
import app.ui.k5_2
import androidx.compose.runtime.CompositionLocalMap

class StrategyListSection(val mode: Int, val activity: BaseStrategyRuleListActivity, val state: StrategyListColors) :
    (Any?, Any?) -> Any? {

    /**
     * The Int argument is dropped, and mode moves to the first position of the main constructor.
     */
    constructor(activity: BaseStrategyRuleListActivity, state: StrategyListColors, ignored: Int, mode: Int) :
        this(mode, activity, state)

    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (mode) {
            0 -> {
                val composer = p1 as j1.s_2
                val changed = p2 as Int
                // The second argument is false only when changed and 3 equals 2, for example
                // changed 2. Values 0, 1 and 3 make it true.
                if (composer.N(changed and 1, (changed and 3) != 2)) {
                    val title = activity.getString(R.string.strategy_strict_mode_title)
                    k5_2.b(
                        title, null, state.primaryText, 0L, j3.l.g, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        composer, 1572864, 0, 262074
                    )
                } else {
                    composer.Q()
                }
                return Unit
            }

            1 -> {
                val composer = p1 as j1.s_2
                val changed = p2 as Int
                if (composer.N(changed and 1, (changed and 3) != 2)) {
                    // The description and suggestion strings are both emitted inside the node
                    // opened by composer.Y(), in that order. They share primaryText and the same
                    // trailing arguments 0 and 26.
                    val columnPolicy = h0.r_2.a(h0.i_2.g(Dimens.dimenDp(R.dimen.dp_8, composer)), v1.c_2.n, composer, 0)
                    val hashCode = composer.T.hashCode()
                    val localMap: CompositionLocalMap = composer.l()
                    val materialized = v1.a_2.c(composer, v1.o_2.a)
                    val factory = u2.j_2.b
                    composer.Y()
                    if (composer.S) {
                        composer.k(factory)
                    } else {
                        composer.i0()
                    }
                    j1.b_2.p(composer, columnPolicy, u2.j_2.e)
                    j1.b_2.p(composer, localMap, u2.j_2.d)
                    val setHash = u2.j_2.f
                    if (composer.S || composer.K() != hashCode) {
                        f5.a_2.w(hashCode, composer, hashCode, setHash)
                    }
                    j1.b_2.p(composer, materialized, u2.j_2.c)
                    val desc = activity.getString(R.string.strategy_strict_mode_desc)
                    g9.c_2.e(desc, null, state.primaryText, 0L, null, composer, 0, 26)
                    val suggest = activity.getString(R.string.strategy_strict_mode_suggest)
                    g9.c_2.e(suggest, null, state.primaryText, 0L, null, composer, 0, 26)
                    composer.p(true)
                } else {
                    composer.Q()
                }
                return Unit
            }

            // Modes 2 to 6 cast p1 to j1.o_2 instead of j1.s_2 and ignore p2. Each passes state
            // and j1.b_2.r(1) to a single activity method.
            2 -> {
                val composer = p1 as j1.o_2
                activity.HeaderContent(state, composer, j1.b_2.r(1))
                return Unit
            }

            3 -> {
                val composer = p1 as j1.o_2
                activity.ListContent(state, composer, j1.b_2.r(1))
                return Unit
            }

            4 -> {
                val composer = p1 as j1.o_2
                activity.EmptyContent(state, composer, j1.b_2.r(1))
                return Unit
            }

            5 -> {
                val composer = p1 as j1.o_2
                activity.ActionContent(state, composer, j1.b_2.r(1))
                return Unit
            }

            6 -> {
                val composer = p1 as j1.o_2
                activity.DialogContent(state, composer, j1.b_2.r(1))
                return Unit
            }

            else -> {
                // Any mode outside 0 to 6 lands here. The tip label uses the same arguments as the
                // mode 0 title and differs only in its string.
                val composer = p1 as j1.s_2
                val changed = p2 as Int
                if (composer.N(changed and 1, (changed and 3) != 2)) {
                    val tip = activity.getString(R.string.word_tip)
                    k5_2.b(
                        tip, null, state.primaryText, 0L, j3.l.g, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        composer, 1572864, 0, 262074
                    )
                } else {
                    composer.Q()
                }
                return Unit
            }
        }
    }

}
