/*
 * Writes the captured text into whatever object the caller passes in, and kind picks what is
 * written. Kinds 0 and 4 mark a semantics receiver as an image described by the text. Kinds 1 and
 * 2 set a model's avatar or name. Kinds 3, 5 and 6 set a pane title, where 5 also sets traversal
 * index 0 and 6 also makes it an assertive live region. Any other kind returns a copied UI state
 * instead of Unit.
 */
package app.callback

import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import com.briteto.parent.login.model.BindUserModel
import torsavio.TorsaVioUiState

/**
 * Applies the captured string to the received object; [kind] selects how.
 */
class StringActionLambda(val text: String, val kind: Int) :
    Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val semantics = p1 as androidx.compose.ui.semantics.SemanticsPropertyReceiver
                semantics[SemanticsProperties.ContentDescription] = listOf(text)
                semantics[SemanticsProperties.Role] = Role.Image
            }
            1 -> {
                (p1 as BindUserModel).avatar = text
            }
            2 -> {
                (p1 as BindUserModel).name = text
            }
            3 -> {
                val semantics = p1 as androidx.compose.ui.semantics.SemanticsPropertyReceiver
                semantics[SemanticsProperties.PaneTitle] = text
            }
            4 -> {
                val semantics = p1 as androidx.compose.ui.semantics.SemanticsPropertyReceiver
                semantics[SemanticsProperties.ContentDescription] = listOf(text)
                semantics[SemanticsProperties.Role] = Role.Image
            }
            5 -> {
                val semantics = p1 as androidx.compose.ui.semantics.SemanticsPropertyReceiver
                semantics[SemanticsProperties.PaneTitle] = text
                semantics[SemanticsProperties.TraversalIndex] = 0.0f
            }
            6 -> {
                val semantics = p1 as androidx.compose.ui.semantics.SemanticsPropertyReceiver
                semantics[SemanticsProperties.LiveRegion] = LiveRegionMode.Assertive
                semantics[SemanticsProperties.PaneTitle] = text
            }
            else -> {
                val state = p1 as TorsaVioUiState
                // Every kind outside 0 to 6 lands here, so the caller gets the new state back and
                // must keep it. The copy puts the text first and an empty string second, keeps
                // component3 of the old state, and passes fixed flags and nulls.
                return state.copy(text, "", state.component3(), false, true, false, false, false, null, null)
            }
        }
        return Unit
    }
}
