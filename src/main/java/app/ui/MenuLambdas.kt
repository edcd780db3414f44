// The lambdas MenuComposables builds: the layer block of the menu surface (g1_2), the menu column (i1_2), the menu
// item row content (j1_2) and the restart lambdas of DropdownMenuBox (h1_2) and MenuBody (a0_2). Each calls the
// public Compose API.
@file:Suppress("unused", "UNCHECKED_CAST")

package app.ui

import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.width
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MenuItemColors
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.unit.Dp
import j1.DecompiledLambda
import j1.callComposable
import j1.s_2

/**
 * The menu surface's layer: scale and alpha follow their animations (in inspection mode the values of the target
 * state: 1 expanded, 0.8 and 0 collapsed), the transform origin follows [transformOriginState].
 */
class g1_2(
    private val inspectionMode: Boolean,
    private val expandedState: MutableTransitionState<Boolean>,
    private val transformOriginState: MutableState<TransformOrigin>,
    private val scale: State<Float>,
    private val alpha: State<Float>,
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        val layer = p1 as GraphicsLayerScope
        val expanded = expandedState.targetState
        val scaleValue = if (!inspectionMode) scale.value else if (expanded) 1f else 0.8f
        layer.scaleX = scaleValue
        layer.scaleY = scaleValue
        layer.alpha = if (!inspectionMode) alpha.value else if (expanded) 1f else 0f
        layer.transformOrigin = transformOriginState.value
        return Unit
    }
}

/**
 * The menu's column inside the surface: [modifier], vertical padding, as wide as its widest item, scrolled by
 * [scrollState], holding [content] (a ColumnScope content lambda). [kind] 0 is the only form.
 */
class i1_2(
    private val modifier: Modifier,
    private val scrollState: ScrollState,
    private val content: Any,
    private val kind: Int,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = s_2.wrap(p1!!)
        val changed = p2 as Int
        if (composer.N(changed and 1, (changed and 3) != 2)) {
            val body = DecompiledLambda.scoped<ColumnScope>(content)
            callComposable(composer) {
                Column(
                    modifier.padding(vertical = Dp(MenuComposables.VerticalPadding))
                        .width(IntrinsicSize.Max)
                        .verticalScroll(scrollState),
                    content = body,
                )
            }
        } else {
            composer.Q()
        }
        return Unit
    }
}

/**
 * The row content of a menu item: the leading icon (when given) in the leading icon colour, then the text, taking
 * the rest of the row, in the text colour; both colours are the disabled ones when not [enabled].
 */
class j1_2(
    private val leadingIcon: Any?,
    private val colors: MenuItemColors,
    private val enabled: Boolean,
    private val text: Any,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = s_2.wrap(p1!!)
        val changed = p2 as Int
        if (composer.N(changed and 1, (changed and 3) != 2)) {
            val icon = leadingIcon?.let { DecompiledLambda.content(it) }
            val label = DecompiledLambda.content(text)
            val iconColor = if (enabled) colors.leadingIconColor else colors.disabledLeadingIconColor
            val textColor = if (enabled) colors.textColor else colors.disabledTextColor
            callComposable(composer) {
                if (icon != null) {
                    CompositionLocalProvider(LocalContentColor provides iconColor) {
                        Box(Modifier.defaultMinSize(minWidth = Dp(24f))) { icon() }
                    }
                }
                CompositionLocalProvider(LocalContentColor provides textColor) {
                    Box(
                        layouts.LayoutWeightElement(1f, true)
                            .padding(start = Dp(if (icon != null) MenuComposables.HorizontalPadding else 0f))
                    ) { label() }
                }
            }
        } else {
            composer.Q()
        }
        return Unit
    }
}

/** Restarts MenuComposables.DropdownMenuBox with the arguments it was called with. */
class h1_2(
    private val modifier: Modifier,
    private val expandedState: MutableTransitionState<Boolean>,
    private val transformOriginState: MutableState<TransformOrigin>,
    private val scrollState: ScrollState,
    private val shape: Shape,
    private val containerColor: Long,
    private val tonalElevation: Float,
    private val shadowElevation: Float,
    private val content: r1.b_2,
    private val changed: Int,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        MenuComposables.DropdownMenuBox(
            modifier, expandedState, transformOriginState, scrollState, shape, containerColor, tonalElevation,
            shadowElevation, content, s_2.wrap(p1!!), j1.b_2.r(changed or 1),
        )
        return Unit
    }
}

/** Restarts MenuComposables.MenuBody with the arguments it was called with. */
class a0_2(
    private val text: r1.b_2,
    private val onClick: () -> Unit,
    private val modifier: Modifier,
    private val leadingIcon: ((Any?, Any?) -> Any?)?,
    private val enabled: Boolean,
    private val colors: MenuItemColors,
    private val contentPadding: PaddingValues,
    private val changed: Int,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        MenuComposables.MenuBody(
            text, onClick, modifier, leadingIcon, enabled, colors, contentPadding, s_2.wrap(p1!!),
            j1.b_2.r(changed or 1),
        )
        return Unit
    }
}
