// Stand-in for foundation's TextContextMenuItem under the R8-renamed name KeyboardActionTask (kind 9, the dropdown
// item's click) uses; its onClick is [app.keyboard.d].
package t0

typealias d_2 = androidx.compose.foundation.text.contextmenu.data.TextContextMenuItem
