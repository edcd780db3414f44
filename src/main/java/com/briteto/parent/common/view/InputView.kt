package com.briteto.parent.common.view

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import android.widget.EditText
import android.widget.LinearLayout

/**
 * One-line input field (phone, code, e-mail, password) used on the login and bind screens.
 * [text] is the trimmed content; android:hint and android:inputType given in the layout are passed
 * on to the inner EditText.
 */
class InputView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    val editText: EditText = EditText(context)

    init {
        orientation = HORIZONTAL
        editText.isSingleLine = true
        if (attrs != null) {
            val a = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.hint, android.R.attr.inputType))
            editText.hint = a.getText(0)
            editText.inputType = a.getInt(1, InputType.TYPE_CLASS_TEXT)
            a.recycle()
        }
        addView(editText, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
    }

    val text: String
        get() = editText.text.toString().trim()

    fun setText(value: CharSequence?) {
        editText.setText(value)
        editText.setSelection(editText.text.length)
    }

    fun setHint(hint: CharSequence?) {
        editText.hint = hint
    }
}
