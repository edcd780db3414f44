/*
 * Renders short labels, spacers and icon-and-label rows for the UI, plus two inset layouts,
 * through one Function3 whose kind picks the body. Composable kinds cast the second argument to
 * ComposeContextImpl and the third to the changed flags. They use those flags and shouldRender to
 * decide whether to emit, and otherwise call skipRest. Kinds 9 and 10 also receive a RowScope so
 * their text can take the remaining row width, and they build a vector icon once and keep it in a
 * static field for later calls. Kinds 1 and 2 measure their single child with a pixel inset and
 * return the MeasureScope layout result.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.ui.common

import com.yiqicheng.parental.R
import app.screenshot.log.FontFamilies
import graphics.LongOps
import graphics.SolidFill
import app.push.util.PushHelper
import insets.InsetPlacement
import insets.Offsets
import layouts.Spacers
import modifier.EmptyModifier
import net.HttpClient
import paths.PathSpec
import runtime.ComposeContextImpl
import textstyle.TextAlignment
import units.ConstraintsUtils
import util.ResourceUtils
import vector.VectorDefaults
import vector.VectorIconBuilder
import views.ViewFinder
import widgets.IconWidget
import widgets.TextWidget
import androidx.compose.foundation.layout.RowScope
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.unit.Constraints

/**
 * One Function3 serves several bodies, chosen by kind. Kinds 1 and 2 read the arguments as
 * measure scope, measurable and constraints, and return the layout result. Every other kind reads
 * sub as the composer and rowIndex as the changed flags, and returns Unit. Any kind
 * not listed renders the same confirm text as kinds 0 and 7.
 */
