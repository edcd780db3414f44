// Stand-in for Compose foundation's EdgeEffect compat helper (R8-renamed): the edge effect's current distance,
// which the platform reports from API 31 on.
package overscroll

import android.os.Build
import android.widget.EdgeEffect

object EdgeEffectDistance {
    @JvmStatic
    fun getDistance(edgeEffect: EdgeEffect): Float =
        if (Build.VERSION.SDK_INT >= 31) edgeEffect.distance else 0f
}
