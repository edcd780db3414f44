// Stand-in for androidx.compose.ui.text.style.TextAlign (R8-renamed constructor): a TextAlign from its raw value
// (1 Left, 2 Right, 3 Center, 4 Justify, 5 Start, 6 End).
@file:Suppress("unused")
@file:JvmName("TextAligns")

package q3

import androidx.compose.ui.text.style.TextAlign

/** TextAlign(value). */
fun k(value: Int): TextAlign = when (value) {
    1 -> TextAlign.Left
    2 -> TextAlign.Right
    3 -> TextAlign.Center
    4 -> TextAlign.Justify
    5 -> TextAlign.Start
    6 -> TextAlign.End
    else -> TextAlign.Unspecified
}
