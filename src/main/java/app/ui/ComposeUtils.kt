package app.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Info
import androidx.compose.ui.graphics.vector.ImageVector
import dimens.Dimens

/** Dimensions read through an explicit composer (see dimens.Dimens) and the empty-list icon of the remote pages. */
object ComposeUtils {
    @JvmStatic
    fun dimenDp(id: Int, composer: Any): Float = Dimens.dp(id, composer)

    @JvmStatic
    fun dimenSp(id: Int, composer: Any): Long = Dimens.sp(id, composer)

    /** The icon shown over an empty list. */
    @JvmStatic
    fun emptyStateIcon(): ImageVector = Icons.Outlined.Info
}
