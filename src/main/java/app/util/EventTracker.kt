package app.util

import androidx.annotation.DimenRes
import dimens.Dimens

/** Text sizes from dimension resources, read through an explicit composer. */
object EventTracker {
    /** The sp value of [id] as a packed TextUnit. */
    @JvmStatic
    fun dimenToSp(@DimenRes id: Int, composer: Any): Long = Dimens.sp(id, composer)
}
