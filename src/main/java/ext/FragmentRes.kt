package ext

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import resources.ResourceUtils

/** Resource look-ups from a fragment's context. */
fun Fragment.resString(resId: Int): String = requireContext().getString(resId)

fun Fragment.resColor(colorRes: Int): Int = ContextCompat.getColor(requireContext(), colorRes)

fun Fragment.colorRes(colorRes: Int): Int = resColor(colorRes)

/** Colour of the theme attribute [attr], 0 when the theme does not set it. */
fun Fragment.attrColor(attr: Int): Int = ResourceUtils.getAttrColor(requireContext(), attr)
