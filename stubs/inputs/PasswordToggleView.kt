// Stand-in for the Material text field's password-toggle end icon (package-private in the served Material library):
// the edit text whose masking it toggles and the icon whose checked look follows it.
package inputs

import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.EditText

class PasswordToggleView(@JvmField val textView: EditText?, @JvmField val iconView: View?) {

    /** The icon is selected while the password is shown in plain text. */
    fun refreshState() {
        val field = textView ?: return
        iconView?.isSelected = field.transformationMethod !is PasswordTransformationMethod
    }
}
