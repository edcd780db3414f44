package net

import android.app.Activity
import androidx.compose.ui.graphics.vector.ImageVector
import com.drabelia.mkbase.utils.AppUtils

/** App-wide state the screens share: the activity on top and icons built once. */
object HttpClient {
    /** The remove-moderator icon, built once by the screen that first draws it. */
    @JvmStatic
    var removeModeratorIcon: ImageVector? = null

    /** The most recently resumed activity that is still alive, or null. */
    @JvmStatic
    fun topActivity(): Activity? = AppUtils.activityCallbacks.topActivity

    /** The ints from [start] up to, not including, [end]; empty (first > last) when end <= start. */
    @JvmStatic
    fun until(start: Int, end: Int): ranges.IntSpan = ranges.IntSpan(start, end - 1)
}
