package g8

import android.content.Context

/** Colours of theme attributes. */
object AttrUtils {
    /** The colour the theme of [context] gives attribute [attr] (e.g. R.attr.mainBackground). */
    @JvmStatic
    fun getColor(context: Context, attr: Int): Int = resources.ResourceUtils.getAttrColor(context, attr)
}
