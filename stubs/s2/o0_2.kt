// Stand-in for androidx.compose.ui.layout.MeasurePolicy (R8-renamed interface name).
package s2

typealias o0_2 = androidx.compose.ui.layout.MeasurePolicy
