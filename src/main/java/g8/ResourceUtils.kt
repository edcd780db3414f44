package g8

import android.content.Context
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.drabelia.mkbase.utils.AppUtils

/**
 * Resource look-ups (strings, colours, theme attributes, text sizes). Calls without a context use
 * the application context; theme attributes then resolve against the application theme.
 */
object ResourceUtils {

    private fun appContext(): Context = AppUtils.getApplication()

    @JvmStatic
    fun getString(context: Context, resId: Int): String = context.getString(resId)

    @JvmStatic
    fun getString(fragment: Fragment, resId: Int): String =
        (fragment.context ?: appContext()).getString(resId)

    @JvmStatic
    fun getString(resId: Int): String = appContext().getString(resId)

    @JvmStatic
    fun getColor(context: Context, colorRes: Int): Int = ContextCompat.getColor(context, colorRes)

    @JvmStatic
    fun getColor(colorRes: Int): Int = getColor(appContext(), colorRes)

    /** Colour value of the theme attribute [attr] in [context]'s theme, 0 when it is not set. */
    @JvmStatic
    fun getAttrColor(context: Context, attr: Int): Int = resources.ResourceUtils.getAttrColor(context, attr)

    @JvmStatic
    fun getAttrColor(attr: Int): Int = getAttrColor(appContext(), attr)

    @JvmStatic
    fun getColorFromAttr(context: Context, attr: Int): Int = getAttrColor(context, attr)

    @JvmStatic
    fun resolveColor(attr: Int): Int = getAttrColor(attr)

    @JvmStatic
    fun sp(value: Int): TextUnit = value.sp

    @JvmStatic
    fun textSize(value: Int): TextUnit = value.sp
}
