/*
 * Voucher confirmation dialog whose text fields are read once in onCreate, so they must be set
 * before the dialog is first shown. Each button press dismisses the dialog first and then runs the
 * matching callback, if one is set.
 */
package app.screenshot.callback

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.View
import app.compose.shader.ActionRunner
import app.data.ViewBindingDelegate
import app.report.ReportFactory
import app.update.DismissListener
import resources.ResourceUtils
import app.ui.binding.DialogVoucherUseBinding
import com.yiqicheng.parental.R

class VoucherUseDialog(val activity: Activity) : Dialog(activity, R.style.BaseDialogTheme), View.OnClickListener {
    var title: String? = null
    var message: String? = null
    var voucherCode: String = ""
    var validity: String = ""
    var onConfirm: (() -> Unit)? = null
    var onCancel: (() -> Unit)? = null

    val binding by ViewBindingDelegate(DialogVoucherUseBinding::class.java)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        with(binding) {
            tvCancel.setOnClickListener(this@VoucherUseDialog)
            tvConfirm.setOnClickListener(this@VoucherUseDialog)
            ivClose.setOnClickListener(this@VoucherUseDialog)
        }
        // A back press can cancel the dialog, but a touch outside it does not.
        setCancelable(true)
        setCanceledOnTouchOutside(false)
        setOnDismissListener(DismissListener(this,2))
        ReportFactory.bind(activity, ActionRunner(this,16))
        with(binding) {
            // A null title or message falls back to string resources. The default message is
            // formatted with voucherCode and validity.
            tvTitle.text = title ?: context.getString(R.string.voucher_use_title)
            tvMessage.text = message
                ?: context.getString(R.string.voucher_use_message, voucherCode, validity)
        }
    }

    override fun onStart() {
        super.onStart()
        val dialogWindow = window
        val lp = dialogWindow?.attributes
        lp?.let {
            // Resizes the window to 297dp by 400dp each time the dialog starts.
            it.width = ResourceUtils.getDimensionPixelSize(R.dimen.dp_297)
            it.height = ResourceUtils.getDimensionPixelSize(R.dimen.dp_400)
            it.horizontalMargin = 0f
        }
        dialogWindow?.attributes = lp
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tvConfirm -> {
                dismiss()
                onConfirm?.invoke()
            }

            R.id.tvCancel -> {
                dismiss()
                onCancel?.invoke()
            }

            // Close only dismisses the dialog; neither onConfirm nor onCancel runs.
            R.id.iv_close ->{
                dismiss()
            }
        }
    }

}
