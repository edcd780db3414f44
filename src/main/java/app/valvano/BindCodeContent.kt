/*
 * Draws a six-box code entry and the label of a verify button. `invoke` runs one of two bodies,
 * picked by `kind`. Constructor argument order fixes `kind`: (code, verifying) gives 1 and
 * (verifying, code) gives 0. All three fields stay fixed after construction. Both bodies read
 * `code` and `verifying`: the button body uses them for its label string and a length check, and
 * the boxes body uses them for the highlighted box and the character in each box. Each body
 * derives `shouldCompose` from the flag bits in p3; when N rejects it, only Q runs and nothing is
 * drawn.
 */
package app.valvano

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import layouts.LayoutWeightElement
import c2.k0_2
import com.yiqicheng.parental.R
import app.ui.a3_2
import app.ui.k5_2
import h0.v0_2

/**
 * Kind 0 renders the verify button label (with a progress indicator while verifying),
 * kind 1 draws the six code boxes and hosts the text field slot on top of them.
 */
class BindCodeContent : Function3<Any?, Any?, Any?, Any?> {
    /**
     * Set only by the constructor that runs: 0 selects the button label body and any other value
     * selects the code boxes body.
     */
    val kind: Int
    /**
     * The characters entered so far; its length drives both the button check (exactly 6) and which
     * box gets the thicker border.
     */
    val code: String
    val verifying: Boolean

    /**
     * Putting `code` first selects kind 1; the other constructor takes the same two values in
     * reverse order and selects kind 0.
     */
    constructor(code: String, verifying: Boolean) {
        kind = 1
        this.code = code
        this.verifying = verifying
    }

