package app.melnelin

import com.briteto.parent.melnelin.MelneLinActivity

/**
 * RuleEditContentLambda kind 0 restarts the child-settings row whose arguments are (text, colours, on tap, on edit):
 * the age row MelneLinContent draws with renderAgeRow.
 */
fun MelneLinActivity.renderToggle(text: String, pageColors: PageColors, onClick: Function0<*>, onEdit: Function0<*>, composer: Any, changed: Int) =
    renderAgeRow(text, pageColors, onClick, onEdit, composer, changed)
