@file:JvmName("FragmentExt")

package ext

import android.util.TypedValue
import androidx.fragment.app.Fragment

/** The string [resId] in the fragment's current language. */
fun Fragment.string(resId: Int): String = requireContext().getString(resId)

/** Same as [string]; kept for callers that use this name. */
fun Fragment.stringRes(resId: Int): String = requireContext().getString(resId)

/** The colour the current theme gives to the attribute [attr], or 0 when it is not set. */
fun Fragment.themeColor(attr: Int): Int {
    val value = TypedValue()
    if (!requireContext().theme.resolveAttribute(attr, value, true)) return 0
    return if (value.resourceId != 0) requireContext().getColor(value.resourceId) else value.data
}
