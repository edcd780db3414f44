package resources

import android.content.Context
import android.util.TypedValue
import android.view.View
import androidx.compose.material.icons.filled.PhoneIphone
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.drabelia.mkbase.utils.AppUtils

/**
 * Reads strings, colours, dimensions and theme attributes. The "owner" argument of the
 * two-argument forms may be a Context, a Fragment, a View or anything else; a screen's own
 * resources (its locale and theme) are used where it has them, otherwise the application's.
 */
object ResourceUtils {

    /** The context to read resources from for [owner]. */
    @JvmStatic
    fun contextOf(owner: Any?): Context = when (owner) {
        is Context -> owner
        is Fragment -> owner.context ?: themedContext()
        is View -> owner.context
        else -> themedContext()
    }

    /** The newest live activity (it carries the theme), else the application. */
    @JvmStatic
    fun themedContext(): Context = AppUtils.activityCallbacks.topActivity ?: AppUtils.getApplication()

    @JvmStatic
    fun getString(resId: Int): String = AppUtils.getApplication().getString(resId)

    @JvmStatic
    fun getString(owner: Any?, resId: Int): String = contextOf(owner).getString(resId)

    @JvmStatic
    fun getString(owner: Any?, resId: Int, vararg args: Any?): String = contextOf(owner).getString(resId, *args)

    /** The application's string [resId]. */
    @JvmStatic
    fun appRes(resId: Int): String = getString(resId)

    @JvmStatic
    fun getFragmentString(fragment: Any?, resId: Int): String = getString(fragment, resId)

    @JvmStatic
    fun getLocalizedString(owner: Any?, resId: Int): String = getString(owner, resId)

    @JvmStatic
    fun activityString(owner: Any?, resId: Int): String = getString(owner, resId)

    @JvmStatic
    fun pageString(owner: Any?, resId: Int): String = getString(owner, resId)

    @JvmStatic
    fun formatString(owner: Any?, resId: Int, vararg args: Any?): String = getString(owner, resId, *args)

    @JvmStatic
    fun getColor(resId: Int): Int = ContextCompat.getColor(themedContext(), resId)

    @JvmStatic
    fun getColor(owner: Any?, resId: Int): Int = ContextCompat.getColor(contextOf(owner), resId)

    @JvmStatic
    fun getDimensionPixelSize(resId: Int): Int = AppUtils.getApplication().resources.getDimensionPixelSize(resId)

    @JvmStatic
    fun dimenPixelSize(resId: Int): Int = getDimensionPixelSize(resId)

    @JvmStatic
    fun getDimen(resId: Int): Float = AppUtils.getApplication().resources.getDimension(resId)

    /** A dimension in whole pixels (as a window or view size takes it). */
    @JvmStatic
    fun getDimension(resId: Int): Int = getDimensionPixelSize(resId)

    /** The colour a theme attribute ([attr], e.g. R.attr.mainBackground) holds in [owner]'s theme; 0 if unset. */
    @JvmStatic
    fun getAttrColor(owner: Any?, attr: Int): Int {
        val context = contextOf(owner)
        val value = TypedValue()
        if (!context.theme.resolveAttribute(attr, value, true)) return 0
        return if (value.resourceId != 0 && value.type !in TypedValue.TYPE_FIRST_COLOR_INT..TypedValue.TYPE_LAST_COLOR_INT) {
            ContextCompat.getColor(context, value.resourceId)
        } else {
            value.data
        }
    }

    @JvmStatic
    fun getAttrColor(attr: Int): Int = getAttrColor(null, attr)

    @JvmStatic
    fun getAttr(attr: Int): Int = getAttrColor(null, attr)

    @JvmStatic
    fun resolveColor(attr: Int): Int = getAttrColor(null, attr)

    @JvmStatic
    fun getColorFromAttr(owner: Any?, attr: Int): Int = getAttrColor(owner, attr)

    @JvmStatic
    fun getThemeColor(owner: Any?, attr: Int): Int = getAttrColor(owner, attr)

    /** [value] scaled pixels as a Compose text size. */
    fun sp(value: Int): TextUnit = value.sp

    fun getSp(value: Int): TextUnit = value.sp

    /** [value] scaled pixels as the packed text size Java callers hand on (see [pack]). */
    @JvmStatic
    fun textSize(value: Int): Long = pack(0x100000000L, value.toFloat())

    /** A packed text size: unit bits [type] (bits 32-39) with the raw float bits of [value]. */
    @JvmStatic
    fun pack(type: Long, value: Float): Long = type or (value.toRawBits().toLong() and 0xFFFFFFFFL)

    /** Shows a handle popup at [provider]'s position (see selection.HandlePopups). */
    @JvmStatic
    fun handlePopup(provider: selection.OffsetProvider, anchor: androidx.compose.ui.Alignment, content: Any, composer: Any, changed: Int) =
        selection.HandlePopups.handlePopup(provider, anchor, content, composer, changed)

    /** The cursor handle image for [radius] (see foundation.HandleImages). */
    @JvmStatic
    fun createHandleImage(scope: androidx.compose.ui.draw.CacheDrawScope, radius: Float): androidx.compose.ui.graphics.ImageBitmap =
        foundation.HandleImages.createHandleImage(scope, radius)

    /** The icon of the bound-devices button (a phone). */
    @JvmStatic
    fun getRootIcon(): androidx.compose.ui.graphics.vector.ImageVector =
        androidx.compose.material.icons.Icons.Filled.PhoneIphone
}
