package ext

import android.util.TypedValue
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

/** Resource look-ups from a fragment's context. */
fun Fragment.resString(resId: Int): String = requireContext().getString(resId)

fun Fragment.resColor(colorRes: Int): Int = ContextCompat.getColor(requireContext(), colorRes)

fun Fragment.colorRes(colorRes: Int): Int = resColor(colorRes)

/** Colour of the theme attribute [attr], 0 when the theme does not set it. */
fun Fragment.attrColor(attr: Int): Int {
    val context = requireContext()
    val value = TypedValue()
    if (!context.theme.resolveAttribute(attr, value, true)) return 0
    return if (value.resourceId != 0 && value.type !in TypedValue.TYPE_FIRST_COLOR_INT..TypedValue.TYPE_LAST_COLOR_INT) {
        ContextCompat.getColor(context, value.resourceId)
    } else {
        value.data
    }
}
