// Stand-in for the Material text field's clear-text end icon (package-private in the served Material library):
// the edit text it clears and the icon that is shown only while the field holds text.
package inputs

import android.view.View
import android.widget.EditText

class PasswordInputView(@JvmField val editText: EditText?, @JvmField val iconView: View?) {

    /** Shows the clear icon while the field has text, hides it when empty. */
    fun refreshState() {
        setIconActive(!editText?.text.isNullOrEmpty())
    }

    /** Shows the clear icon when [active], hides it otherwise. */
    fun setIconActive(active: Boolean) {
        iconView?.visibility = if (active) View.VISIBLE else View.GONE
    }
}
