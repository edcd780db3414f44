/*
 * Holds menu size constants and two composable functions written directly against the composer.
 * DropdownMenuBox derives scale and alpha animations from the expanded transition state, caches a
 * layer block built from them, and passes that layer plus styling to z4_2.a around the content.
 * MenuBody emits a row layout node for one clickable item, bounded by the width and height
 * constants and padded by contentPadding. Both build a bitmask of argument state, skip their body
 * when the mask shows nothing to do, and register a restart lambda holding the original arguments.
 */
package app.ui

import app.ui.a0_2
import app.ui.f3_2
import app.ui.g1_2
import app.ui.g3_2
import app.ui.h1_2
import app.ui.i1_2
import app.ui.j1_2
import app.ui.k5_2
import app.ui.z4_2
import app.ui.z5_2
import androidx.compose.material3.MenuItemColors

object MenuComposables {

    // Minimum height of a menu item.
    @JvmField
    val MinHeight: Float = 48f

    /**
     * The touch height is the same 48 as MinHeight.
     */
    @JvmField
    val MinTouchHeight: Float = MinHeight

    // Horizontal padding of menu items.
    @JvmField
    val HorizontalPadding: Float = 12f

    // Vertical padding of the menu.
    @JvmField
    val VerticalPadding: Float = 8f

    // Minimum width of a menu item.
    @JvmField
    val MinWidth: Float = 112f

    // Maximum width of a menu item.
    @JvmField
    val MaxWidth: Float = 280f

    @JvmStatic
    fun DropdownMenuBox(
        modifier: androidx.compose.ui.Modifier,
        expandedState: androidx.compose.animation.core.MutableTransitionState<Boolean>,
        transformOriginState: androidx.compose.runtime.MutableState<androidx.compose.ui.graphics.TransformOrigin>,
        scrollState: androidx.compose.foundation.ScrollState,
        shape: androidx.compose.ui.graphics.Shape,
        containerColor: Long,
        tonalElevation: Float,
        shadowElevation: Float,
        content: r1.b_2,
        composer: j1.o_2,
        changed: Int
    ) {
        val impl = composer as j1.s_2
        impl.W(848986741)
        // Record which arguments changed since the last composition.
        val dirty = changed or (if (impl.f(modifier)) 4 else 2) or (if (impl.f(expandedState)) 32 else 16) or
            (if (impl.f(scrollState)) 2048 else 1024) or (if (impl.f(shape)) 16384 else 8192) or
            (if (impl.e(containerColor)) 131072 else 65536) or (if (impl.c(tonalElevation)) 1048576 else 524288) or
            (if (impl.c(shadowElevation)) 8388608 else 4194304) or (if (impl.f(null)) 67108864 else 33554432) or
            (if (impl.h(content)) 536870912 else 268435456)
        // The body is skipped only when the masked bits equal 0x12492492, which needs every
        // checked slot to have taken its lower value, bit 0 to be clear, and bit 7 (set only
        // through changed) to be on.
        if (impl.N(dirty and 1, (dirty and 0x12492493) != 306783378)) {
            // Shifting right by 3 moves expandedState's slot into the first parameter position of
            // the callee, with 0x30 or'ed in as a constant.
            val transition = z.g1_2.c(expandedState, "DropDownMenu", impl, ((dirty shr 3) and 0xe) or 0x30)
            val targetStateHolder = transition.b
            val scaleSpec = f3_2.l<Float>(i1.n_2.FastSpatial, impl)
            val alphaSpec = f3_2.l<Float>(i1.n_2.FastEffects, impl)
            val floatConverter = z.d_2.j

            // Scale animation between collapsed and expanded.
            val expandedNow = transition.c() as Boolean
            impl.V(143964305)
            // A collapsed menu scales to 0.8f; closing an open menu animates scale from 1f to
            // 0.8f, and opening goes the other way.
            val initialScale = if (expandedNow) 1f else 0.8f
            impl.p(false)
            val targetState = targetStateHolder as androidx.compose.runtime.MutableState<Any?>
            val expandedTarget = targetState.value as Boolean
            impl.V(143964305)
            val targetScale = if (expandedTarget) 1f else 0.8f
            impl.p(false)
            transition.e()
            impl.V(-745957716)
            impl.p(false)
            val scale = z.g1_2.b(transition, initialScale, targetScale, scaleSpec, floatConverter, impl, 0)

            // Alpha animation between collapsed and expanded.
            val expandedNowForAlpha = transition.c() as Boolean
            impl.V(892761509)
            // Alpha runs between 0f when collapsed and 1f when expanded, from the current state to
            // the target state.
            val initialAlpha = if (expandedNowForAlpha) 1f else 0f
            impl.p(false)
            val expandedTargetForAlpha = targetState.value as Boolean
            impl.V(892761509)
            val targetAlpha = if (!expandedTargetForAlpha) 0f else 1f
            impl.p(false)
            transition.e()
            impl.V(2839488)
            impl.p(false)
            val alpha = z.g1_2.b(transition, initialAlpha, targetAlpha, alphaSpec, floatConverter, impl, 0)

            val inspectionMode = impl.j(v2.b2_2.a) as Boolean
            // The cached layer block is rebuilt when inspectionMode, scale or alpha changes, when
            // expandedState's slot equals 32, or when impl.K() returns j1.n_2.a; otherwise the
            // stored block is reused.
            val invalid = impl.g(inspectionMode) or impl.f(scale) or ((dirty and 0x70) == 32) or impl.f(alpha)
            var layerBlock = impl.K()
            if (invalid || layerBlock === j1.n_2.a) {
                val block = g1_2(inspectionMode, expandedState, transformOriginState, scale, alpha)
                impl.f0(block)
                layerBlock = block
            }
            @Suppress("UNCHECKED_CAST")
            val layerModifier = androidx.compose.ui.graphics.a_2.a(v1.o_2.a, layerBlock as (Any?) -> Unit)
            val menuContent = r1.g_2.d(-1463404422, i1_2(modifier, scrollState, content, 0), impl)
            val shifted9 = dirty shr 9
            val shifted6 = dirty shr 6
            // The shifts move shape, containerColor, tonalElevation, shadowElevation and the null
            // slot to z4_2.a's parameter positions 1, 2, 4, 5 and 6; 0xc00000 marks menuContent in
            // position 7.
            z4_2.a(layerModifier, shape, containerColor, 0L, tonalElevation, shadowElevation, null, menuContent, impl,
                (shifted9 and 0x380) or ((shifted9 and 0x70) or 0xc00000) or (0xe000 and shifted6) or
                    (0x70000 and shifted6) or (shifted6 and 0x380000), 8)
        } else {
            impl.Q()
        }
        val scope = impl.r()
        if (scope != null) {
            // The restart lambda receives the caller's original changed, not dirty, so a restart
            // recomputes the mask.
            scope.d = h1_2(modifier, expandedState, transformOriginState, scrollState, shape, containerColor,
                tonalElevation, shadowElevation, content, changed)
        }
    }