    /**
     * Only kind 1 reads p1. p2 must be a j1.o_2 that is also a j1.s_2, and p3 must be an Int,
     * otherwise the casts throw. Both branches return gk.b0_2.a.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        return when (kind) {
            0 -> {
                val composer = p2 as j1.o_2
                val changed = p3 as Int
                // Bits 0 and 4 decide: changed 16 gives 0x10, equal to 16, so `shouldCompose` is
                // false, while changed 17 gives 0x11 and is true.
                val shouldCompose = (changed and 0x11) != 16
                val composerImpl = composer as j1.s_2
                if (composerImpl.N(changed and 1, shouldCompose)) {
                    val verifying = this.verifying
                    // While verifying, a3_2.a (given 18f) and h0.c_2.b (given 8f) run before the
                    // label. Each arm calls V with its own constant, and both arms reach the
                    // single p(false) below.
                    if (verifying) {
                        composerImpl.V(1482423276)
                        val modifier = v1.o_2.a
                        a3_2.a(
                            androidx.compose.foundation.layout.c_2.k(modifier, 18f), 0L, 2f, 0L, 0, 0.0f,
                            composerImpl, 390, 58,
                        )
                        h0.c_2.b(composerImpl, androidx.compose.foundation.layout.c_2.o(modifier, 8f))
                    } else {
                        composerImpl.V(1438584037)
                    }
                    composerImpl.p(false)
                    // The label switches to the verifying string while verifying. The second
                    // argument is true only for exactly six characters with no verification
                    // running, so "12345", or a full code during verification, both give false.
                    g9.c_2.d(
                        f8.e_2.G(
                            if (verifying) R.string.ios_usb_bind_code_verifying else R.string.ios_usb_bind_code_verify,
                            composerImpl,
                        ),
                        code.length == 6 && !verifying,
                        composerImpl, 0, 0,
                    )
                } else {
                    // When N returns false, no node is emitted and only Q runs.
                    composerImpl.Q()
                }
                gk.b0_2.a
            }
            else -> {
                // Content supplied by the caller; it is invoked once, inside the last box, after
                // all six code boxes.
                val innerTextField = p1 as Function2<Any?, Any?, Any?>
                val composer = p2 as j1.o_2
                var changed = p3 as Int
                val contentAlignment = v1.c_2.b
                // If bits 1 and 2 are both clear, one of them is filled in from h(innerTextField):
                // 4 when it returns true, 2 otherwise. Flags that already carry 2 or 4 pass
                // through unchanged.
                if ((changed and 6) == 0) {
                    changed = changed or if ((composer as j1.s_2).h(innerTextField)) 4 else 2
                }
                // Mask 0x13 keeps bits 0, 1 and 4: changed 2 gives 2 and composes, while 18 (bits
                // 1 and 4) equals 18 and makes `shouldCompose` false.
                val shouldCompose = (changed and 0x13) != 18
                val composerImpl = composer as j1.s_2
                if (composerImpl.N(changed and 1, shouldCompose)) {
                    val modifier = v1.o_2.a
                    // Outer box spanning the full width
                    val boxModifier = androidx.compose.foundation.layout.c_2.d(modifier, 1.0f)
                    // The same sequence repeats for the row, each cell and the slot box. Y runs,
                    // then k(nodeFactory) when S is true or i0 otherwise. The policy, the locals
                    // from l() and the materialized modifier then go through j1.b_2.p with the
                    // u2.j_2 setters e, d and c. The key hash is reapplied only when S is true or
                    // K() differs from it.
                    val boxPolicy = h0.m_2.d(contentAlignment, false)
                    val boxKeyHash = composerImpl.T.hashCode()
                    val boxLocals = composerImpl.l()
                    val boxMaterialized = v1.a_2.c(composerImpl, boxModifier)
                    val nodeFactory = u2.j_2.b
                    composerImpl.Y()
                    if (composerImpl.S) {
                        composerImpl.k(nodeFactory)
                    } else {
                        composerImpl.i0()
                    }
                    val setMeasurePolicy = u2.j_2.e
                    j1.b_2.p(composerImpl, boxPolicy, setMeasurePolicy)
                    val setLocals = u2.j_2.d
                    j1.b_2.p(composerImpl, boxLocals, setLocals)
                    val setKeyHash = u2.j_2.f
                    if (composerImpl.S || composerImpl.K() != boxKeyHash) {
                        f5.a_2.w(boxKeyHash, composerImpl, boxKeyHash, setKeyHash)
                    }
                    val setModifier = u2.j_2.c
                    j1.b_2.p(composerImpl, boxMaterialized, setModifier)

                    // Row of code boxes spaced 8dp apart
                    val rowModifier = androidx.compose.foundation.layout.c_2.d(modifier, 1.0f)
                    // Items get 8f spacing; like the outer box, the row passes 1.0f to c_2.d.
                    val rowPolicy = v0_2.a(h0.i_2.g(8f), v1.c_2.k, composerImpl, 6)
                    val rowKeyHash = composerImpl.T.hashCode()
                    val rowLocals = composerImpl.l()
                    val rowMaterialized = v1.a_2.c(composerImpl, rowModifier)
                    composerImpl.Y()
                    if (composerImpl.S) {
                        composerImpl.k(nodeFactory)
                    } else {
                        composerImpl.i0()
                    }
                    j1.b_2.p(composerImpl, rowPolicy, setMeasurePolicy)
                    j1.b_2.p(composerImpl, rowLocals, setLocals)
                    if (composerImpl.S || composerImpl.K() != rowKeyHash) {
                        f5.a_2.w(rowKeyHash, composerImpl, rowKeyHash, setKeyHash)
                    }
                    j1.b_2.p(composerImpl, rowMaterialized, setModifier)
                    // Opened before the loop and matched by the p(false) after it, so all six
                    // cells sit inside this one V call's span.
                    composerImpl.V(1275345676)
                    // There are always six cells, whatever the code length. With "123", box 3 is
                    // the cursor and boxes 3 to 5 show empty text. With six or more characters no
                    // index equals the length, so no box is highlighted, and characters past the
                    // sixth are never shown.
                    for (index in 0 until 6) {
                        // The box at the next input position is highlighted
                        val isCursor = index == code.length && !verifying
                        if (!(1.0f > 0.0)) {
                            i0.a_2.a("invalid weight; must be greater than zero")
                        }
                        // Every cell gets weight 1.0 and 52f, so the six cells split the row width
                        // equally.
                        val cellModifier = androidx.compose.foundation.layout.c_2.e(
                            LayoutWeightElement(1.0f, true),
                            52f,
                        )
                        val borderWidth = if (isCursor) 2f else 1f
                        // The cursor box gets width 2 and BORDER_ACTIVE; every other box gets
                        // width 1 and the fixed k0_2.d color. All boxes share the 6f shape below.
                        val border = BorderStroke(Dp(borderWidth), Color((if (isCursor) BORDER_ACTIVE else k0_2.d(4290297542L)).toULong()))
                        val shape = p0.f_2.a(6f)
                        val borderWidthDp = border.width
                        val borderBrush = border.brush
                        val cellBorder = cellModifier.border(borderWidthDp, borderBrush, shape)
                        val cellPolicy = h0.m_2.d(v1.c_2.f, false)
                        val cellKeyHash = composerImpl.T.hashCode()
                        val cellLocals = composerImpl.l()
                        val cellMaterialized = v1.a_2.c(composerImpl, cellBorder)
                        val cellNodeFactory = u2.j_2.b
                        composerImpl.Y()
                        if (composerImpl.S) {
                            composerImpl.k(cellNodeFactory)
                        } else {
                            composerImpl.i0()
                        }
                        j1.b_2.p(composerImpl, cellPolicy, u2.j_2.e)
                        j1.b_2.p(composerImpl, cellLocals, u2.j_2.d)
                        val cellSetKeyHash = u2.j_2.f
                        if (composerImpl.S || composerImpl.K() != cellKeyHash) {
                            f5.a_2.w(cellKeyHash, composerImpl, cellKeyHash, cellSetKeyHash)
                        }
                        j1.b_2.p(composerImpl, cellMaterialized, u2.j_2.c)
                        // Empty text for indices at or past the code length, otherwise the single
                        // character at that index.
                        val text = code.getOrNull(index)?.toString().orEmpty()
                        k5_2.b(
                            text, null, TEXT_DARK, g8.f_2.H(22), j3.l.f, null, 0L, null, null, 0L, 0, false, 0, 0,
                            null, composerImpl, 1597824, 0, 262058,
                        )
                        // Matches this cell's node; the next two p calls close the loop's V span
                        // and then the row.
                        composerImpl.p(true)
                    }
                    composerImpl.p(false)
                    composerImpl.p(true)

                    // Box hosting the text field slot over the code boxes
                    val slotModifier = androidx.compose.foundation.layout.b_2.a.b()
                    val slotPolicy = h0.m_2.d(contentAlignment, false)
                    val slotKeyHash = composerImpl.T.hashCode()
                    val slotLocals = composerImpl.l()
                    val slotMaterialized = v1.a_2.c(composerImpl, slotModifier)
                    val slotNodeFactory = u2.j_2.b
                    composerImpl.Y()
                    if (composerImpl.S) {
                        composerImpl.k(slotNodeFactory)
                    } else {
                        composerImpl.i0()
                    }
                    j1.b_2.p(composerImpl, slotPolicy, u2.j_2.e)
                    j1.b_2.p(composerImpl, slotLocals, u2.j_2.d)
                    val slotSetKeyHash = u2.j_2.f
                    if (composerImpl.S || composerImpl.K() != slotKeyHash) {
                        f5.a_2.w(slotKeyHash, composerImpl, slotKeyHash, slotSetKeyHash)
                    }
                    j1.b_2.p(composerImpl, slotMaterialized, u2.j_2.c)
                    // Only bits 1 to 3 (mask 0xe) of `changed` go to the slot; for example changed
                    // 21 passes 4.
                    innerTextField.invoke(composerImpl, changed and 0xe)
                    composerImpl.p(true)
                    // Closes the outer box; the slot box must close first, as in the line above.
                    composerImpl.p(true)
                } else {
                    composerImpl.Q()
                }
                gk.b0_2.a
            }
        }
    }

    /**
     * Putting `verifying` first selects kind 0, the button label body.
     */
    constructor(verifying: Boolean, code: String) {
        kind = 0
        this.verifying = verifying
        this.code = code
    }
}