class ComposeContentRenderer(@JvmField val kind: Int) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * The caller must pass arguments that match kind, because each branch casts them without
     * checks. A mismatched argument fails with ClassCastException before anything is emitted, and
     * one instance always follows the same branch because kind is fixed at construction.
     */
    override fun invoke(scope: Any?, sub: Any?, rowIndex: Any?): Any? {
        // M is the base modifier that every branch chains onto. done is the Unit that composable
        // kinds return, so all branches share the Any? result.
        val M = EmptyModifier.INSTANCE
        val done = Unit
        return when (kind) {
            15 -> {
                val changed = rowIndex as Int
                // shouldRun is false only when bit 0x10 is set and bit 0x01 is clear. For example,
                // changed 16 gives 16 & 0x11 = 16, so false, while 17 gives 17 and 0 gives 0, so
                // both are true.
                val shouldRun = (changed and 0x11) != 16
                val composer = sub as ComposeContextImpl
                // Bit 0 of changed and shouldRun go to shouldRender. When it returns false,
                // nothing is emitted and skipRest is called instead, so every composable branch
                // takes exactly one of these two paths.
                if (composer.shouldRender(changed and 1, shouldRun)) {
                    // The cancel label goes through the shared secondary-text composable, and kind
                    // 11 uses the same call with a different cancel string.
                    CommonComposables.showSecondaryText(PushHelper.getResourceString(R.string.word_cancel, composer), false, composer, 0, 2)
                } else {
                    composer.skipRest()
                }
                done
            }
            14 -> {
                val changed = rowIndex as Int
                val shouldRun = (changed and 0x11) != 16
                val composer = sub as ComposeContextImpl
                if (composer.shouldRender(changed and 1, shouldRun)) {
                    // The start label uses the primary style, the same call that kinds 0 and 7
                    // make with the confirm string.
                    CommonComposables.showPrimaryText(PushHelper.getResourceString(R.string.word_start, composer), false, composer, 0, 2)
                } else {
                    composer.skipRest()
                }
                done
            }
            13 -> {
                val changed = rowIndex as Int
                val shouldRun = (changed and 0x11) != 16
                val composer = sub as ComposeContextImpl
                if (composer.shouldRender(changed and 1, shouldRun)) {
                    // The retry prompt uses 16 sp with FontFamilies.BUTTON. Unlike kind 12, it
                    // passes null for alignment and 0L for letter spacing.
                    TextWidget.render(PushHelper.getResourceString(R.string.sc_click_retry, composer), null, 0L, ResourceUtils.getSp(16), FontFamilies.BUTTON, null, 0L, null,
                        null, 0L, 0, false, 0, 0, null, composer, 1597440, 0, 262062)
                } else {
                    composer.skipRest()
                }
                done
            }
            12 -> {
                val changed = rowIndex as Int
                val shouldRun = (changed and 0x11) != 16
                val composer = sub as ComposeContextImpl
                if (composer.shouldRender(changed and 1, shouldRun)) {
                    val text = PushHelper.getResourceString(R.string.sc_start_activate_supercontrol, composer)
                    val fontSize = ResourceUtils.getSp(14)
                    // This second sp value fills the slot after TextAlignment(3), which kinds 9
                    // and 10 also fill, with 19 sp there instead of 17.
                    val letterSpacing = ResourceUtils.getSp(17)
                    TextWidget.render(text, null, 0L, fontSize, FontFamilies.BUTTON, null, 0L, null, TextAlignment(3), letterSpacing, 0, false, 2, 0, null, composer,
                        1597440, 24624, 242606)
                } else {
                    composer.skipRest()
                }
                done
            }
            11 -> {
                val changed = rowIndex as Int
                val shouldRun = (changed and 0x11) != 16
                val composer = sub as ComposeContextImpl
                if (composer.shouldRender(changed and 1, shouldRun)) {
                    CommonComposables.showSecondaryText(PushHelper.getResourceString(R.string.ios_usb_restore_confirm_cancel, composer), false, composer, 0, 2)
                } else {
                    composer.skipRest()
                }
                done
            }
            10 -> {
                val rowScope = scope as RowScope
                var changed = rowIndex as Int
                val composer = sub as ComposeContextImpl
                // When bits 1 and 2 are both clear, the caller has given no answer for the row
                // scope, so the composer is asked. It ORs in 4 if the scope changed and 2 if it
                // did not.
                if ((changed and 6) == 0) {
                    changed = changed or (if (composer.hasChanged(rowScope)) 4 else 2)
                }
                // Mask 0x13 adds bit 1 to the check. For example, changed 16 with an unchanged
                // scope becomes 18, and 18 & 0x13 = 18, so the body is skipped. With a changed
                // scope it becomes 20, and 20 & 0x13 = 16, so the body runs.
                val shouldRun = (changed and 0x13) != 18
                if (composer.shouldRender(changed and 1, shouldRun)) {
                    // Icon is built once and cached
                    var icon = ViewFinder.addModeratorIcon
                    // The cache is the static ViewFinder.addModeratorIcon, which all instances
                    // share. The builder runs only while it is null, so once an icon is stored,
                    // edits to the path below have no effect in that process.
                    if (icon == null) {
                        val builder = VectorIconBuilder("Filled.AddModerator", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                        val defaultFill = VectorDefaults.DEFAULT_FILL
                        val fill = SolidFill(LongOps.DEFAULT_COLOR)
                        // The path has two closed subpaths built from absolute and relative
                        // commands, and both are added with the one solid fill.
                        val path = PathSpec(1)
                        path.moveTo(13.22f, 22.61f)
                        path.curveToRelative(-0.4f, 0.15f, -0.8f, 0.29f, -1.22f, 0.39f)
                        path.curveToRelative(-5.16f, -1.26f, -9.0f, -6.45f, -9.0f, -12.0f)
                        path.verticalLineTo(5.0f)
                        path.lineToRelative(9.0f, -4.0f)
                        path.lineToRelative(9.0f, 4.0f)
                        path.verticalLineToRelative(6.0f)
                        path.curveToRelative(0.0f, 0.9f, -0.11f, 1.78f, -0.3f, 2.65f)
                        path.curveToRelative(-0.81f, -0.41f, -1.73f, -0.65f, -2.7f, -0.65f)
                        path.curveToRelative(-3.31f, 0.0f, -6.0f, 2.69f, -6.0f, 6.0f)
                        path.curveToRelative(0.0f, 1.36f, 0.46f, 2.61f, 1.22f, 3.61f)
                        path.close()
                        path.moveTo(19.0f, 20.0f)
                        path.verticalLineToRelative(2.99f)
                        path.reflectiveCurveToRelative(-1.99f, 0.01f, -2.0f, 0.0f)
                        path.verticalLineTo(20.0f)
                        path.horizontalLineToRelative(-3.0f)
                        path.verticalLineToRelative(-2.0f)
                        path.horizontalLineToRelative(3.0f)
                        path.verticalLineToRelative(-3.0f)
                        path.horizontalLineToRelative(2.0f)
                        path.verticalLineToRelative(3.0f)
                        path.horizontalLineToRelative(3.0f)
                        path.verticalLineToRelative(2.0f)
                        path.horizontalLineToRelative(-3.0f)
                        path.close()
                        VectorIconBuilder.addPath(builder, path.nodes, fill)
                        icon = builder.build()
                        // The icon is stored before rendering so that the next recomposition
                        // reuses the same icon object instead of rebuilding it.
                        ViewFinder.addModeratorIcon = icon
                    }
                    // The icon, spacer and text are emitted in this order into the caller's row.
                    IconWidget.render(icon, null, androidx.compose.foundation.layout.c_2.k(M, 18), 0L, composer, 432, 8)
                    Spacers.spacer(composer, androidx.compose.foundation.layout.c_2.o(M, 6))
                    val text = PushHelper.getResourceString(R.string.ios_usb_operation_enable, composer)
                    val fontSize = ResourceUtils.getSp(15)
                    val letterSpacing = ResourceUtils.getSp(19)
                    val font = FontFamilies.LABEL
                    // weight(1.0f) comes from the row scope, so the label fills the width left
                    // over after the icon and spacer.
                    TextWidget.render(text, with(rowScope) { M.weight(1.0f) }, 0L, fontSize, font, null, 0L, null, TextAlignment(3), letterSpacing, 0, false, 2, 0, null,
                        composer, 1597440, 24624, 242604)
                } else {
                    composer.skipRest()
                }
                done
            }
            9 -> {
                // This branch has the same flag handling and layout as kind 10. The differences
                // are that the cached icon lives in HttpClient.removeModeratorIcon and the label
                // is the disable string.
                val rowScope = scope as RowScope
                var changed = rowIndex as Int
                val composer = sub as ComposeContextImpl
                if ((changed and 6) == 0) {
                    changed = changed or (if (composer.hasChanged(rowScope)) 4 else 2)
                }
                val shouldRun = (changed and 0x13) != 18
                if (composer.shouldRender(changed and 1, shouldRun)) {
                    // Icon is built once and cached
                    var icon = HttpClient.removeModeratorIcon
                    // The icon is built only on first use, while the static field is null, and
                    // later calls reuse the stored one.
                    if (icon == null) {
                        val builder = VectorIconBuilder("Filled.RemoveModerator", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false,
                            96)
                        val defaultFill = VectorDefaults.DEFAULT_FILL
                        val fill = SolidFill(LongOps.DEFAULT_COLOR)
                        val path = PathSpec(1)
                        path.moveTo(22.27f, 21.73f)
                        path.lineToRelative(-3.54f, -3.55f)
                        path.lineTo(5.78f, 5.23f)
                        path.lineTo(2.27f, 1.72f)
                        path.lineTo(1.0f, 2.99f)
                        path.lineTo(3.01f, 5.0f)
                        path.horizontalLineTo(3.0f)
                        path.verticalLineToRelative(6.0f)
                        path.curveToRelative(0.0f, 5.55f, 3.84f, 10.74f, 9.0f, 12.0f)
                        path.curveToRelative(2.16f, -0.53f, 4.08f, -1.76f, 5.6f, -3.41f)
                        path.lineTo(21.0f, 23.0f)
                        path.lineToRelative(1.27f, -1.27f)
                        path.close()
                        path.moveTo(13.0f, 9.92f)
                        path.lineToRelative(6.67f, 6.67f)
                        path.curveTo(20.51f, 14.87f, 21.0f, 12.96f, 21.0f, 11.0f)
                        path.verticalLineTo(5.0f)
                        path.lineToRelative(-9.0f, -4.0f)
                        path.lineToRelative(-5.48f, 2.44f)
                        path.lineTo(11.0f, 7.92f)
                        path.lineToRelative(2.0f, 2.0f)
                        path.close()
                        VectorIconBuilder.addPath(builder, path.nodes, fill)
                        icon = builder.build()
                        HttpClient.removeModeratorIcon = icon
                    }
                    IconWidget.render(icon, null, androidx.compose.foundation.layout.c_2.k(M, 18), 0L, composer, 432, 8)
                    Spacers.spacer(composer, androidx.compose.foundation.layout.c_2.o(M, 6))
                    val text = PushHelper.getResourceString(R.string.ios_usb_operation_disable, composer)
                    val fontSize = ResourceUtils.getSp(15)
                    val letterSpacing = ResourceUtils.getSp(19)
                    val font = FontFamilies.LABEL
                    TextWidget.render(text, with(rowScope) { M.weight(1.0f) }, 0L, fontSize, font, null, 0L, null, TextAlignment(3), letterSpacing, 0, false, 2, 0, null,
                        composer, 1597440, 24624, 242604)
                } else {
                    composer.skipRest()
                }
                done
            }
            8 -> {
                val changed = rowIndex as Int
                val shouldRun = (changed and 0x11) != 16
                val composer = sub as ComposeContextImpl
                if (composer.shouldRender(changed and 1, shouldRun)) {
                    // This branch emits the root icon from ResourceUtils, then a spacer and the
                    // bound-devices label. Its text call passes 0L for the size slots and null for
                    // the font, unlike kinds 12 and 13.
                    IconWidget.render(ResourceUtils.getRootIcon(), null, androidx.compose.foundation.layout.c_2.k(M, 18), 0L, composer, 432, 8)
                    Spacers.spacer(composer, androidx.compose.foundation.layout.c_2.o(M, 8))
                    TextWidget.render(PushHelper.getResourceString(R.string.ios_usb_bound_devices_button, composer), null, 0L, 0L, null, null, 0L, null,
                        TextAlignment(3), 0L, 0, false, 0, 0, null, composer, 0, 0, 261118)
                } else {
                    composer.skipRest()
                }
                done
            }
            7 -> {
                val changed = rowIndex as Int
                val shouldRun = (changed and 0x11) != 16
                val composer = sub as ComposeContextImpl
                if (composer.shouldRender(changed and 1, shouldRun)) {
                    CommonComposables.showPrimaryText(PushHelper.getResourceString(R.string.word_confirm, composer), false, composer, 0, 2)
                } else {
                    composer.skipRest()
                }
                done
            }
            6 -> {
                val changed = rowIndex as Int
                val shouldRun = (changed and 0x11) != 16
                val composer = sub as ComposeContextImpl
                if (composer.shouldRender(changed and 1, shouldRun)) {
                    // Kinds 5 and 6 emit identical spacers, as do kinds 3 and 4 below with 12
                    // instead of 10.
                    Spacers.spacer(composer, androidx.compose.foundation.layout.c_2.e(M, 10))
                } else {
                    composer.skipRest()
                }
                done
            }
            5 -> {
                val changed = rowIndex as Int
                val shouldRun = (changed and 0x11) != 16
                val composer = sub as ComposeContextImpl
                if (composer.shouldRender(changed and 1, shouldRun)) {
                    Spacers.spacer(composer, androidx.compose.foundation.layout.c_2.e(M, 10))
                } else {
                    composer.skipRest()
                }
                done
            }
            4 -> {
                val changed = rowIndex as Int
                val shouldRun = (changed and 0x11) != 16
                val composer = sub as ComposeContextImpl
                if (composer.shouldRender(changed and 1, shouldRun)) {
                    // This is the same spacer call as kind 3, which follows.
                    Spacers.spacer(composer, androidx.compose.foundation.layout.c_2.e(M, 12))
                } else {
                    composer.skipRest()
                }
                done
            }
            3 -> {
                val changed = rowIndex as Int
                val shouldRun = (changed and 0x11) != 16
                val composer = sub as ComposeContextImpl
                if (composer.shouldRender(changed and 1, shouldRun)) {
                    Spacers.spacer(composer, androidx.compose.foundation.layout.c_2.e(M, 12))
                } else {
                    composer.skipRest()
                }
                done
            }
            2 -> {
                // Measures the content with a vertical inset on both sides
                val measureScope = scope as MeasureScope
                val measurable = sub as Measurable
                val constraints = rowIndex as Constraints
                // The inset comes from Offsets.VERTICAL, converted to pixels with the measure
                // scope's density, so its pixel size follows the screen density.
                val inset = with(measureScope) { Offsets.VERTICAL.toPx() }
                val packed = constraints.value
                val doubleInset = inset * 2
                // The child is measured under constraints passed through ConstraintsUtils.offset
                // with the doubled inset on the vertical axis only. The reported height then drops
                // by the same amount, so an inset of 8 px gives 16, and a child 100 px tall
                // reports 84.
                val placed = measurable.measure(ConstraintsUtils.offset(0, doubleInset, packed))
                val height = placed.height - doubleInset
                // InsetPlacement receives the inset, 0 and the placeable. The width passes through
                // unchanged, and the layout result is the value this kind returns.
                measureScope.layout(placed.width, height.toInt(), emptyMap(), InsetPlacement(inset, 0, placed))
            }
            1 -> {
                // Measures the content with a horizontal inset on both sides
                val measureScope = scope as MeasureScope
                val measurable = sub as Measurable
                val constraints = rowIndex as Constraints
                // Kind 1 mirrors kind 2, using Offsets.HORIZONTAL and offsetting only the width
                // slot.
                val inset = with(measureScope) { Offsets.HORIZONTAL.toPx() }
                val packed = constraints.value
                val doubleInset = inset * 2
                // For example, a child 200 px wide with an inset of 8 px reports a width of 184,
                // while its height passes through unchanged.
                val placed = measurable.measure(ConstraintsUtils.offset(doubleInset, 0, packed))
                val height = placed.height
                // toInt truncates the fractional pixel width. InsetPlacement receives 1 here,
                // where kind 2 passes 0.
                measureScope.layout((placed.width - doubleInset).toInt(), height, emptyMap(), InsetPlacement(inset, 1, placed))
            }
            0 -> {
                val changed = rowIndex as Int
                val shouldRun = (changed and 0x11) != 16
                val composer = sub as ComposeContextImpl
                if (composer.shouldRender(changed and 1, shouldRun)) {
                    // Kind 0, kind 7 and the else branch emit the same confirm label.
                    CommonComposables.showPrimaryText(PushHelper.getResourceString(R.string.word_confirm, composer), false, composer, 0, 2)
                } else {
                    composer.skipRest()
                }
                done
            }
            else -> {
                // Any kind outside 0 to 15 lands here and has its arguments read as composable
                // arguments, so kinds meant for layout must stay listed above.
                val changed = rowIndex as Int
                val shouldRun = (changed and 0x11) != 16
                val composer = sub as ComposeContextImpl
                if (composer.shouldRender(changed and 1, shouldRun)) {
                    CommonComposables.showPrimaryText(PushHelper.getResourceString(R.string.word_confirm, composer), false, composer, 0, 2)
                } else {
                    composer.skipRest()
                }
                done
            }
        }
    }
}
