package theme

import android.content.Context
import resources.ResourceUtils

/** Colours held by theme attributes (R.attr.mainBackground ...), read through [ResourceUtils.getAttrColor]. */
object ThemeAttrs {
    /** The colour [attr] holds in [context]'s theme; 0 if unset. */
    @JvmStatic
    fun getColor(context: Context, attr: Int): Int = ResourceUtils.getAttrColor(context, attr)
}

/** The colour [attr] holds in [context]'s theme; 0 if unset. */
fun attrColor(context: Context, attr: Int): Int = ResourceUtils.getAttrColor(context, attr)
