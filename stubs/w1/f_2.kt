// Stand-in for androidx.compose.ui.autofill.Autofill (served) under its shrunk name: the autofill of one
// composition view. Nothing in the app asks it for autofill, so it declares no calls.
package w1

interface f_2