    @JvmStatic
    fun MenuBody(
        text: r1.b_2,
        onClick: () -> Unit,
        modifier: androidx.compose.ui.Modifier,
        leadingIcon: ((Any?, Any?) -> Any?)?,
        enabled: Boolean,
        colors: MenuItemColors,
        contentPadding: androidx.compose.foundation.layout.PaddingValues,
        composer: j1.o_2,
        changed: Int
    ) {
        val impl = composer as j1.s_2
        impl.W(-1325192924)
        // Record which arguments changed, unless the caller already knows.
        var dirty: Int
        // A slot is checked only when the caller left its bits at zero; otherwise the caller's
        // bits are taken as they are.
        if ((changed and 6) == 0) {
            dirty = (if (impl.h(text)) 4 else 2) or changed
        } else {
            dirty = changed
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (impl.h(onClick)) 32 else 16)
        }
        if ((changed and 0x180) == 0) {
            dirty = dirty or (if (impl.f(modifier)) 256 else 128)
        }
        if ((changed and 0xc00) == 0) {
            dirty = dirty or (if (impl.h(leadingIcon)) 2048 else 1024)
        }
        if ((changed and 0x6000) == 0) {
            dirty = dirty or (if (impl.h(null)) 16384 else 8192)
        }
        if ((0x30000 and changed) == 0) {
            dirty = dirty or (if (impl.g(enabled)) 131072 else 65536)
        }
        if ((0x180000 and changed) == 0) {
            dirty = dirty or (if (impl.f(colors)) 1048576 else 524288)
        }
        if ((0xc00000 and changed) == 0) {
            dirty = dirty or (if (impl.f(contentPadding)) 8388608 else 4194304)
        }
        if ((0x6000000 and changed) == 0) {
            dirty = dirty or (if (impl.f(null)) 67108864 else 33554432)
        }
        // The body is skipped only when the masked bits equal 0x2492492, meaning every slot holds
        // its lower value and bit 0 is clear.
        if (impl.N(dirty and 1, (0x2492493 and dirty) != 38347922)) {
            // onClick and enabled are passed to c_2.b, and c_2.d wraps the result with 1f.
            val clickableModifier = androidx.compose.foundation.layout.c_2.d(
                androidx.compose.foundation.c_2.b(modifier, null, g3_2.a(6, 0f, true), enabled, null, onClick, 24),
                1f
            )
            val minHeight = MinTouchHeight
            // MinWidth 112, MinTouchHeight 48 and MaxWidth 280 are passed to c_2.n, and
            // contentPadding is applied on top of that.
            val sizedModifier = androidx.compose.foundation.layout.a_2.k(
                androidx.compose.foundation.layout.c_2.n(clickableModifier, MinWidth, minHeight, MaxWidth, 8),
                contentPadding
            )
            val verticalAlignment = v1.c_2.l
            val rowPolicy = h0.v0_2.a(h0.i_2.a, verticalAlignment, impl, 48)
            val compoundKey = impl.T.hashCode()
            val localMap = impl.l()
            val materialized = v1.a_2.c(impl, sizedModifier)
            val factory = u2.j_2.b
            // Emit the layout node, creating it when inserting.
            impl.Y()
            if (impl.S) {
                impl.k(factory)
            } else {
                impl.i0()
            }
            j1.b_2.p(impl, rowPolicy, u2.j_2.e)
            j1.b_2.p(impl, localMap, u2.j_2.d)
            val setCompoundKey = u2.j_2.f
            // The compound key is written when inserting or when the stored value differs from
            // impl.T's hash.
            if (impl.S || impl.K() != compoundKey) {
                f5.a_2.w(compoundKey, impl, compoundKey, setCompoundKey)
            }
            j1.b_2.p(impl, materialized, u2.j_2.c)
            // The inner lambda captures leadingIcon, colors, enabled and text, and the item's
            // content is produced inside the row node just emitted.
            k5_2.a(z5_2.m(impl),
                r1.g_2.d(865999929, j1_2(leadingIcon, colors, enabled, text), impl), impl, 48)
            impl.p(true)
        } else {
            impl.Q()
        }
        val scope = impl.r()
        if (scope != null) {
            // As in DropdownMenuBox, restarting reuses the original changed value.
            scope.d = a0_2(text, onClick, modifier, leadingIcon, enabled, colors, contentPadding, changed)
        }
    }
}
