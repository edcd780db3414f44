/*
 * Writes a text field's new value into the activity: kind 0 to draftText, any other kind to
 * draftTitle.
 */
package familymembers.ui

import com.briteto.parent.familymembers.FamilyMembersActivity

class TextFieldUpdater(
    val activity: FamilyMembersActivity,
    val kind: Int,
) : (String) -> Unit {
    override fun invoke(value: String) {
        when (kind) {
            0 -> activity.draftText.value = value
            else -> activity.draftTitle.value = value
        }
    }
}
