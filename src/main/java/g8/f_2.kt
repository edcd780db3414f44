package g8

import android.content.Context
import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.Fragment
import j1.callComposable
import j1.isDefault
import j1.packed

/** Helpers of the hand-driven screens: text sizes, theme colours, strings, icons and the lazy column. */
object f_2 {
    /** [size] sp as a packed TextUnit. */
    @JvmStatic
    fun H(size: Int): Long = packed(size.sp)

    /** The colour of theme attribute [attr] in [context], as a packed Color. */
    @JvmStatic
    fun s(context: Context, attr: Int): Long = Color(resources.ResourceUtils.getAttrColor(context, attr)).value.toLong()

    /** String [id] of an activity or context. */
    @JvmStatic
    fun S(context: Context, id: Int): String = context.getString(id)

    /** String [id] of a fragment or a context. */
    @JvmStatic
    fun U(owner: Any, id: Int): String = when (owner) {
        is Fragment -> owner.getString(id)
        is Context -> owner.getString(id)
        else -> error("no resources in $owner")
    }

    /** The check-mark icon. */
    @JvmStatic
    fun C(): ImageVector = Icons.Filled.Check

    /** painterResource(id) through [composer]. */
    @JvmStatic
    fun X(id: Int, changed: Int, composer: Any): Painter {
        var painter: Painter? = null
        callComposable(composer) { painter = painterResource(id) }
        return painter!!
    }

    /**
     * LazyColumn(modifier, state, contentPadding, verticalArrangement, horizontalAlignment, flingBehavior,
     * userScrollEnabled) { content }; default bits 1 state, 2 contentPadding, 4 arrangement, 5 alignment, 6 fling,
     * 7 userScrollEnabled.
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun c(
        modifier: Modifier?, state: LazyListState?, contentPadding: PaddingValues?, arrangement: Arrangement.Vertical?,
        alignment: Alignment.Horizontal?, fling: FlingBehavior?, userScrollEnabled: Boolean, overscroll: Any?,
        content: Any, composer: Any, changed: Int, default: Int,
    ) {
        val body = content as Function1<LazyListScope, Any?>
        callComposable(composer) {
            val listState = if (isDefault(default, 1) || state == null) rememberLazyListState() else state
            val padding = if (isDefault(default, 2) || contentPadding == null) PaddingValues(0.dp) else contentPadding
            val arr = if (isDefault(default, 4) || arrangement == null) Arrangement.Top else arrangement
            val align = if (isDefault(default, 5) || alignment == null) Alignment.Start else alignment
            val scroll = if (isDefault(default, 7)) true else userScrollEnabled
            if (isDefault(default, 6) || fling == null) {
                LazyColumn(modifier ?: Modifier, listState, padding, false, arr, align, userScrollEnabled = scroll) { body.invoke(this) }
            } else {
                LazyColumn(modifier ?: Modifier, listState, padding, false, arr, align, fling, scroll) { body.invoke(this) }
            }
        }
    }
}
