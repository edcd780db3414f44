// Stand-in for androidx.compose.material3 (R8-renamed merged class of ButtonKt, IconButtonKt, DividerKt, CardKt and
// AlertDialog): each member calls the real material3 composable with the given composer.
@file:Suppress("unused", "UNCHECKED_CAST")

package app.ui

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.spring
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ButtonElevation
import androidx.compose.material3.DividerDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.window.DialogProperties
import j1.DecompiledLambda
import j1.callComposable
import j1.color
import j1.isDefault

object f3_2 {
    private fun click(onClick: Any?): () -> Unit = { (onClick as Function0<Any?>?)?.invoke() }

    private fun rowContent(content: Any): @Composable RowScope.() -> Unit = DecompiledLambda.scoped(content)

    /** Button(onClick, modifier, enabled, shape, colors, elevation, border, contentPadding) { content }. */
    @JvmStatic
    fun b(
        onClick: Any?, modifier: Modifier?, enabled: Boolean, shape: Shape?, colors: ButtonColors?,
        elevation: ButtonElevation?, border: BorderStroke?, contentPadding: PaddingValues?, content: Any,
        composer: Any, changed: Int, default: Int,
    ) {
        val body = rowContent(content)
        callComposable(composer) {
            Button(
                click(onClick), modifier ?: Modifier, if (isDefault(default, 2)) true else enabled,
                if (isDefault(default, 3) || shape == null) ButtonDefaults.shape else shape,
                if (isDefault(default, 4) || colors == null) ButtonDefaults.buttonColors() else colors,
                if (isDefault(default, 5)) ButtonDefaults.buttonElevation() else elevation,
                if (isDefault(default, 6)) null else border,
                if (isDefault(default, 7) || contentPadding == null) ButtonDefaults.ContentPadding else contentPadding,
                null, body,
            )
        }
    }

    /** OutlinedButton(onClick, modifier, enabled, shape, colors, border, contentPadding) { content }. */
    @JvmStatic
    fun h(
        onClick: Any?, modifier: Modifier?, enabled: Boolean, shape: Shape?, colors: ButtonColors?,
        border: BorderStroke?, contentPadding: PaddingValues?, content: Any, composer: Any, changed: Int, default: Int,
    ) {
        val body = rowContent(content)
        callComposable(composer) {
            OutlinedButton(
                click(onClick), modifier ?: Modifier, if (isDefault(default, 2)) true else enabled,
                if (isDefault(default, 3) || shape == null) ButtonDefaults.outlinedShape else shape,
                if (isDefault(default, 4) || colors == null) ButtonDefaults.outlinedButtonColors() else colors,
                null,
                if (isDefault(default, 6)) ButtonDefaults.outlinedButtonBorder(if (isDefault(default, 2)) true else enabled) else border,
                if (isDefault(default, 7) || contentPadding == null) ButtonDefaults.ContentPadding else contentPadding,
                null, body,
            )
        }
    }

    /** TextButton(onClick, modifier, enabled, shape, colors) { content } (the sixth argument is never given). */
    @JvmStatic
    fun i(
        onClick: Any?, modifier: Modifier?, enabled: Boolean, shape: Shape?, colors: ButtonColors?, unused: Any?,
        content: Any, composer: Any, changed: Int, default: Int,
    ) {
        val body = rowContent(content)
        callComposable(composer) {
            TextButton(
                click(onClick), modifier ?: Modifier, if (isDefault(default, 2)) true else enabled,
                if (isDefault(default, 3) || shape == null) ButtonDefaults.textShape else shape,
                if (isDefault(default, 4) || colors == null) ButtonDefaults.textButtonColors() else colors,
                content = body,
            )
        }
    }

    /** IconButton(onClick, modifier, enabled) { content } (colors and interaction source are never given). */
    @JvmStatic
    fun e(onClick: Any?, modifier: Modifier?, enabled: Boolean, colors: Any?, interaction: Any?, content: Any, composer: Any, changed: Int, default: Int) {
        val body = DecompiledLambda.content(content)
        callComposable(composer) {
            IconButton(click(onClick), modifier ?: Modifier, if (isDefault(default, 2)) true else enabled, content = body)
        }
    }

