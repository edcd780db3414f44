package widget

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/** A plain text line in [color] (the membership payment message calls it). */
@Composable
fun CommonText(text: String, color: Color) {
    Text(text = text, color = color)
}
