// Stand-in for the list-dialog library's dialogs (library not served): a centred list dialog and a bottom-sheet list
// that show the items, mark the selected one with DialogTheme.color and report a tap to the ListCallback.
package dialogs

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import callbacks.ListCallback
import com.google.android.material.bottomsheet.BottomSheetDialog
import dialogconfig.ListDialogConfig
import theme.DialogTheme

/** A list dialog: title, items, the selected index and the callback, shown with [config]. */
open class ListDialog(@JvmField protected val context: Context) {
    var titleText: String? = null
    var items: Array<String> = emptyArray()
    var itemValues: Array<String>? = null
    var selectedIndex: Int = -1
    var listCallback: ListCallback? = null
    var config: ListDialogConfig = ListDialogConfig()
    protected var dialog: Dialog? = null

    /** Resets what a previous show left (the dialog itself). */
    fun prepare() {
        dialog?.dismiss()
        dialog = null
    }

    protected fun dp(value: Float): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.resources.displayMetrics).toInt()

    /** The title, the list and (when configured) a close button, on the configured background. */
    protected fun content(onPick: () -> Unit): View {
        val textColor = if (config.isDarkMode) Color.WHITE else Color.BLACK
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(dp(16f), dp(12f), dp(16f), dp(12f))
            background = GradientDrawable().apply {
                setColor(if (config.bgcolor != 0) config.bgcolor else if (config.isDarkMode) Color.DKGRAY else Color.WHITE)
                cornerRadius = config.cornerRadius
            }
        }
        val header = FrameLayout(context)
        header.addView(TextView(context).apply {
            text = titleText
            setTextColor(textColor)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
            gravity = Gravity.CENTER
        }, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        if (config.showCloseButton) {
            header.addView(ImageView(context).apply {
                setImageResource(android.R.drawable.ic_menu_close_clear_cancel)
                setOnClickListener { dialog?.dismiss() }
            }, FrameLayout.LayoutParams(dp(24f), dp(24f), Gravity.END or Gravity.CENTER_VERTICAL))
        }
        root.addView(header)
        val list = ListView(context)
        if (!config.showDivider) list.divider = null
        list.adapter = object : android.widget.BaseAdapter() {
            override fun getCount(): Int = items.size
            override fun getItem(position: Int): Any = items[position]
            override fun getItemId(position: Int): Long = position.toLong()
            override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
                val view = convertView as? TextView ?: TextView(context).apply {
                    setPadding(0, dp(14f), 0, dp(14f))
                    gravity = Gravity.CENTER
                    setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                }
                view.text = items[position]
                val accent = if (DialogTheme.color != 0) DialogTheme.color else Color.rgb(0x2E, 0xB8, 0x6E)
                view.setTextColor(if (position == selectedIndex) accent else textColor)
                return view
            }
        }
        list.setOnItemClickListener { _, _, position, _ ->
            selectedIndex = position
            listCallback?.onSelect(position, itemValues?.getOrNull(position) ?: items[position])
            onPick()
        }
        val maxHeight = maxHeight()
        root.addView(list, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            if (maxHeight > 0 && items.size * dp(48f) > maxHeight) maxHeight else ViewGroup.LayoutParams.WRAP_CONTENT))
        return root
    }

    protected open fun maxHeight(): Int = config.dialogMaxHeight

    /** Shows the dialog; picking an item reports it and closes the dialog. */
    open fun show() {
        val d = Dialog(context)
        dialog = d
        d.setContentView(content { d.dismiss() })
        d.setCancelable(config.isCancelable)
        d.setCanceledOnTouchOutside(config.isCanceledOnTouchOutside)
        d.window?.setBackgroundDrawableResource(android.R.color.transparent)
        if (config.isFullScreenWidth) {
            d.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        d.show()
    }
}

/** The same list in a bottom sheet. */
class BottomSheetListDialog(context: Context) : ListDialog(context) {
    override fun maxHeight(): Int = config.bottomSheetMaxHeight

    override fun show() {
        val d = BottomSheetDialog(context)
        dialog = d
        d.setContentView(content { d.dismiss() })
        d.setCancelable(config.isCancelable)
        d.setCanceledOnTouchOutside(config.isCanceledOnTouchOutside)
        d.behavior.isDraggable = config.isBottomSheetDraggable
        d.show()
    }
}
