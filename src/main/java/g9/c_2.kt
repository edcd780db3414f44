package g9

import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import j1.callComposable
import j1.color
import j1.isDefault
import j1.textUnit

/** Text pieces of the dialogs. */
object c_2 {
    /**
     * The body text of a dialog: [text] in [color] (a Color or its packed Long) at [fontSize] (a packed TextUnit). Default bits
     * 1 modifier, 2 color and 3 fontSize leave them to the surrounding content colour and text style, bit 4 leaves
     * the text aligned to the start.
     */
    @JvmStatic
    fun e(
        text: String, modifier: Modifier?, color: Any, fontSize: Long, textAlign: TextAlign?, composer: Any,
        changed: Int, default: Int,
    ) {
        val m = if (isDefault(default, 1) || modifier == null) Modifier else modifier
        val c = if (isDefault(default, 2)) Color.Unspecified else color as? Color ?: color(color as Long)
        val size = textUnit(fontSize, default, 3)
        val align = if (isDefault(default, 4)) null else textAlign
        callComposable(composer) { Text(text, m, c, fontSize = size, textAlign = align) }
    }

    /**
     * The label of a dialog button: [text] in the content colour, dimmed to the disabled alpha (38%) while the
     * button is not [enabled].
     */
    @JvmStatic
    fun d(text: String, enabled: Boolean, composer: Any, changed: Int, default: Int) {
        callComposable(composer) {
            val content = LocalContentColor.current
            Text(text, color = if (enabled) content else content.copy(alpha = 0.38f))
        }
    }
}
