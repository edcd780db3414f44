/*
 * Runs one of three actions picked by kind, each casting the five untyped constructor values and
 * the argument to the types that action needs. A mismatch between kind and those values throws
 * ClassCastException. Kind 0 takes a Float and returns true or false. Kind 1 takes a
 * ContentDrawScope and may draw one vertical line. Every other kind copies state onto the
 * argument. Kinds 1 and others return Unit.
 */
package app.guard

import android.graphics.Paint
import app.guard.b1_2
import app.guard.b2_2
import app.guard.r0_2
import app.guard.t0_2
import kotlin.jvm.internal.Ref
import kotlin.math.floor
import kotlin.math.round
import v2.v2_2

class DrawCallback(
    val owner: Any?,
    val pageRef: Any?,
    val widthRef: Any?,
    val handler: Any?,
    val flagRef: Any?,
    val kind: Int
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val adapter = owner as b1_2
                val pageState = pageRef as Ref.ObjectRef<t0_2>
                val containerWidth = widthRef as Ref.FloatRef
                val alphaState = handler as b2_2
                val movedRef = flagRef as Ref.BooleanRef

                // The Float argument is only used in the difference at the end of this branch.
                val moveDistance = p1 as Float
                val from = b1_2.d(adapter.e)
                // A null from b1_2.d leaves every Ref unchanged and yields false.
                return if (from != null) {
                    adapter.e(from)
                    pageState.element = pageState.element.a(from)
                    containerWidth.element = alphaState.g(alphaState.e(pageState.element.a))
                    // movedRef gets the negated result of r0_2.a, applied to the new width minus
                    // the argument.
                    movedRef.element = !r0_2.a(containerWidth.element - moveDistance)
                    true
                } else {
                    false
                }
            }
            1 -> {
                val renderer = owner as z0.f_2
                val offsetMap = pageRef as k3.q_2
                val textValue = widthRef as k3.w_2
                val layoutState = handler as q0.t0_2
                val brush = flagRef as c2.q0_2
                val frame = p1 as androidx.compose.ui.graphics.drawscope.ContentDrawScope
                frame.b()
                val canvas = frame.b

                val alpha = renderer.c.g()
                // An alpha of exactly zero draws nothing, and Unit is still returned.
                if (alpha != 0.0f) {
                    // Only the upper 32 bits of textValue.b are passed on.
                    val offset = offsetMap.b((textValue.b shr 32).toInt())
                    val layout = layoutState.d()
                    val rect = if (layout != null) {
                        layout.a.c(offset)
                    } else {
                        // Without a layout the rectangle falls back to all-zero arguments, so the
                        // clamping below pushes the line to x = half.
                        b2.c_2(0.0f, 0.0f, 0.0f, 0.0f)
                    }
                    // The width is floored and kept at least 1, for example 2.7 becomes 2 and 0.6
                    // becomes 1.
                    var strokeWidth = floor(frame.i0(q0.e1.a))
                    if (strokeWidth < 1.0f) {
                        strokeWidth = 1.0f
                    }
                    // keep the line inside the drawing width
                    val half = strokeWidth / 2
                    var x = rect.a + half
                    // The upper 32 bits of canvas.e() are read back as a Float. The clamp to maxX
                    // runs before the clamp to half, so half wins when the area is narrower than
                    // the stroke. For example, with width 3, half is 1.5 and a 100-wide area gives
                    // maxX 98.5, so rect.a 99 (x 100.5) becomes 98.5.
                    val maxX = Float.fromBits((canvas.e() shr 32).toInt()) - half
                    if (x > maxX) {
                        x = maxX
                    }
                    if (x < half) {
                        x = half
                    }
                    // odd widths sit on half pixels, even widths on whole ones
                    val lineX = if (strokeWidth.toInt() % 2 == 1) floor(x) + 0.5f else round(x)
                    // Each point packs the x bits high and the y bits low. Both points share lineX
                    // and use rect.b and rect.d as y, so the line is vertical.
                    val start = (lineX.toRawBits().toLong() shl 32) or (rect.b.toRawBits().toLong() and 0xffffffffL)
                    val end = (lineX.toRawBits().toLong() shl 32) or (rect.d.toRawBits().toLong() and 0xffffffffL)
                    val target = canvas.b.c
                    var paint = canvas.e
                    // The paint is made once, stored in canvas.e and reused on later frames.
                    if (paint == null) {
                        paint = c2.k0_2.g()
                        paint.v(1)
                        canvas.e = paint
                    }
                    val nativePaint = paint.c as Paint
                    brush.a(alpha, canvas.e(), paint)
                    // Each setting below is applied only when the value read back differs, so a
                    // reused paint is not reset on every frame.
                    if (paint.e != null) {
                        paint.o(null)
                    }
                    if (paint.b != 3) {
                        paint.m(3)
                    }
                    if (nativePaint.strokeWidth != strokeWidth) {
                        paint.u(strokeWidth)
                    }
                    if (nativePaint.strokeMiter != 4.0f) {
                        nativePaint.strokeMiter = 4.0f
                    }
                    if (paint.g() != 0) {
                        paint.s(0)
                    }
                    if (paint.h() != 0) {
                        paint.t(0)
                    }
                    if (paint.f != null) {
                        paint.q(null)
                    }
                    if (!nativePaint.isFilterBitmap) {
                        paint.p(1)
                    }
                    target.s(start, end, paint)
                }
                return Unit
            }
            else -> {
                // Any kind other than 0 or 1 lands here.
                val textValue = owner as k3.w_2
                val deco = pageRef as z0.b_2
                val transform = widthRef as k3.l
                val action = handler as a9.e0_2
                val callback = flagRef as (Any?) -> Unit
                val agent = p1 as z0.o_2
                val window = deco.a
                agent.h = textValue
                agent.i = transform
                agent.c = action
                agent.d = callback
                // When deco.a is null, agent.e, agent.f and agent.g are all set to null.
                agent.e = window?.q
                agent.f = window?.r
                agent.g = window?.let { u2.p_2.e(it, v2.q1_2.s) as v2_2 }
                return Unit
            }
        }
    }
}
