// Stand-in for androidx.compose.foundation.ClickableKt (R8-renamed): clickable(enabled, onClickLabel, onClick);
// bit 0 of the default mask leaves enabled at true, bit 1 the label at null. b: the form with an interaction
// source and an indication.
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

    /**
     * modifier.clickable(interactionSource, indication, enabled, onClickLabel, role = null) { onClick() }; default
     * bits 2 enabled (true), 3 onClickLabel (null), 4 role (null).
     */
    @JvmStatic
    fun b(
        modifier: Modifier, interactionSource: androidx.compose.foundation.interaction.MutableInteractionSource?,
        indication: Indication?, enabled: Boolean, onClickLabel: String?, onClick: Any, default: Int,
    ): Modifier {
        val action = onClick as Function0<Any?>
        return modifier.clickable(
            interactionSource = interactionSource,
            indication = indication,
            enabled = if (isDefault(default, 2)) true else enabled,
            onClickLabel = if (isDefault(default, 3)) null else onClickLabel,
            role = null,
        ) { action.invoke() }
    }
}
