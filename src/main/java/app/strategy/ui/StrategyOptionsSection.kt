/*
 * Builds the rule editor's options card from two flags. showHeader adds the duration row,
 * showFooter adds the time-range section, and a dp_22 gap is placed between them only when both
 * are shown. Each slot is still opened with composer.V and closed with composer.p(false) when its
 * content is left out.
 */
package app.strategy.ui

import com.briteto.parent.strategy.activity.StrategyRuleEditActivity
import com.yiqicheng.parental.R
import dimens.Dimens

class StrategyOptionsSection(val showHeader: Boolean, val activity: StrategyRuleEditActivity, val showFooter: Boolean) :
    (Any?, Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val composer = p2 as j1.s_2
        val changed = p3 as Int
        if (composer.N(changed and 1, (changed and 0x11) != 16)) {
            if (showHeader) {
                composer.V(882417747)
                activity.DurationRow(0, composer)
            } else {
                composer.V(1550947648)
            }
            composer.p(false)
            // Example: showHeader true with showFooter false gives only DurationRow, with no dp_22
            // gap after it.
            if (showHeader && showFooter) {
                composer.V(1585213653)
                val height = Dimens.dimenDp(R.dimen.dp_22, composer)
                h0.c_2.b(composer, androidx.compose.foundation.layout.c_2.e(v1.o_2.a, height))
            } else {
                composer.V(1550947648)
            }
            composer.p(false)
            if (showFooter) {
                composer.V(882424272)
                activity.TimeRangesSection(0, composer)
            } else {
                composer.V(1550947648)
            }
            composer.p(false)
        } else {
            composer.Q()
        }
        return Unit
    }

}
