package textwatcher

import android.text.Editable
import android.text.TextWatcher
import com.briteto.parent.me.HealthDevicePasswordActivity

/**
 * Follows an input field of a screen. Kind 1: the health-device password question; every change
 * re-checks whether the query button may be used.
 */
class InputTextWatcher(private val activity: HealthDevicePasswordActivity, private val kind: Int) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable?) {
        if (kind == 1) activity.updateQueryButton()
    }
}