    /** Card(modifier, shape, colors, elevation) { content }; default bits 0 modifier, 1 shape, 2 colors, 3 elevation. */
    @JvmStatic
    fun c(
        modifier: Modifier?, shape: Shape?, colors: androidx.compose.material3.CardColors?,
        elevation: androidx.compose.material3.CardElevation?, content: Any, composer: Any, changed: Int, default: Int,
    ) {
        val body: @Composable androidx.compose.foundation.layout.ColumnScope.() -> Unit = DecompiledLambda.scoped(content)
        callComposable(composer) {
            androidx.compose.material3.Card(
                modifier = if (isDefault(default, 0) || modifier == null) Modifier else modifier,
                shape = if (isDefault(default, 1) || shape == null) androidx.compose.material3.CardDefaults.shape else shape,
                colors = if (isDefault(default, 2) || colors == null) androidx.compose.material3.CardDefaults.cardColors() else colors,
                elevation = if (isDefault(default, 3) || elevation == null) androidx.compose.material3.CardDefaults.cardElevation() else elevation,
                content = body,
            )
        }
    }

    /** HorizontalDivider(modifier, thickness, color). */
    @JvmStatic
    fun d(modifier: Modifier?, thickness: Float, color: Long, composer: Any, changed: Int, default: Int) {
        callComposable(composer) {
            HorizontalDivider(
                modifier ?: Modifier,
                if (isDefault(default, 1)) DividerDefaults.Thickness else Dp(thickness),
                if (isDefault(default, 2)) DividerDefaults.color else color(color),
            )
        }
    }

    /**
     * AlertDialog(onDismissRequest, confirmButton, modifier, dismissButton, icon, title, text, shape, containerColor,
     * iconContentColor, titleContentColor, textContentColor, tonalElevation, properties).
     */
    @JvmStatic
    fun a(
        onDismiss: Any?, confirmButton: Any, modifier: Modifier?, dismissButton: Any?, icon: Any?, title: Any?,
        text: Any?, shape: Shape?, containerColor: Long, iconColor: Long, titleColor: Long, textColor: Long,
        tonalElevation: Float, properties: DialogProperties?, composer: Any, changed: Int, changed1: Int, default: Int,
    ) {
        val confirm = DecompiledLambda.content(confirmButton)
        val dismiss = dismissButton?.let { DecompiledLambda.content(it) }
        val iconContent = icon?.let { DecompiledLambda.content(it) }
        val titleContent = title?.let { DecompiledLambda.content(it) }
        val textContent = text?.let { DecompiledLambda.content(it) }
        callComposable(composer) {
            AlertDialog(
                onDismissRequest = click(onDismiss), confirmButton = confirm, modifier = modifier ?: Modifier,
                dismissButton = dismiss, icon = iconContent, title = titleContent, text = textContent,
                shape = if (isDefault(default, 7) || shape == null) androidx.compose.material3.AlertDialogDefaults.shape else shape,
                containerColor = if (isDefault(default, 8)) androidx.compose.material3.AlertDialogDefaults.containerColor else color(containerColor),
                iconContentColor = if (isDefault(default, 9)) androidx.compose.material3.AlertDialogDefaults.iconContentColor else color(iconColor),
                titleContentColor = if (isDefault(default, 10)) androidx.compose.material3.AlertDialogDefaults.titleContentColor else color(titleColor),
                textContentColor = if (isDefault(default, 11)) androidx.compose.material3.AlertDialogDefaults.textContentColor else color(textColor),
                tonalElevation = if (isDefault(default, 12)) androidx.compose.material3.AlertDialogDefaults.TonalElevation else Dp(tonalElevation),
                properties = if (isDefault(default, 13) || properties == null) DialogProperties() else properties,
            )
        }
    }

    /**
     * The animation spec of a motion-scheme token (the standard scheme's fast spatial and fast effects springs; the
     * served material3 has no MotionScheme).
     */
    @JvmStatic
    fun <T> l(token: Any?, composer: Any): FiniteAnimationSpec<T> = when (token.toString()) {
        "FastSpatial" -> spring(dampingRatio = 0.9f, stiffness = 1400f)
        "DefaultSpatial" -> spring(dampingRatio = 0.9f, stiffness = 700f)
        "SlowSpatial" -> spring(dampingRatio = 0.9f, stiffness = 300f)
        "FastEffects" -> spring(dampingRatio = 1f, stiffness = 3800f)
        "SlowEffects" -> spring(dampingRatio = 1f, stiffness = 800f)
        else -> spring(dampingRatio = 1f, stiffness = 1600f)
    }
}
