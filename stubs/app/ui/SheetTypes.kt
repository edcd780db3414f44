// Stand-in for androidx.compose.material3 bottom-sheet types under their R8-renamed names.
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)
package app.ui

/** SheetValue (Hidden, Expanded, PartiallyExpanded). */
typealias z3_2 = androidx.compose.material3.SheetValue

/** SheetState. */
typealias y3_2 = androidx.compose.material3.SheetState
