// Stand-in for the TextAlign constructor under this name (written once as q3.k).
@file:JvmName("TextAlignments")

package textstyle

/** TextAlign(value). */
fun TextAlignment(value: Int): androidx.compose.ui.text.style.TextAlign = q3.k(value)
