package app.ui.common

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import com.drabelia.mkbase.view.CommonTitleBar
import j1.callComposable

/**
 * The composables of CommonComposables.kt as the decompiled content lambdas call them: with the caller's composer,
 * its changed flags and a bit mask of the parameters left at their defaults (bit 1 for the first parameter after the
 * text, bit 2 for the next ...). Colours and text sizes come packed (Long) or as Color / TextUnit.
 */
object CommonComposables {

    /** The accent-coloured label (confirm buttons); [enabled] defaults to true. */
    @JvmStatic
    fun showPrimaryText(text: String, enabled: Boolean, composer: Any, changed: Int, defaults: Int) {
        val isEnabled = if (defaults and 2 != 0) true else enabled
        callComposable(composer) { app.ui.common.showPrimaryText(text, isEnabled) }
    }

    /** The secondary-coloured label (cancel buttons); [enabled] defaults to true. */
    @JvmStatic
    fun showSecondaryText(text: String, enabled: Boolean, composer: Any, changed: Int, defaults: Int) {
        val isEnabled = if (defaults and 2 != 0) true else enabled
        callComposable(composer) { app.ui.common.showSecondaryText(text, isEnabled) }
    }

    @JvmStatic
    fun PrimaryActionText(text: String, enabled: Boolean, composer: Any, changed: Int, defaults: Int) =
        showPrimaryText(text, enabled, composer, changed, defaults)

    @JvmStatic
    fun SecondaryActionText(text: String, enabled: Boolean, composer: Any, changed: Int, defaults: Int) =
        showSecondaryText(text, enabled, composer, changed, defaults)

    @JvmStatic
    fun confirmLabel(text: String, enabled: Boolean, composer: Any, changed: Int, defaults: Int) =
        showPrimaryText(text, enabled, composer, changed, defaults)

    @JvmStatic
    fun ConfirmText(text: String, enabled: Boolean, composer: Any, changed: Int, defaults: Int) =
        showPrimaryText(text, enabled, composer, changed, defaults)

    @JvmStatic
    fun ButtonText(text: String, enabled: Boolean, composer: Any, changed: Int, defaults: Int) =
        showPrimaryText(text, enabled, composer, changed, defaults)

    @JvmStatic
    fun DialogButtonText(text: String, enabled: Boolean, composer: Any, changed: Int, defaults: Int) =
        showPrimaryText(text, enabled, composer, changed, defaults)

    @JvmStatic
    fun cancelLabel(text: String, enabled: Boolean, composer: Any, changed: Int, defaults: Int) =
        showSecondaryText(text, enabled, composer, changed, defaults)

    @JvmStatic
    fun CancelText(text: String, enabled: Boolean, composer: Any, changed: Int, defaults: Int) =
        showSecondaryText(text, enabled, composer, changed, defaults)

    /** showTextWithIcon(text, modifier, color, size, textAlign); bits 1-4 of [defaults] leave those at their defaults. */
    @JvmStatic
    fun showTextWithIcon(
        text: String, modifier: Modifier?, color: Any?, size: Any?, textAlign: Any?,
        composer: Any, changed: Int, defaults: Int
    ) {
        val m = if (defaults and 2 != 0) Modifier else modifier ?: Modifier
        val c = if (defaults and 4 != 0) Color.Unspecified else colorOf(color)
        val s = if (defaults and 8 != 0) TextUnit.Unspecified else textUnitOf(size)
        val a = if (defaults and 16 != 0) null else textAlignOf(textAlign)
        callComposable(composer) { app.ui.common.showTextWithIcon(text, m, c, s, a) }
    }

    @JvmStatic
    fun MessageText(
        text: String, modifier: Modifier?, color: Any?, size: Any?, textAlign: Any?,
        composer: Any, changed: Int, defaults: Int
    ) = showTextWithIcon(text, modifier, color, size, textAlign, composer, changed, defaults)

    @JvmStatic
    fun BodyText(
        text: String, modifier: Modifier?, color: Any?, size: Any?, textAlign: Any?,
        composer: Any, changed: Int, defaults: Int
    ) = showTextWithIcon(text, modifier, color, size, textAlign, composer, changed, defaults)

    @JvmStatic
    fun ColoredText(
        text: String, modifier: Modifier?, color: Any?, size: Any?, textAlign: Any?,
        composer: Any, changed: Int, defaults: Int
    ) = showTextWithIcon(text, modifier, color, size, textAlign, composer, changed, defaults)

    @JvmStatic
    fun Label(
        text: String, modifier: Modifier?, color: Any?, size: Any?, textAlign: Any?,
        composer: Any, changed: Int, defaults: Int
    ) = showTextWithIcon(text, modifier, color, size, textAlign, composer, changed, defaults)

    /** The dismiss dialog; [onDismiss] is a () -> Unit. */
    @JvmStatic
    fun showDismissDialog(
        onDismiss: Any, containerColor: Any?, titleContentColor: Any?, textContentColor: Any?,
        composer: Any, changed: Int
    ) {
        @Suppress("UNCHECKED_CAST")
        val dismiss = onDismiss as Function0<Any?>
        val container = colorOf(containerColor)
        val title = colorOf(titleContentColor)
        val body = colorOf(textContentColor)
        callComposable(composer) { app.ui.common.showDismissDialog({ dismiss() }, container, title, body) }
    }

    /** The title bar's right text in bold at sp_14. */
    @JvmStatic
    fun boldRightButton(titleBar: CommonTitleBar) = titleBar.boldRightButton()

    /** The title bar's own shadow (elevation and shadow colour) applied to the whole bar. */
    @JvmStatic
    fun applyShadow(titleBar: CommonTitleBar) = with(titleBar) { titleBar.applyShadow() }

    private fun colorOf(value: Any?): Color = when (value) {
        is Color -> value
        is Long -> Color(value.toULong())
        else -> Color.Unspecified
    }

    /** A TextUnit, or one packed as Long (unit type in bits 32-39: 1 sp, 2 em; the float value in the low bits). */
    private fun textUnitOf(value: Any?): TextUnit = when (value) {
        is TextUnit -> value
        is Long -> {
            val number = Float.fromBits(value.toInt())
            when (value and 0xFF_0000_0000L) {
                0x1_0000_0000L -> number.sp
                0x2_0000_0000L -> number.em
                else -> TextUnit.Unspecified
            }
        }
        else -> TextUnit.Unspecified
    }

    private fun textAlignOf(value: Any?): TextAlign? = when (value) {
        is TextAlign -> value
        is Int -> TextAlign.values().firstOrNull { it.hashCode() == value }
        else -> null
    }
}
