// Stand-in for androidx.compose.ui.text.input's edit commands under their R8-renamed names.
package k3

/** EditCommand. */
typealias g_2 = androidx.compose.ui.text.input.EditCommand

/** CommitTextCommand. */
typealias a_2 = androidx.compose.ui.text.input.CommitTextCommand

/** SetComposingTextCommand. */
typealias u_2 = androidx.compose.ui.text.input.SetComposingTextCommand

/** SetComposingRegionCommand. */
typealias t_2 = androidx.compose.ui.text.input.SetComposingRegionCommand

/** DeleteSurroundingTextCommand. */
typealias e_2 = androidx.compose.ui.text.input.DeleteSurroundingTextCommand

/** DeleteSurroundingTextInCodePointsCommand. */
typealias f_2 = androidx.compose.ui.text.input.DeleteSurroundingTextInCodePointsCommand

/** SetSelectionCommand. */
typealias v_2 = androidx.compose.ui.text.input.SetSelectionCommand

/** FinishComposingTextCommand. */
typealias j_2 = androidx.compose.ui.text.input.FinishComposingTextCommand

/** DeleteAllCommand. */
typealias d_2 = androidx.compose.ui.text.input.DeleteAllCommand
