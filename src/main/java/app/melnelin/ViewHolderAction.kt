package app.melnelin

import android.view.View
import android.widget.AutoCompleteTextView

/**
 * Stands in for material's package-private DropdownMenuEndIconDelegate: the end icon ([iconView])
 * that opens and closes the dropdown of an exposed dropdown menu ([inputView]).
 */
class ViewHolderAction(val inputView: AutoCompleteTextView?, val iconView: View) {
    val autoCompleteTextView: AutoCompleteTextView get() = inputView!!

    /** Set when the popup was showing as the icon was touched: the next click then only clears it. */
    var mIsPopupShowing = false
    private var endIconChecked = false

    fun setEndIconChecked(checked: Boolean) {
        if (endIconChecked != checked) {
            endIconChecked = checked
            iconView.isActivated = checked
        }
    }

    /** The end icon's click: shows the dropdown or dismisses it. */
    fun perform() {
        val input = inputView ?: return
        if (mIsPopupShowing) {
            mIsPopupShowing = false
            return
        }
        setEndIconChecked(!endIconChecked)
        if (endIconChecked) {
            input.requestFocus()
            input.showDropDown()
        } else {
            input.dismissDropDown()
        }
    }
}
