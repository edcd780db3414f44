/*
 * Supplies the composable content for buttons, a text field decoration and list sections, choosing
 * one fixed layout by the integer kind given at construction. Each instance is itself a
 * one-argument composable function, so it can be passed straight in as a content lambda. Text
 * labels take their strings from the activity and their colours from the shared UiState. Kinds 9
 * and 10 and every unlisted kind hand off to the activity's own list composables. Kinds 3 and 5
 * read activity state on each composition.
 */
package familymembers.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.briteto.parent.familymembers.FamilyMembersActivity
import com.yiqicheng.parental.R

class ButtonContentRenderer(
    val activity: FamilyMembersActivity,
    val uiState: UiState,
    val kind: Int,
) : @Composable (Any?) -> Unit {
    // The argument is the button's or list item's scope, or the inner text field for kind 3.
    @Composable
    override fun invoke(scope: Any?) {
        // The kind never changes for an instance, so one renderer always draws the same content.
        // An unlisted kind such as 11 or -1 falls to the else branch and draws the section card
        // instead of failing.
        when (kind) {
            // Kinds 0 and 1 render the same cancel label, in the primary colour at the default
            // font size.
            0 -> Text(
                text = activity.getString(R.string.word_cancel),
                color = uiState.primary,
                fontWeight = FontWeight.SemiBold,
                letterSpacing = 0.sp,
            )
            1 -> Text(
                text = activity.getString(R.string.word_cancel),
                color = uiState.primary,
                fontWeight = FontWeight.SemiBold,
                letterSpacing = 0.sp,
            )
            // Confirm label in white, unlike the cancel labels, which use the primary colour.
            2 -> Text(
                text = activity.getString(R.string.word_confirm),
                color = uiState.white,
                fontWeight = FontWeight.SemiBold,
                letterSpacing = 0.sp,
            )
            3 -> {
                // Unchecked cast: for kind 3 the argument must be the text field's inner
                // composable, otherwise this throws ClassCastException.
                val innerTextField = scope as @Composable () -> Unit
                Box(contentAlignment = Alignment.TopStart) {
                    // The placeholder shows only while draftTitle is empty, so one typed character
                    // hides it. It is drawn before the inner field, so the field sits on top at
                    // the same top-start corner.
                    if (activity.draftTitle.value.isEmpty()) {
                        Text(
                            text = activity.getString(R.string.fm_captcha_placeholder),
                            color = uiState.primary,
                            fontSize = 15.sp,
                            letterSpacing = 0.sp,
                        )
                    }
                    // Called even while the placeholder shows, so the editable field is always
                    // present.
                    innerTextField()
                }
            }
            4 -> Text(
                text = activity.getString(R.string.word_cancel),
                color = uiState.primary,
                fontSize = 15.sp,
                fontWeight = FontWeight.SemiBold,
                letterSpacing = 0.sp,
            )
            // The label reads as submitting while isActionInProgress returns true, for example
            // after GuardianSubmitAction launches its account task, and reads as add otherwise.
            5 -> Text(
                text = activity.getString(if (activity.isActionInProgress()) R.string.fm_submitting else R.string.fm_add),
                color = uiState.inputHint,
                fontSize = 15.sp,
                fontWeight = FontWeight.SemiBold,
                letterSpacing = 0.sp,
            )
            6 -> Text(
                text = activity.getString(R.string.fm_add_sub_guardian),
                color = uiState.inputHint,
                fontSize = 15.sp,
                fontWeight = FontWeight.Bold,
                letterSpacing = 0.sp,
            )
            7 -> Text(
                text = activity.getString(R.string.fm_invite_register),
                color = uiState.white,
                fontSize = 15.sp,
                fontWeight = FontWeight.Bold,
                letterSpacing = 0.sp,
            )
            8 -> Text(
                text = activity.getString(R.string.fm_retry),
                color = uiState.white,
                fontSize = 14.sp,
                fontWeight = FontWeight.SemiBold,
                letterSpacing = 0.sp,
            )
            // Both list kinds delegate to activity composables and pass on the same UiState.
            9 -> activity.listContainer(uiState)
            10 -> activity.listPanel(uiState)
            else -> activity.sectionCard(uiState)
        }
    }
}
