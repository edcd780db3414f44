/*
 * Shows an update prompt that can't be cancelled. The update button dismisses the dialog and then
 * runs onConfirm, while the close button only dismisses it. onCreate wires both buttons, sets a
 * dismiss listener and attaches a DialogTask to DialogManager for the owning activity. onStart
 * then sets the window width from a dimension resource.
 */
package app.update

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.View

import app.ui.binding.DialogVersionUpdateBinding
import com.yiqicheng.parental.R

import common.DialogBindingDelegate

import dialog.DialogManager

import task.DialogTask

import resources.ResourceUtils as ResUtil

class VersionUpdateDialog(val activity: Activity) : Dialog(activity, R.style.BaseDialogTheme), View.OnClickListener {

    val binding: DialogVersionUpdateBinding by DialogBindingDelegate(DialogVersionUpdateBinding::class.java)
    /**
     * When this is null, the update button only dismisses the dialog.
     */
    var onConfirm: AppStoreUpdateTask? = null


    override fun onClick(view: View) {

        when(view.id){
            R.id.tv_update -> {
                // Dismisses before invoking, so the store or download flow starts with this dialog
                // already closing.
                this.dismiss()
                onConfirm?.invoke()
            }
            R.id.iv_close -> this.dismiss()
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 窗口点击事件
        binding.tvUpdate.setOnClickListener(this)
        binding.ivClose.setOnClickListener(this)
        // With back press and outside touches disabled, the two buttons are the only way to close
        // the dialog.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        setOnDismissListener(DismissListener(this, 0))
        val task = DialogTask(this, 6)
        DialogManager.attach(activity, task)
        binding.ivTopImage.setImageResource(R.mipmap.icon_upgrade_green)
        binding.tvUpdate.setBackgroundResource(R.drawable.update_btn_selector_green)
    }
    override fun onStart() {
        super.onStart()
        val attributes = window?.attributes?.apply {
            // Sets a fixed width from a dp resource with no horizontal margin. A null window
            // leaves attributes null, and nothing is changed.
            width = ResUtil.getDimension(R.dimen.dp_250)
            horizontalMargin = 0F
        }
        window?.attributes = attributes
    }
}
