// Stand-in for androidx.compose.material3.RadioButtonKt (R8-renamed): RadioButton with an explicit composer.
// Default bits: 1 onClick, 2 modifier, 3 enabled, 4 colors.
@file:Suppress("unused", "UNCHECKED_CAST")

package app.ui

import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonColors
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.ui.Modifier
import j1.callComposable
import j1.isDefault

object d3_2 {
    /** RadioStrokeWidth, 2 dp. */
    @JvmField val c: Float = 2.0f

    @JvmStatic
    fun a(
        selected: Boolean, onClick: Any?, modifier: Modifier?, enabled: Boolean, colors: RadioButtonColors?,
        composer: Any, changed: Int, default: Int,
    ) {
        val click = (onClick as Function0<Any?>?)?.let { f -> { f.invoke(); Unit } }
        callComposable(composer) {
            RadioButton(
                selected = selected,
                onClick = click,
                modifier = if (isDefault(default, 2) || modifier == null) Modifier else modifier,
                enabled = if (isDefault(default, 3)) true else enabled,
                colors = if (isDefault(default, 4) || colors == null) RadioButtonDefaults.colors() else colors,
            )
        }
    }
}
