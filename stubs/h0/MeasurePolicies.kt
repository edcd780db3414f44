// Stand-in for androidx.compose.ui.layout.MeasurePolicy under its R8-renamed name (the type of h0.r_2.a's result).
package h0

/** MeasurePolicy. */
typealias t_2 = androidx.compose.ui.layout.MeasurePolicy

/** MeasurePolicy (the type of h0.v0_2.a's row measure policy). */
typealias w0_2 = androidx.compose.ui.layout.MeasurePolicy
