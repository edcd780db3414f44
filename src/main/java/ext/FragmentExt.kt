@file:JvmName("FragmentExt")

package ext

import androidx.fragment.app.Fragment
import resources.ResourceUtils

/** The string [resId] in the fragment's current language. */
fun Fragment.string(resId: Int): String = requireContext().getString(resId)

/** Same as [string]; kept for callers that use this name. */
fun Fragment.stringRes(resId: Int): String = requireContext().getString(resId)

/** The colour the current theme gives to the attribute [attr], or 0 when it is not set. */
fun Fragment.themeColor(attr: Int): Int = ResourceUtils.getAttrColor(requireContext(), attr)
