/*
 * Makes the voucher dialog's close icon dismiss the dialog when tapped.
 */
package app.compose.shader

import app.screenshot.callback.VoucherUseDialog

internal fun VoucherUseDialog.bindCloseButton() {
    binding.ivClose.setOnClickListener {
        dismiss()
    }
}
