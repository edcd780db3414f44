// Stand-in for androidx.compose.material3.ButtonDefaults (R8-renamed): button colours from packed colours; the
// default mask marks the colours left at the theme's.
@file:Suppress("unused")

package g1

import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.ui.graphics.Color
import j1.callComposable
import j1.isDefault

object u_2 {
    private fun pick(value: Long, default: Int, bit: Int): Color = if (isDefault(default, bit)) Color.Unspecified else j1.color(value)

    /** ButtonDefaults.buttonColors(containerColor, contentColor, disabledContainerColor, disabledContentColor). */
    @JvmStatic
    fun a(container: Long, content: Long, disabledContainer: Long, disabledContent: Long, composer: Any, default: Int): ButtonColors {
        var result: ButtonColors? = null
        callComposable(composer) {
            result = ButtonDefaults.buttonColors(
                pick(container, default, 0), pick(content, default, 1), pick(disabledContainer, default, 2), pick(disabledContent, default, 3),
            )
        }
        return result!!
    }

    /** ButtonDefaults.outlinedButtonColors(containerColor, contentColor, disabledContentColor). */
    @JvmStatic
    fun d(container: Long, content: Long, disabledContent: Long, composer: Any, default: Int): ButtonColors {
        var result: ButtonColors? = null
        callComposable(composer) {
            result = ButtonDefaults.outlinedButtonColors(
                pick(container, default, 0), pick(content, default, 1), Color.Unspecified, pick(disabledContent, default, 2),
            )
        }
        return result!!
    }
}
