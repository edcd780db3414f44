/*
 * Composable lambda that renders one of three shapes, chosen by index. Index 0 emits the optional
 * content and then slot; index 1 wraps a new index-0 instance through r1.g_2.d and passes it to
 * l.b. Any other index emits a box layout node with weight 1 and horizontal padding, and calls
 * slot inside it. Each shape runs only when the low two bits of the changed flags allow it, and
 * otherwise calls impl.Q().
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.ui

import layouts.LayoutWeightElement
import app.ui.l

class WeightedContentLambda(
    val content: ((Any?, Any?) -> Any?)?,
    val slot: r1.b_2,
    val index: Int
) : (Any?, Any?) -> Any? {
    override operator fun invoke(composer: Any?, changed: Any?): Any? {
        val content = this.content
        when (index) {
            0 -> {
                val flags = (changed as Number).toInt()
                val impl = composer as j1.s_2
                // The work is skipped only when the low two bits of flags equal exactly 2.
                if (impl.N(flags and 1, (flags and 3) != 2)) {
                    if (content == null) {
                        impl.V(-1102039173)
                    } else {
                        // content is called only when present, while slot always runs after it.
                        impl.V(795734342)
                        content.invoke(impl, 0)
                    }
                    impl.p(false)
                    slot.invoke(impl, 0)
                } else {
                    impl.Q()
                }
            }
            1 -> {
                val flags = (changed as Number).toInt()
                val impl = composer as j1.s_2
                if (impl.N(flags and 1, (flags and 3) != 2)) {
                    // The nested instance keeps the same content and slot but uses index 0, so it
                    // renders the plain content-then-slot shape.
                    l.b(r1.g_2.d(-459506658, WeightedContentLambda(content, slot, 0), impl), impl, 438)
                } else {
                    impl.Q()
                }
            }
            else -> {
                val flags = (changed as Number).toInt()
                val impl = composer as j1.s_2
                if (impl.N(flags and 1, (flags and 3) != 2)) {
                    // weight is the constant 1f, so the positive check always passes and the
                    // Float.MAX_VALUE clamp leaves it at 1f.
                    val weight = 1f
                    if (!(weight > 0f)) {
                        i0.a_2.a("invalid weight; must be greater than zero")
                    }
                    // A padding of 12 from MenuComposables.HorizontalPadding is applied only when
                    // content exists, leaving room for it; without content the padding is 0.
                    val modifier = androidx.compose.foundation.layout.a_2.p(
                        LayoutWeightElement(if (weight > Float.MAX_VALUE) Float.MAX_VALUE else weight, true),
                        if (content != null) MenuComposables.HorizontalPadding else 0f, 0f, 0f, 0f, 10
                    )
                    val boxPolicy = h0.m_2.d(v1.c_2.b, false)
                    val compoundKey = impl.T.hashCode()
                    val localMap = impl.l()
                    val materialized = v1.a_2.c(impl, modifier)
                    val factory = u2.j_2.b
                    // Emit the layout node, creating it when inserting.
                    impl.Y()
                    if (impl.S) {
                        impl.k(factory)
                    } else {
                        impl.i0()
                    }
                    j1.b_2.p(impl, boxPolicy, u2.j_2.e)
                    j1.b_2.p(impl, localMap, u2.j_2.d)
                    val setCompoundKey = u2.j_2.f
                    // As in MenuBody, the compound key is written on insertion or when it differs
                    // from impl.T's hash.
                    if (impl.S || impl.K() != compoundKey) {
                        f5.a_2.w(compoundKey, impl, compoundKey, setCompoundKey)
                    }
                    j1.b_2.p(impl, materialized, u2.j_2.c)
                    // slot is composed inside the weighted box just emitted, so it takes the box's
                    // size and padding.
                    slot.invoke(impl, 0)
                    impl.p(true)
                } else {
                    impl.Q()
                }
            }
        }
        return kotlin.Unit
    }
}
