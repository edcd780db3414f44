// Stand-in for androidx.compose.ui.unit types under their R8-renamed names.
package r3

/** LayoutDirection (Ltr, Rtl). */
typealias m_2 = androidx.compose.ui.unit.LayoutDirection

/** Density. */
typealias c_2 = androidx.compose.ui.unit.Density
