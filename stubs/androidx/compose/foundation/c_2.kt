// Stand-in for androidx.compose.foundation.ClickableKt (R8-renamed): clickable(enabled, onClickLabel, onClick);
// bit 0 of the default mask leaves enabled at true, bit 1 the label at null.
@file:Suppress("unused", "UNCHECKED_CAST")

package androidx.compose.foundation

import androidx.compose.ui.Modifier
import j1.isDefault

object c_2 {
    /** modifier.clickable(enabled, onClickLabel) { onClick() }. */
    @JvmStatic
    fun c(modifier: Modifier, enabled: Boolean, onClickLabel: String?, onClick: Any, default: Int): Modifier {
        val action = onClick as Function0<Any?>
        return modifier.clickable(
            enabled = if (isDefault(default, 0)) true else enabled,
            onClickLabel = if (isDefault(default, 1)) null else onClickLabel,
        ) { action.invoke() }
    }
}
