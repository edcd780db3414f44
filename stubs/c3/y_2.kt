// Stand-in for androidx.compose.ui.semantics.SemanticsPropertyReceiver under its R8-renamed name.
package c3

/** SemanticsPropertyReceiver. */
typealias y_2 = androidx.compose.ui.semantics.SemanticsPropertyReceiver
