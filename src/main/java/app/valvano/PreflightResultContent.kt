/*
 * Shows the result of a device preflight check. Kind 0 draws two labelled rows, and kind 1 calls
 * `PreflightResultCard` with the same result. The one-argument constructor sets kind 0; the
 * two-argument one sets kind 1 and ignores its Int. The first row gives the find-my status, shown
 * in TEXT_ORANGE when enabled. The second gives a current-state value chosen from three strings. A
 * single f3_2.d call sits between the two rows.
 */
package app.valvano

import c2.k0_2
import com.briteto.parent.valvano.model.ValvaNoDevicePreflightResult
import com.yiqicheng.parental.R
import app.ui.f3_2

/**
 * Kind 0 renders the preflight result rows, kind 1 restarts [PreflightResultCard].
 */
class PreflightResultContent : Function2<Any?, Any?, Any?> {
    val kind: Int
    val preflightResult: ValvaNoDevicePreflightResult

    constructor(preflightResult: ValvaNoDevicePreflightResult) {
        kind = 0
        this.preflightResult = preflightResult
    }

    /**
     * Both casts run before the kind check, so even kind 1 needs a j1.o_2 and an Int here,
     * although it never reads `changed`.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as j1.o_2
        val changed = p2 as Int
        return when (kind) {
            0 -> {
                // changed 2 gives false, while 0, 1 or 3 give true. N then decides, and on
                // rejection only Q runs.
                val shouldCompose = (changed and 3) != 2
                val composerImpl = composer as j1.s_2
                if (composerImpl.N(changed and 1, shouldCompose)) {
                    val columnModifier = androidx.compose.foundation.layout.a_2.n(v1.o_2.a, 16f, 0.0f, 2)
                    val columnPolicy = h0.r_2.a(h0.i_2.c, v1.c_2.n, composerImpl, 0)
                    val keyHash = composerImpl.T.hashCode()
                    val locals = composerImpl.l()
                    val materialized = v1.a_2.c(composerImpl, columnModifier)
                    val nodeFactory = u2.j_2.b
                    composerImpl.Y()
                    if (composerImpl.S) {
                        composerImpl.k(nodeFactory)
                    } else {
                        composerImpl.i0()
                    }
                    j1.b_2.p(composerImpl, columnPolicy, u2.j_2.e)
                    j1.b_2.p(composerImpl, locals, u2.j_2.d)
                    val setKeyHash = u2.j_2.f
                    if (composerImpl.S || composerImpl.K() != keyHash) {
                        f5.a_2.w(keyHash, composerImpl, keyHash, setKeyHash)
                    }
                    j1.b_2.p(composerImpl, materialized, u2.j_2.c)
                    val findMyLabel = f8.e_2.G(R.string.ios_usb_preflight_find_my_label, composerImpl)
                    // Both the value text and its color follow `findMyEnabled`: true gives the
                    // enabled string in TEXT_ORANGE, false gives the disabled string in TEXT_DARK.
                    InfoRow(
                        findMyLabel,
                        f8.e_2.G(
                            if (preflightResult.findMyEnabled) {
                                R.string.ios_usb_preflight_enabled_value
                            } else {
                                R.string.ios_usb_preflight_disabled_value
                            },
                            composerImpl,
                        ),
                        if (preflightResult.findMyEnabled) TEXT_ORANGE else TEXT_DARK,
                        composerImpl, 0, 0,
                    )
                    f3_2.d(null, 0.0f, k0_2.d(4293388780L), composerImpl, 384, 3)
                    InfoRow(
                        f8.e_2.G(R.string.ios_usb_preflight_current_state_label, composerImpl),
                        f8.e_2.G(
                            when {
                                // `supervisionKnown` is checked first, so `supervisionKnown` false
                                // with `supervised` true still shows the unknown string;
                                // `supervised` only matters once the state is known.
                                !preflightResult.supervisionKnown -> {
                                    R.string.ios_usb_preflight_unknown_value
                                }
                                preflightResult.supervised -> {
                                    R.string.ios_usb_preflight_configured_value
                                }
                                else -> {
                                    R.string.ios_usb_preflight_not_configured_value
                                }
                            },
                            composerImpl,
                        ),
                        0L, composerImpl, 0, 4,
                    )
                    // Closes the column opened above.
                    composerImpl.p(true)
                } else {
                    composerImpl.Q()
                }
                gk.b0_2.a
            }
            else -> {
                // The restart ignores the incoming changed value and uses j1.b_2.r(1).
                val restartChanged = j1.b_2.r(1)
                PreflightResultCard(preflightResult, composer, restartChanged)
                gk.b0_2.a
            }
        }
    }

    /**
     * Adding the unused Int selects kind 1, the `PreflightResultCard` call.
     */
    constructor(preflightResult: ValvaNoDevicePreflightResult, ignored: Int) {
        kind = 1
        this.preflightResult = preflightResult
    }
}
