// Stand-in for androidx.compose.ui.autofill.AutofillTree (served) under its shrunk name.
package w1

typealias i_2 = androidx.compose.ui.autofill.AutofillTree
