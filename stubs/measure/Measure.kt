// Stand-in for androidx.compose.ui.layout measure types under these names.
package measure

/** MeasureScope. */
typealias MeasureContext = androidx.compose.ui.layout.MeasureScope

/** Measurable. */
typealias MeasureTarget = androidx.compose.ui.layout.Measurable
