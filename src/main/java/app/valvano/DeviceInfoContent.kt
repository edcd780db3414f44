/*
 * Shows a device's details. `invoke` either draws the rows itself or calls `DeviceInfoCard`,
 * depending on `kind`. The constructor taking (device, showBackupWarning, ignored) sets kind 1,
 * and the one taking (showBackupWarning, device) sets kind 0; the Int is never read. In kind 0 a
 * column holds an optional warning, the device name row, and the model and unique id rows when
 * they have values. The same f3_2.d call comes before every item after the first. Kind 1 passes
 * both fields unchanged to `DeviceInfoCard`.
 */
package app.valvano

import c2.k0_2
import com.briteto.parent.valvano.model.ValvaNoDeviceSummary
import com.briteto.parent.valvano.model.marketingModelName
import com.yiqicheng.parental.R
import app.ui.f3_2
import app.ui.k5_2

/**
 * Kind 0 renders the device info rows, kind 1 restarts [DeviceInfoCard].
 */
class DeviceInfoContent : Function2<Any?, Any?, Any?> {
    val kind: Int
    val device: ValvaNoDeviceSummary
    /**
     * When true, a TEXT_ORANGE warning string and an f3_2.d call come before the device name row.
     */
    val showBackupWarning: Boolean

    constructor(device: ValvaNoDeviceSummary, showBackupWarning: Boolean, ignored: Int) {
        kind = 1
        this.device = device
        this.showBackupWarning = showBackupWarning
    }

    /**
     * p1 must be a j1.o_2. Kind 0 casts p2 to Int; kind 1 never reads it.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (kind) {
            0 -> {
                val composer = p1 as j1.o_2
                val changed = p2 as Int
                // Bits 0 and 1 decide: changed 2 gives false, while 0, 1 or 3 give true. N then
                // has the final say, and on rejection only Q runs.
                val shouldCompose = (changed and 3) != 2
                val composerImpl = composer as j1.s_2
                if (composerImpl.N(changed and 1, shouldCompose)) {
                    val modifier = v1.o_2.a
                    val columnModifier = androidx.compose.foundation.layout.a_2.n(modifier, 16f, 0.0f, 2)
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
                    // Each arm calls V with its own constant and both reach the p(false) below, so
                    // the same calls bracket the content with or without the warning.
                    if (showBackupWarning) {
                        composerImpl.V(-457658910)
                        val warning = f8.e_2.G(R.string.ios_usb_supervision_backup_warning, composerImpl)
                        val warningColor = TEXT_ORANGE
                        val fontSize = g8.f_2.H(16)
                        val lineHeight = g8.f_2.H(24)
                        k5_2.b(
                            warning,
                            androidx.compose.foundation.layout.a_2.p(
                                androidx.compose.foundation.layout.c_2.d(modifier, 1.0f),
                                0.0f, 8f, 0.0f, 12f, 5,
                            ),
                            warningColor, fontSize, null, null, 0L, null, null, lineHeight, 0, false, 0, 0,
                            null, composerImpl, 25008, 48, 260072,
                        )
                        f3_2.d(null, 0.0f, k0_2.d(4293388780L), composerImpl, 384, 3)
                    } else {
                        composerImpl.V(-546137777)
                    }
                    composerImpl.p(false)
                    val deviceLabel = f8.e_2.G(R.string.ios_usb_device_label, composerImpl)
                    // The device name row is always drawn, even when no other row follows.
                    InfoRow(deviceLabel, device.name, 0L, composerImpl, 0, 4)
                    val marketingModel = device.marketingModelName()
                    // A null model name skips both the f3_2.d call and the row together.
                    if (marketingModel == null) {
                        composerImpl.V(-457016250)
                    } else {
                        composerImpl.V(-457016249)
                        f3_2.d(null, 0.0f, k0_2.d(4293388780L), composerImpl, 384, 3)
                        InfoRow(
                            f8.e_2.G(R.string.ios_usb_product_type_label, composerImpl),
                            marketingModel,
                            0L, composerImpl, 0, 4,
                        )
                    }
                    composerImpl.p(false)
                    // Null, empty and whitespace-only ids all count as missing; for example "  "
                    // becomes null and the row is skipped.
                    val udid = device.uniqueDeviceId?.takeIf { it.isNotBlank() }
                    if (udid == null) {
                        composerImpl.V(-456690812)
                    } else {
                        composerImpl.V(-456690811)
                        f3_2.d(null, 0.0f, k0_2.d(4293388780L), composerImpl, 384, 3)
                        InfoRow(f8.e_2.G(R.string.ios_usb_udid_label, composerImpl), udid, 0L, composerImpl, 0, 4)
                    }
                    composerImpl.p(false)
                    // Closes the column opened above.
                    composerImpl.p(true)
                } else {
                    composerImpl.Q()
                }
                gk.b0_2.a
            }
            else -> {
                val composer = p1 as j1.o_2
                // The incoming p2 is ignored; the flag value comes from j1.b_2.r(1) instead.
                val changed = j1.b_2.r(1)
                DeviceInfoCard(device, showBackupWarning, composer, changed)
                gk.b0_2.a
            }
        }
    }

    constructor(showBackupWarning: Boolean, device: ValvaNoDeviceSummary) {
        kind = 0
        this.showBackupWarning = showBackupWarning
        this.device = device
    }
}
