package app.strategy.ui

import com.briteto.parent.strategy.activity.StrategyRuleEditActivity

/**
 * Lays out the rule editor body. section goes only to HeaderSection, and index goes only to
 * DetailSection.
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
            // A simple form shows just the submit section. A full form shows header, detail,
            // option and submit, with a divider after detail and after option.
            if (editor.isSimpleForm()) {
                composer.V(-1403070536)
                editor.SubmitSection(0, composer)
                composer.p(false)
            } else {
                composer.V(-1403011853)
                editor.HeaderSection(section, 0, composer)
                editor.DetailSection(index, 0, composer)
                editor.SectionDivider(0, composer)
                editor.OptionSection(0, composer)
                editor.SectionDivider(0, composer)
                editor.SubmitSection(0, composer)
                composer.p(false)
            }
        } else {
            composer.Q()
        }
        return Unit
    }
}
