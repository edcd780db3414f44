/*
 * Builds one of two composable bodies from a ValvaNo UI state, with the mode fixed at
 * construction. Mode 0 forwards its three strings, the guide flag and both callbacks to
 * ConfirmBindDialog. Mode 1 lays out a padded full-width column showing exactly one of three
 * things. The guide text appears when showGuide is set; otherwise ConfirmationSheet appears when
 * the state allows selecting an operation. Failing both, StatusHeader appears with an action
 * picked by canApply. state, payload and fallbackAction change type per mode and are cast back in
 * invoke.
 */
package app.valvano

import com.briteto.parent.valvano.model.ValvaNoUiState
import com.yiqicheng.parental.R
import app.ui.k5_2

/**
 * Private constructor: only the two secondary constructors set mode, to 0 or 1.
 */
class ValvaNoContentLambda private constructor(
    val mode: Int,
    val state: Any?,
    val payload: Any?,
    val fallbackAction: Any?,
    val showGuide: Boolean,
    val onGuideClick: Function0<*>,
    val applyAction: Function0<*>,
) : Function2<Any?, Any?, Any?> {

    /**
     * Mode 0: the error string is kept in fallbackAction and cast back to String in invoke.
     */
    constructor(
        state: String,
        passwordValue: String,
        error: String,
        showGuide: Boolean,
        onGuideClick: Function0<*>,
        applyAction: Function0<*>,
        changed: Int,
    ) : this(0, state, passwordValue, error, showGuide, onGuideClick, applyAction)

    /**
     * Mode 1: onSelect is kept in payload, and fallbackAction holds the Function0 used when the
     * state cannot apply.
     */
    constructor(
        showGuide: Boolean,
        onGuideClick: Function0<*>,
        state: ValvaNoUiState,
        onSelect: Function1<*, *>,
        applyAction: Function0<*>,
        fallbackAction: Function0<*>,
    ) : this(1, state, onSelect, fallbackAction, showGuide, onGuideClick, applyAction)

    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (mode) {
            0 -> {
                val state = state as String

                val passwordValue = payload as String

                val error = fallbackAction as String

                val argSlots = p1 as j1.o_2
                // Mode 0 does not read p2; ConfirmBindDialog gets the flags returned by
                // j1.b_2.r(1) instead.
                val changedFlags = j1.b_2.r(1)
                ConfirmBindDialog(state, passwordValue, error, showGuide, onGuideClick, applyAction, argSlots, changedFlags)
            }
            else -> {
                val state = state as ValvaNoUiState

                val onSelect = payload as Function1<*, *>

                val fallback = fallbackAction as Function0<*>

                val argSlots = p1 as j1.o_2
                val argInt = p2 as Int
                // This two-argument form tests bits 3 against 2, unlike the 0x11-against-16 test
                // of the three-argument lambdas: p2 = 2 gives false, while 0, 1 or 3 give true.
                val skipFlag = (argInt and 3) != 2
                val changedBit = argInt and 1
                val composer = argSlots as j1.s_2
                if (composer.N(changedBit, skipFlag)) {
                    val modifierBase = v1.o_2.a
                    val columnModifier = androidx.compose.foundation.layout.a_2.m(
                        h0.c_2.d(androidx.compose.foundation.layout.c_2.d(modifierBase, 1.0f)),
                        16f,
                        14f,
                    )
                    val columnPolicy = h0.r_2.a(h0.i_2.c, v1.c_2.n, composer, 0)
                    val compoundHash = composer.T.hashCode()
                    val locals = composer.l()
                    val nodeModifier = v1.a_2.c(composer, columnModifier)
                    val nodeFactory = u2.j_2.b
                    // Create the layout node when inserting, otherwise reuse the existing one
                    composer.Y()
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.i0()
                    }
                    j1.b_2.p(composer, columnPolicy, u2.j_2.e)
                    j1.b_2.p(composer, locals, u2.j_2.d)
                    val hashSetter = u2.j_2.f
                    // The hash is written on insert or when composer.K() returns something other
                    // than compoundHash.
                    if (composer.S || composer.K() != compoundHash) {
                        f5.a_2.w(compoundHash, composer, compoundHash, hashSetter)
                    }
                    j1.b_2.p(composer, nodeModifier, u2.j_2.c)
                    // showGuide is checked first, so while it is set neither ConfirmationSheet nor
                    // StatusHeader appears, whatever the state says.
                    if (showGuide) {
                        composer.V(-1695580083)
                        val guideText = f8.e_2.G(R.string.ios_usb_alternative_guide, composer)
                        val textColor = LinkTextColor
                        val fontSize = g8.f_2.H(18)
                        val lineHeight = g8.f_2.H(27)
                        val fontWeight = j3.l.g
                        // The full-width text row is made clickable with onGuideClick before the 8
                        // and 6 padding is applied around it.
                        val guideModifier = androidx.compose.foundation.layout.a_2.m(
                            androidx.compose.foundation.c_2.c(
                                androidx.compose.foundation.layout.c_2.d(modifierBase, 1.0f),
                                false,
                                null,
                                onGuideClick,
                                15,
                            ),
                            8f,
                            6f,
                        )
                        val textAlign = q3.k(3)
                        k5_2.b(guideText, guideModifier, textColor, fontSize, fontWeight, null, 0L, q3.l.c, textAlign, lineHeight, 0, false, 0, 0, null, composer, 806904192, 48, 258472)
                        composer.p(false)
                    } else if (state.canSelectOperation) {
                        composer.V(776608059)
                        ConfirmationSheet(onSelect, composer, 0)
                        composer.p(false)
                    } else {
                        composer.V(776611980)
                        // Example: canApply true passes applyAction and false passes the fallback,
                        // so StatusHeader always receives one of the two actions.
                        StatusHeader(state, if (state.canApply) applyAction else fallback, composer, 0)
                        composer.p(false)
                    }
                    // Closes the column node opened before the three branches.
                    composer.p(true)
                } else {
                    composer.Q()
                }
            }
        }
        return Unit
    }
}
