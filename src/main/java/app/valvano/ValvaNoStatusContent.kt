/*
 * Builds the body of a ValvaNo status view from its constructor flags and the current
 * ValvaNoUiState. An outer node holds, in order, one header, a gap, a message block and an
 * optional diagnostic line. The header is picked with showProgress first, then showImage, and
 * otherwise shows the icon inside a 56-size box. The message block is either the two fixed
 * instruction strings or the messageRes string. The diagnostic comes from uiState.diagnostic, is
 * dropped for non-failure or hidden cases, and has known codes replaced by localized strings.
 */
package app.valvano

import app.platform.PlatformGuideItem
import app.presentation.ValvaNoDiagnosticPresentation
import com.briteto.parent.valvano.model.ValvaNoConnectionStatus
import com.briteto.parent.valvano.model.ValvaNoUiState
import com.yiqicheng.parental.R

import app.ui.a3_2
import app.ui.k5_2
import app.ui.z0_2

class ValvaNoStatusContent(
    private val compact: Boolean,
    private val showImage: Boolean,
    private val showProgress: Boolean,
    private val progressColor: Long,
    private val showInstructions: Boolean,
    private val messageRes: Int,
    private val uiState: ValvaNoUiState,
    private val icon: androidx.compose.ui.graphics.vector.ImageVector,
    private val allowRestoreHint: Boolean,
) : Function2<j1.o_2, Int, Unit> {
    override fun invoke(composer: j1.o_2, changed: Int) {
        // center is read once and shared by both box policies.
        val center = v1.c_2.f
        val composerImpl = composer as j1.s_2
        // Example for the guard: changed 2 makes the second argument of N false, while 0, 1 or 3
        // make it true. When N returns false only Q runs.
        if (composerImpl.N(changed and 1, (changed and 3) != 2)) {
            // Example: compact without an image gives 5 and 24, neither flag gives 18 and 24, and
            // showImage alone gives 18 and 10.
            val horizontalPadding = if (compact) 5f else 18f
            val verticalPadding = if (showImage) 10f else 24f
            val modifier = v1.o_2.a
            val columnModifier = androidx.compose.foundation.layout.a_2.m(modifier, horizontalPadding, verticalPadding)
            val columnPolicy = h0.r_2.a(h0.i_2.c, v1.c_2.o, composerImpl, 48)
            // The key hash from T is compared with K() below. f5.a_2.w is called only when S is
            // true or the two values differ.
            val columnKeyHash = composerImpl.T.hashCode()
            val columnLocals = composerImpl.l()
            val columnMaterialized = v1.a_2.c(composerImpl, columnModifier)
            val constructor = u2.j_2.b
            // Y, then k(constructor) when S is true or i0() otherwise, then the j1.b_2.p setters
            // with the conditional f5.a_2.w between them, form a sequence that both nested boxes
            // repeat with their own values. On every path through this method, each Y is later
            // followed by one p(true) and each V by one p(false).
            composerImpl.Y()
            if (composerImpl.S) {
                composerImpl.k(constructor)
            } else {
                composerImpl.i0()
            }
            // The u2.j_2 setters are read once here and reused by the boxes, always in the order
            // measure policy, locals, key hash, modifier.
            val setMeasurePolicy = u2.j_2.e
            j1.b_2.p(composerImpl, columnPolicy, setMeasurePolicy)
            val setLocals = u2.j_2.d
            j1.b_2.p(composerImpl, columnLocals, setLocals)
            val setKeyHash = u2.j_2.f
            if (composerImpl.S || composerImpl.K() != columnKeyHash) {
                f5.a_2.w(columnKeyHash, composerImpl, columnKeyHash, setKeyHash)
            }
            val setModifier = u2.j_2.c
            j1.b_2.p(composerImpl, columnMaterialized, setModifier)
            // showProgress is tested before showImage, so with both set no image is drawn. The gap
            // below and the outer vertical value still follow showImage.
            if (showProgress) {
                composerImpl.V(-1382852768)
                val boxModifier = androidx.compose.foundation.layout.c_2.k(modifier, 56f)
                val boxPolicy = h0.m_2.d(center, false)
                val boxKeyHash = composerImpl.T.hashCode()
                val boxLocals = composerImpl.l()
                val boxMaterialized = v1.a_2.c(composerImpl, boxModifier)
                composerImpl.Y()
                if (composerImpl.S) {
                    composerImpl.k(constructor)
                } else {
                    composerImpl.i0()
                }
                j1.b_2.p(composerImpl, boxPolicy, setMeasurePolicy)
                j1.b_2.p(composerImpl, boxLocals, setLocals)
                if (composerImpl.S || composerImpl.K() != boxKeyHash) {
                    f5.a_2.w(boxKeyHash, composerImpl, boxKeyHash, setKeyHash)
                }
                j1.b_2.p(composerImpl, boxMaterialized, setModifier)
                // a3_2.a receives a 42-size modifier and progressColor inside this box, which has
                // the same 56 size as the icon header's box.
                a3_2.a(
                    androidx.compose.foundation.layout.c_2.k(modifier, 42f),
                    progressColor,
                    4f,
                    0L,
                    0,
                    0.0f,
                    composerImpl,
                    390,
                    56,
                )
                composerImpl.p(true)
                composerImpl.p(false)
            } else if (showImage) {
                composerImpl.V(-1382421961)
                // With compact set, d8.l.a receives the find-my guide drawable. Otherwise a single
                // PlatformGuideItem with the Apple icon and the child guide string goes through
                // m2.c_2.D to qj.i_2.c.
                if (compact) {
                    composerImpl.V(-1382371648)
                    d8.l.a(
                        d8.l.T(R.drawable.ios_usb_find_my_guide, 0, composerImpl),
                        null,
                        qj.i_2.p(
                            androidx.compose.foundation.layout.a_2.d(
                                androidx.compose.foundation.layout.c_2.d(modifier, 1.0f),
                                2.2636104f,
                            ),
                            p0.f_2.a(6),
                        ),
                        null,
                        s2.k.b,
                        0.0f,
                        null,
                        composerImpl,
                        24624,
                        104,
                    )
                    composerImpl.p(false)
                } else {
                    composerImpl.V(-1381928441)
                    qj.i_2.c(
                        m2.c_2.D(PlatformGuideItem(R.drawable.ic_platform_apple, R.string.ios_usb_guide_apple_child)),
                        null,
                        composerImpl,
                        0,
                    )
                    composerImpl.p(false)
                }
                composerImpl.p(false)
            } else {
                composerImpl.V(-1381522465)
                // The icon branch builds its 56-size box modifier from progressColor with 0.12f
                // and places the icon with a 30-size modifier, also in progressColor.
                val boxModifier =
                    androidx.compose.foundation.a_2.b(
                        androidx.compose.foundation.layout.c_2.k(modifier, 56f),
                        c2.u_2.b(progressColor, 0.12f),
                        p0.f_2.a,
                    )
                val boxPolicy = h0.m_2.d(center, false)
                val boxKeyHash = composerImpl.T.hashCode()
                val boxLocals = composerImpl.l()
                val boxMaterialized = v1.a_2.c(composerImpl, boxModifier)
                composerImpl.Y()
                if (composerImpl.S) {
                    composerImpl.k(constructor)
                } else {
                    composerImpl.i0()
                }
                j1.b_2.p(composerImpl, boxPolicy, setMeasurePolicy)
                j1.b_2.p(composerImpl, boxLocals, setLocals)
                if (composerImpl.S || composerImpl.K() != boxKeyHash) {
                    f5.a_2.w(boxKeyHash, composerImpl, boxKeyHash, setKeyHash)
                }
                j1.b_2.p(composerImpl, boxMaterialized, setModifier)
                val iconModifier = androidx.compose.foundation.layout.c_2.k(modifier, 30f)
                z0_2.b(icon, null, iconModifier, progressColor, composerImpl, 432, 0)
                composerImpl.p(true)
                composerImpl.p(false)
            }
            // This gap is 10 when showImage is true and 14 otherwise, whichever header was drawn.
            h0.c_2.b(composerImpl, androidx.compose.foundation.layout.c_2.e(modifier, if (showImage) 10f else 14f))
            // With showInstructions set, messageRes and the status-based color are never used. The
            // waiting and keep-connected strings are shown instead, with a 10-size gap between
            // them.
            if (showInstructions) {
                composerImpl.V(-1380868396)
                val waitingText =
                    ValvaNoDiagnosticPresentation.stringResource(R.string.ios_usb_ios27_waiting_instruction, composerImpl)
                k5_2.b(
                    waitingText,
                    androidx.compose.foundation.layout.c_2.d(modifier, 1.0f),
                    primaryTextColor,
                    g8.f_2.H(20),
                    j3.l.g,
                    null,
                    0L,
                    null,
                    q3.k(5),
                    g8.f_2.H(27),
                    0,
                    false,
                    0,
                    0,
                    null,
                    composerImpl,
                    1597872,
                    48,
                    258984,
                )
                h0.c_2.b(composerImpl, androidx.compose.foundation.layout.c_2.e(modifier, 10f))
                val warningText =
                    ValvaNoDiagnosticPresentation.stringResource(R.string.ios_usb_ios27_keep_connected_warning, composerImpl)
                k5_2.b(
                    warningText,
                    androidx.compose.foundation.layout.c_2.d(modifier, 1.0f),
                    secondaryTextColor,
                    g8.f_2.H(17),
                    j3.l.f,
                    null,
                    0L,
                    null,
                    q3.k(5),
                    g8.f_2.H(24),
                    0,
                    false,
                    0,
                    0,
                    null,
                    composerImpl,
                    1597872,
                    48,
                    258984,
                )
                composerImpl.p(false)
            } else {
                composerImpl.V(-1379976774)
                val message = ValvaNoDiagnosticPresentation.stringResource(messageRes, composerImpl)
                // Only PREFLIGHT_BLOCKED switches the message to errorTextColor. Every other
                // status, including the other failures, uses primaryTextColor.
                val messageColor =
                    if (uiState.status == ValvaNoConnectionStatus.PREFLIGHT_BLOCKED) {
                        errorTextColor
                    } else {
                        primaryTextColor
                    }
                k5_2.b(
                    message,
                    androidx.compose.foundation.layout.a_2.n(modifier, if (compact) 13f else 0f, 0.0f, 2),
                    messageColor,
                    g8.f_2.H(17),
                    j3.l.f,
                    null,
                    0L,
                    null,
                    q3.k(3),
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    composerImpl,
                    1597440,
                    0,
                    261032,
                )
                composerImpl.p(false)
            }
            // Only failure states show a diagnostic, and some of those are explained elsewhere.
            var diagnostic: String? = uiState.diagnostic
            if (diagnostic != null) {
                // Seven statuses count as failures, and any other status drops the diagnostic.
                val isFailure =
                    uiState.status == ValvaNoConnectionStatus.MUX_FAILED ||
                        uiState.status == ValvaNoConnectionStatus.PAIR_FAILED ||
                        uiState.status == ValvaNoConnectionStatus.RESTORE_PAIR_FAILED ||
                        uiState.status == ValvaNoConnectionStatus.SERVICE_FAILED ||
                        uiState.status == ValvaNoConnectionStatus.PREFLIGHT_BLOCKED ||
                        uiState.status == ValvaNoConnectionStatus.PREFLIGHT_FAILED ||
                        uiState.status == ValvaNoConnectionStatus.RESTORE_FAILED
                // Three cases hide a failure diagnostic: bind_code_device_mismatch under
                // PREFLIGHT_BLOCKED, restore_find_my_enabled under RESTORE_FAILED, and any
                // RESTORE_FAILED code while allowRestoreHint is true. Example: RESTORE_FAILED with
                // allowRestoreHint false and code pending gives isFailure true and isHidden false,
                // so the line stays.
                val isHidden =
                    (
                        uiState.status == ValvaNoConnectionStatus.PREFLIGHT_BLOCKED &&
                            diagnostic == "bind_code_device_mismatch"
                    ) ||
                        (
                            uiState.status == ValvaNoConnectionStatus.RESTORE_FAILED &&
                                diagnostic == "restore_find_my_enabled"
                        ) ||
                        (allowRestoreHint && uiState.status == ValvaNoConnectionStatus.RESTORE_FAILED)
                // Only the local copy is cleared, and uiState itself is left unchanged.
                if (!isFailure || isHidden) {
                    diagnostic = null
                }
            }
            if (diagnostic == null) {
                composerImpl.V(-1378162500)
            } else {
                composerImpl.V(-1378162499)
                // stage comes from the parsed params and may be null.
                val activeDiagnostic = ValvaNoDiagnosticPresentation.parse(diagnostic)
                val stage = activeDiagnostic.params["stage"] as String?
                h0.c_2.b(composerImpl, androidx.compose.foundation.layout.c_2.e(modifier, 8f))
                // The tests run in a fixed order and the first match wins: the two raw codes, then
                // the parsed code pending, then the stage tests through bl.s_2.j0, then the
                // binding codes. Because of the hiding rule above, bind_code_device_mismatch
                // reaches its string only under failure statuses other than PREFLIGHT_BLOCKED.
                if (diagnostic == "profile_state_timeout") {
                    composerImpl.V(-398617890)
                    diagnostic =
                        ValvaNoDiagnosticPresentation.stringResource(R.string.ios_usb_disable_profile_timeout, composerImpl)
                    composerImpl.p(false)
                } else if (diagnostic == "post_restore_not_ready") {
                    composerImpl.V(-398465153)
                    diagnostic =
                        ValvaNoDiagnosticPresentation.stringResource(R.string.ios_usb_post_restore_not_ready, composerImpl)
                    composerImpl.p(false)
                } else if (activeDiagnostic.code == "pending") {
                    composerImpl.V(-398325436)
                    diagnostic =
                        ValvaNoDiagnosticPresentation.stringResource(R.string.ios_usb_status_pairing, composerImpl)
                    composerImpl.p(false)
                } else if (bl.s_2.j0(stage, "trust_rejected")) {
                    composerImpl.V(-397977368)
                    diagnostic =
                        ValvaNoDiagnosticPresentation.stringResource(R.string.ios_usb_pair_rejected, composerImpl)
                    composerImpl.p(false)
                } else if (bl.s_2.j0(stage, "unlock")) {
                    composerImpl.V(-397825375)
                    diagnostic =
                        ValvaNoDiagnosticPresentation.stringResource(R.string.ios_usb_pair_unlock_required, composerImpl)
                    composerImpl.p(false)
                } else if (diagnostic == "bind_code_device_mismatch") {
                    composerImpl.V(-397672452)
                    diagnostic =
                        ValvaNoDiagnosticPresentation.stringResource(R.string.ios_usb_bind_code_device_mismatch, composerImpl)
                    composerImpl.p(false)
                } else if (diagnostic == "device_bound_to_other_account") {
                    composerImpl.V(-397510632)
                    diagnostic =
                        ValvaNoDiagnosticPresentation.stringResource(
                            R.string.ios_usb_device_bound_to_other_account,
                            composerImpl,
                        )
                    composerImpl.p(false)
                } else if (diagnostic == "device_binding_state_unavailable") {
                    composerImpl.V(-397341899)
                    diagnostic =
                        ValvaNoDiagnosticPresentation.stringResource(
                            R.string.ios_usb_device_binding_state_unavailable,
                            composerImpl,
                        )
                    composerImpl.p(false)
                } else {
                    // Unknown codes are shown as they are.
                    composerImpl.V(-397225556)
                    composerImpl.p(false)
                }
                // diagnostic is non-null here and holds either a localized string or the raw code.
                // It is drawn with g8.f_2.H(12) in secondaryTextColor.
                k5_2.b(
                    diagnostic,
                    null,
                    secondaryTextColor,
                    g8.f_2.H(12),
                    null,
                    null,
                    0L,
                    null,
                    q3.k(3),
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    composerImpl,
                    24960,
                    0,
                    261098,
                )
            }
            // This p(false) runs on both diagnostic paths and follows whichever of the two V keys
            // was used. The p(true) after it pairs with the outer node's Y.
            composerImpl.p(false)
            composerImpl.p(true)
        } else {
            composerImpl.Q()
        }
    }
}
