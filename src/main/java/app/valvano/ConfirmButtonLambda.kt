/*
 * Draws the content of a dialog button for one of three kinds, with both the label and its flag
 * driven by verifying. Kind 0 is the confirm button. While verifying, it places an 18-size
 * progress indicator and an 8-wide spacer before a verifying label; otherwise it shows the confirm
 * label. Any other kind shows the cancel label in the secondary style.
 */
package app.valvano

import app.ui.common.CommonComposables as ButtonStyle
import com.yiqicheng.parental.R
import app.ui.a3_2

/**
 * kind is not range-checked; every value other than 0 and 1 takes the else branch, which draws
 * exactly what kind 1 draws.
 */
class ConfirmButtonLambda(
    val verifying: Boolean,
    val kind: Int,
) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(
        p1: Any?,
        p2: Any?,
        p3: Any?,
    ): Any? {
        when (kind) {
            0 -> {
                val argSlots = p2 as j1.o_2
                val argInt = p3 as Int
                // skipFlag is false only when bits 0x11 of p3 equal exactly 16 (p3 = 16); 0 or 17
                // make it true. The same test repeats in each branch.
                val skipFlag = (argInt and 0x11) != 16
                val changedBit = argInt and 1
                val composer = argSlots as j1.s_2
                if (composer.N(changedBit, skipFlag)) {
                    val verifying = this.verifying
                    if (verifying) {
                        // Each branch opens a group with its own key, and both are closed by the
                        // shared composer.p(false) below.
                        composer.V(-232798893)
                        val modifierBase = v1.o_2.a
                        // Progress indicator followed by a spacer while verifying
                        a3_2.a(androidx.compose.foundation.layout.c_2.k(modifierBase, 18f), 0L, 2f, 0L, 0, 0.0f, composer, 390, 58)
                        h0.c_2.b(composer, androidx.compose.foundation.layout.c_2.o(modifierBase, 8f))
                    } else {
                        composer.V(-289176020)
                    }
                    composer.p(false)
                    // The label text and the flag come from verifying alike: true gives the
                    // verifying string with false, false gives the confirm string with true.
                    ButtonStyle.showPrimaryText(f8.e_2.G(if (verifying) {
                        R.string.ios_usb_bind_code_verifying
                    } else {
                        R.string.ios_usb_bind_confirm_action
                    }, composer), !verifying, composer, 0, 0)
                } else {
                    composer.Q()
                }
            }
            1 -> {
                val argSlots = p2 as j1.o_2
                val argInt = p3 as Int
                val skipFlag = (argInt and 0x11) != 16
                val changedBit = argInt and 1
                val composer = argSlots as j1.s_2
                if (composer.N(changedBit, skipFlag)) {
                    // The cancel label also gets !verifying, so it receives false during
                    // verification just as the confirm label does.
                    ButtonStyle.showSecondaryText(f8.e_2.G(R.string.ios_usb_restore_confirm_cancel, composer), !verifying, composer, 0, 0)
                } else {
                    composer.Q()
                }
            }
            else -> {
                val argSlots = p2 as j1.o_2
                val argInt = p3 as Int
                val skipFlag = (argInt and 0x11) != 16
                val changedBit = argInt and 1
                val composer = argSlots as j1.s_2
                if (composer.N(changedBit, skipFlag)) {
                    ButtonStyle.showSecondaryText(f8.e_2.G(R.string.ios_usb_restore_confirm_cancel, composer), !verifying, composer, 0, 0)
                } else {
                    composer.Q()
                }
            }
        }
        return Unit
    }
}
