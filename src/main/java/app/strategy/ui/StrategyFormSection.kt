package app.strategy.ui

import com.briteto.parent.strategy.activity.StrategyRuleEditActivity

/**
 * The rule editor's first card. section (the app count) goes only to AppCountHeader, and index
 * (the selection counter) goes only to AppSelectionSection.
 */
class StrategyFormSection(
    val activity: StrategyRuleEditActivity,
    val section: Int,
    val index: Int
) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val composer = p2 as j1.s_2
        val changed = p3 as Int
        // The body runs unless bit 16 is set and bit 1 is clear in changed; 16 and 0x11 give
        // false.
        if (composer.N(changed and 1, (changed and 0x11) != 16)) {
            val editor = activity
            // A screen rule shows just the enable switch. An app rule shows the app count, the
            // apps, the name and the switch, with a divider after the apps and after the name.
            if (editor.isNewRule) {
                composer.V(-1403070536)
                editor.EnableRuleRow(0, composer)
                composer.p(false)
            } else {
                composer.V(-1403011853)
                editor.AppCountHeader(section, 0, composer)
                editor.AppSelectionSection(index, 0, composer)
                editor.SectionDivider(0, composer)
                editor.RuleNameRow(0, composer)
                editor.SectionDivider(0, composer)
                editor.EnableRuleRow(0, composer)
                composer.p(false)
            }
        } else {
            composer.Q()
        }
        return Unit
    }
}
