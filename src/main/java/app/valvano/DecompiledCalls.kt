package app.valvano

import androidx.compose.ui.graphics.Color
import com.briteto.parent.valvano.model.ValvaNoDevicePreflightResult

/*
 * The ValvaNo composables under the names and call shapes the decompiled content lambdas use (composer passed in,
 * colours as packed Long values): TEXT_DARK is ColorTextPrimary, TEXT_ORANGE the accent, PreflightResultCard is
 * PreflightCard.
 */

internal val TEXT_DARK: Long = ColorTextPrimary.value.toLong()

internal val TEXT_ORANGE: Long = ColorAccent.value.toLong()

/** InfoRow with the composer given; bit 2 of [default] leaves the value colour at its default. */
internal fun InfoRow(label: String, value: String, valueColor: Long, composer: Any, changed: Int, default: Int) =
    j1.callComposable(composer) {
        if (default and 4 != 0) InfoRow(label, value) else InfoRow(label, value, Color(valueColor.toULong()))
    }

internal fun PreflightResultCard(result: ValvaNoDevicePreflightResult, composer: Any, changed: Int) =
    j1.callComposable(composer) { PreflightCard(result) }
