package app.popup

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout

/**
 * A sheet shown at the bottom of the screen: its content is the layout [getImplLayoutId], inflated
 * into this view on the first [show], after which [initView] wires the content up.
 */
abstract class BasePopup(context: Context) : FrameLayout(context) {
    private var dialog: Dialog? = null
    private var inflated = false

    abstract fun getImplLayoutId(): Int

    /** Where the popup sits on the screen (Gravity); a sheet sits at the bottom. */
    protected open val popupGravity: Int get() = Gravity.BOTTOM

    /** The popup window's width (px or a LayoutParams constant); a sheet fills the screen's width. */
    protected open fun popupWidth(): Int = WindowManager.LayoutParams.MATCH_PARENT

    /** Called once, after the layout has been inflated. */
    open fun initView() {}

    val isShow: Boolean get() = dialog?.isShowing == true

    open fun show(): BasePopup {
        if (!inflated) {
            LayoutInflater.from(context).inflate(getImplLayoutId(), this, true)
            inflated = true
            initView()
        }
        val d = dialog ?: Dialog(context).also { d ->
            d.setContentView(this, ViewGroup.LayoutParams(popupWidth(), ViewGroup.LayoutParams.WRAP_CONTENT))
            d.window?.let { w ->
                w.setGravity(popupGravity)
                w.setLayout(popupWidth(), WindowManager.LayoutParams.WRAP_CONTENT)
            }
            dialog = d
        }
        d.show()
        return this
    }

    open fun dismiss() {
        dialog?.dismiss()
    }
}
