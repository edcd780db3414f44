@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package app.ui

/** The state of a modal bottom sheet (show, hide, expand, partially expand). */
typealias SheetStateHolder = androidx.compose.material3.SheetState
